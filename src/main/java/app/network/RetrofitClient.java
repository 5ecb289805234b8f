/*
 * Lazily builds one shared Retrofit instance over an OkHttp client. That client's interceptors add
 * device headers, sign each request, switch hosts on request and log. getApiService and create
 * hand out service proxies built from it. The base URL passes through ApiConfig.local, so a
 * configured override redirects all traffic.
 */
package app.network;

import com.galnelor.run.base.MyApplication;
import com.galnelor.run.network.HttpLoggingInterceptor;

import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static volatile RetrofitClient instance;

    public Retrofit retrofit;

    public RetrofitClient() {
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        // Double-checked locking. Because instance is volatile, other threads see it only when
        // fully built.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /*
    初始化
     */
    public final void initRetrofit() {

        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        // Connect, read and write each get 5 seconds. retryOnConnectionFailure lets OkHttp retry a
        // request after a failed connection.
        okhttpBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        // These header values are read once, so they stay fixed for the life of the client.
        HeaderInterceptor.Builder headerBuilder = new HeaderInterceptor.Builder();
        headerBuilder.addHeader("device_type", encodeUrlValue(DeviceUtils.getModel()));
        headerBuilder.addHeader("system_code", DeviceUtils.getOsVersion());
        headerBuilder.addHeader("device_id", AppUtils.getDeviceId(MyApplication.getInstance()));
        headerBuilder.addHeader("os", "android");
        headerBuilder.addHeader("channel", DeviceInfo.getInstance().getChannel());
        headerBuilder.addHeader("visionCode", DeviceInfo.getInstance().getVersionCode(MyApplication.getInstance()));
        // Application interceptors run in the order added. Headers go on first, signing sees them,
        // then UrlSwitchInterceptor may change scheme, host and port after signing, and logging
        // sees the final request.
        okhttpBuilder.addInterceptor(headerBuilder.build()).addInterceptor(new RequestMethodInterceptor()).addInterceptor(new UrlSwitchInterceptor());

        okhttpBuilder.addInterceptor(new HttpLoggingInterceptor("HoneyLife"));

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.client(okhttpBuilder.build());

        retrofitBuilder.baseUrl(ApiConfig.local(ApiConfig.BASE_URL));

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());


        retrofit = retrofitBuilder.build();
    }

    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }

    /**
     * 用于返回Retrofit的服务接口对象
     *
     * @param clazz 服务接口对象clazz
     * @param <T>   泛型
     */
    public <T> T create(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    /**
     * Removes newlines first. If any character is a control code or outside printable ASCII, the
     * whole string is URL-encoded as UTF-8, because OkHttp rejects such characters in header
     * values. For example, a model name with an accented letter is fully encoded, while plain
     * ASCII passes unchanged. null becomes the text null.
     */
    public static String encodeUrlValue(String value) {
        if (value == null) {
            return "null";
        }
        value = value.replace("\n", "");
        int l = value.length();
        for (int i = 0; i < l; ++i) {
            char ch = value.charAt(i);
            if (ch <= 0x1F || ch >= 0x7F) { // isPrintableAscii
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                break;
            }
        }
        return value;
    }
}
