/*
 * Lets a request choose its server through an urlname header. The header is removed, and test1 or
 * test2 selects a fixed base, each passed through ApiConfig.local. Only scheme, host and port are
 * then replaced, while path and query stay as they were.
 */
package app.network;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlSwitchInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        // 获取老的url
        HttpUrl oldUrl = oldRequest.url();

        // 获取请求对象的构建者
        Request.Builder requestBuilder = oldRequest.newBuilder();

        // Only the first urlname value counts. A request without the header passes through
        // untouched.
        List<String> headerValues = oldRequest.headers("urlname");
        if (headerValues != null && headerValues.size() > 0) {
            //如果有这个header，先将配置的header删除，因此header仅用作app和OkHttp之间使用
            requestBuilder.removeHeader("urlname");

            //匹配获得新的BaseUrl
            String headerValue = headerValues.get(0);
            HttpUrl newBaseUrl = null;
            if ("test1".equals(headerValue)) {
                newBaseUrl = HttpUrl.parse(ApiConfig.local(ApiConfig.BASE_URL));
            } else if ("test2".equals(headerValue)) {
                newBaseUrl = HttpUrl.parse(ApiConfig.local("http://203.0.113.10:8889/"));
            } else {
                // For an unknown name the URL is rebuilt from itself, so removing the header is
                // the only effect.
                newBaseUrl = oldUrl;
            }
            // 重建新的HttpUrl，需要重新设置的url部分
            HttpUrl newFullUrl = oldUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())// http协议如：http或者https
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            // For example, with test2, a request for run/info keeps that path and query but goes
            // to the second server's scheme, host and port.
            return chain.proceed(requestBuilder
                    .url(newFullUrl)
                    .build());
        } else {
            return chain.proceed(oldRequest);
        }

    }
}
