/*
 * Sends HTTP requests to the ad server on TaskExecutor background threads and builds the JSON body
 * of a bid request. post is the one call that reports back: it delivers its outcome through
 * IhttpCallBack, posted onto ZkGlobal's shared handler. sendGet, sendGetList and
 * uploadRewardVideoComplete are fire-and-forget; they only log the outcome and swallow every
 * failure. trustAllHttps replaces the process-wide default HTTPS socket factory, so it affects
 * every HttpsURLConnection opened after it runs. buildBidRequest reads and flips ZkGlobal's
 * isFirst flag, so the first call in a process reports a different open_type from every later
 * call.
 */
package com.obvadex.zkad.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.IhttpCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class HttpUtils2 {
    public static final String TAG = "ZkHttpClientUtils";

    /**
     * 异步 POST 请求，结果通过全局 Handler 回调
     */
    public static void post(final String url, final String parms, final IhttpCallBack callBack) {
        // The network work runs inside a Runnable handed to TaskExecutor, so post returns at once.
        // Every callback, whether success or error, is posted to ZkGlobal's zkgLobalHandler rather
        // than run on the worker thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                // This starts at 200 and changes only once getResponseCode returns. Any failure
                // before that point reports 200 to onError; for example, a null parms throws on
                // getBytes and still yields 200.
                int resultCode = 200;
                try {
                    urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.setConnectTimeout(10 * 1000);
                    urlConnection.setReadTimeout(10 * 1000);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
                    // setRequestProperty replaces an earlier value for the same key, so
                    // application/json is the Content-Type actually sent.
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    // The length is counted in UTF-8 bytes to match the writer below, not in
                    // chars. For example, "é" is one char but two bytes, so its Content-Length is
                    // 2.
                    urlConnection.setRequestProperty("Content-Length", parms.getBytes("UTF-8").length + "");
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    urlConnection.connect();

                    OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                    out.write(parms + "");
                    out.flush();
                    out.close();
                    // Reading the status here blocks until the server answers the body that was
                    // just written and closed.
                    resultCode = urlConnection.getResponseCode();
                    // For an error status such as 404 or 500, HttpURLConnection throws from
                    // getInputStream. Control then goes to the outer catch, and resultCode already
                    // holds the real status.
                    BufferedReader reader = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
                    String lines = "";
                    String data = "";
                    // readLine strips line terminators, so a multi-line reply is joined into one
                    // string with no separators.
                    while ((lines = reader.readLine()) != null) {
                        data += lines;
                    }
                    reader.close();
                    LogUtils2.logZk(true, "Zk Server Yq 请求服务器返回的Code为：" + resultCode);
                    LogUtils2.logZk(true, "Server Yq 请求服务器返回的Content为：" + TextFormatter.format(data));
                    int code = 0;
                    String msg = "";
                    // If the body is not valid JSON, the exception is swallowed and code stays 0,
                    // which sends the request down the onError branch.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        code = jsonObject.optInt("result");
                        msg = jsonObject.optString("message");

                    } catch (Throwable oe) {
                        oe.printStackTrace();
                    }
                    LogUtils2.logZk(true, "json解析 code值：" + code);
                    // Success depends on the JSON "result" field being 1, not on the HTTP status.
                    // An HTTP 200 carrying result 0 still ends in onError.
                    if (code == 1) {
                        LogUtils2.logZk(true, "引擎服务器请求成功 code值：" + code);
                        // The anonymous Runnable can only capture effectively final locals, so
                        // data, msg and resultCode are copied first.
                        String finalData = data;
                        ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(finalData);
                            }
                        });
                    } else {
                        // onError here receives the HTTP status, for example 200, not the JSON
                        // result value, together with the server's "message" text.
                        int finalCode = resultCode;
                        String finalMsg = msg;
                        ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError(finalMsg, finalCode);
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtils2.logVerbose("YqErrror:" + LogUtils2.getStackTraceString(e));
                    // This catch also covers URL, connect, timeout and error-status failures. The
                    // reported code is 200 unless getResponseCode had already returned.
                    int finalResultCode = resultCode;
                    ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError("暂时无法获取服务器返回的数据，请稍后再试!", finalResultCode);
                        }
                    });
                } finally {
                    // The connection is released on every path, including after the callback has
                    // been queued.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });

    }

    /**
     * The context is installed as the default factory for HttpsURLConnection, so it applies only
     * to connections created after this call. Connections that set their own factory keep it.
     */
    public static void trustAllHttps() throws KeyManagementException, NoSuchAlgorithmException {
        TrustManager[] trustAllManagers = new TrustManager[]{
                new TrustAllManager()};

        // The key managers and SecureRandom are null, so the JDK defaults are used. Only the trust
        // manager is supplied here.
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustAllManagers, null);

        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * Certificate checks are passed to the platform's default X509TrustManager, so a chain fails
     * exactly when the system store would reject it.
     */
    public static class TrustAllManager implements TrustManager, X509TrustManager {
        // 证书校验交给系统默认的 X509TrustManager
        private static X509TrustManager systemTrustManager() throws CertificateException {
            // A new TrustManagerFactory is built on every check, so each handshake repeats this
            // lookup. Any setup error is rethrown as a CertificateException, which fails the
            // handshake.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory load the system's default trust store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // This is reached only when the factory yields no X509TrustManager at all.
            throw new CertificateException("No system X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        public boolean isServerTrusted(X509Certificate[] certs) {
            return true;
        }

        public boolean isClientTrusted(X509Certificate[] certs) {
            return true;
        }

        /**
         * A CertificateException thrown by the system manager propagates and aborts the TLS
         * handshake.
         */
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            systemTrustManager().checkServerTrusted(certs, authType);
        }

        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            systemTrustManager().checkClientTrusted(certs, authType);
        }
    }

    /**
     * This fires a GET on a TaskExecutor thread and only logs the result; no caller is notified of
     * the outcome. uploadType is used only in log text.
     */
    public static void sendGet(String uploadType, String url) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    // 连接超时
                    conn.setConnectTimeout(1000 * 10);
                    // 读取超时
                    conn.setReadTimeout(1000 * 10);
                    conn.connect();
                    // 获取服务器端的响应码
                    int resultCode = conn.getResponseCode();
                    LogUtils2.logZk(true, "ZkADUpload resultCode: " + resultCode);
                    String stringData = HttpUtils2.readStream(conn.getInputStream());
                    // The JSON is parsed only for HTTP 200. Other 2xx/3xx bodies are logged raw,
                    // and 4xx/5xx statuses throw earlier from getInputStream.
                    if (resultCode == 200) {
                        JSONObject jsonObject = new JSONObject(stringData);
                        int code = jsonObject.optInt("result");
                        String msg = jsonObject.optString("message");
                        // In this call a JSON "result" of 0 counts as success, whereas post treats
                        // 1 as success.
                        if (code == 0) {
                            LogUtils2.logZk(true, "UploadType:" + uploadType + "_ZkADUpload Success:");
                        } else {
                            LogUtils2.logZk(true, "UploadType:" + uploadType + "_ZkADUpload fail:" + msg);
                        }
                    } else {
                        LogUtils2.logZk(true, "UploadType:" + uploadType + "_zkUpload fail:" + stringData);
                    }
                } catch (Throwable th) {
                    // Every failure, including malformed JSON and error statuses, ends here and is
                    // only printed.
                    th.printStackTrace();
                }
            }
        });
    }

    // 上报激励视频播放完成
    public static void uploadRewardVideoComplete(final String url) {
        // This sends a POST with an empty body to the given URL and logs the outcome; nothing is
        // returned or called back.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                OutputStreamWriter outputWriter = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    connection.connect();
                    // The writer is flushed without writing anything, so the request body is
                    // empty.
                    outputWriter = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    outputWriter.flush();
                    int resultCode = connection.getResponseCode();
                    reader = new BufferedReader(new InputStreamReader((connection.getInputStream())));
                    String lines = "";
                    String data = "";
                    while ((lines = reader.readLine()) != null) {
                        data += lines;
                    }
                    // Success here requires HTTP 201 and a JSON "result" of 0. A 200 reply is
                    // logged as a failure.
                    if (resultCode == 201) {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.optInt("result");
                        String msg = jsonObject.optString("message");
                        if (code == 0) {
                            LogUtils2.logZk(true, "RewardVideoComplete Upload Success :msg:" + msg);
                        } else {
                            LogUtils2.logZk(true, "RewardVideoComplete Upload fail :" + data);
                        }
                    } else {
                        LogUtils2.logZk(true, "RewardVideoComplete Upload fail :" + data);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // The writer, reader and connection are each released independently, so one
                    // failed close does not skip the others.
                    if (outputWriter != null) {
                        try {
                            outputWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Decodes the stream as UTF-8, joins its lines with no separators and trims the result. For
     * example, " a\nb \n" becomes "ab".
     */
    public static String readStream(InputStream inputStream) {
        String json = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            // json is assigned only after the whole stream has been read. Any exception, including
            // a null stream, returns "" rather than a partial body.
            json = sb.toString().trim();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return json;
    }

    /**
     * Builds a JSON object with three sections, "imp" for the slot, "device" for device details
     * and "app" for the host application, and returns it as a string. If any step throws, it
     * returns "" instead.
     */
    public static String buildBidRequest(Context context, ZkAdRequest zkAdRequest, int zkPositionWidth, int zkPositionHeight, int isBannerScroll, int adPattern) {
        try {
            JSONObject object = new JSONObject();
            // adSize 请求ad属性
            JSONObject adSizeObject = new JSONObject();
            adSizeObject.put("position", zkAdRequest.getPositionId());
            // A zero size is left out rather than sent as 0. For example, a width of 640 with a
            // height of 0 yields "w":640 and no "h" key.
            if (zkPositionWidth != 0) {
                adSizeObject.put("w", zkPositionWidth);
            }
            if (zkPositionHeight != 0) {
                adSizeObject.put("h", zkPositionHeight);
            }
            adSizeObject.put("ads_count", zkAdRequest.getCount());
            // 是否为banner选择开关
            adSizeObject.put("place_attribute", isBannerScroll);
            adSizeObject.put("render_type", adPattern);
            // 本次启动首次开启为0，其他为1
            if (ZkGlobal.getInstance().isFirst) {
                ZkGlobal.getInstance().isFirst = false;
                adSizeObject.put("open_type", 0);
            } else {
                adSizeObject.put("open_type", 1);
            }
            object.put("imp", adSizeObject);

            // device 请求device属性
            JSONObject deviceObject = new JSONObject();
            deviceObject.put("ip", "" + DeviceInfo.getIp(context));
            deviceObject.put("os", 2);
            deviceObject.put("make", android.os.Build.BRAND);
            deviceObject.put("model", "" + DeviceInfo.getModel(context));
            deviceObject.put("imei", DeviceInfo.getImei(context));
            deviceObject.put("androidid", "" + DeviceInfo.getAndroidId(context));
            deviceObject.put("imsi", DeviceInfo.getImsi(context));
            deviceObject.put("suuid", "" + DeviceInfo.getSuuid(context));
            // Colons are removed from the MAC, so "aa:bb:cc" is sent as "aabbcc". A null MAC
            // throws here, and the method then returns "".
            deviceObject.put("mac", "" + DeviceInfo.getMac(context).replace(":", ""));
            // A carrier string that is not an integer throws NumberFormatException, which makes
            // the whole method return "".
            deviceObject.put("carrier", Integer.parseInt(DeviceInfo.getCarrier(context)));
            deviceObject.put("connectiontype", DeviceInfo.getConnectionType(context));
            deviceObject.put("osv", "" + DeviceInfo.getOsVersion());
            // A null or empty oaId is sent as an empty string, so the "oaid" key is always
            // present.
            if (TextUtils.isEmpty(ZkGlobal.getInstance().oaId)) {
                deviceObject.put("oaid", "");
            } else {
                deviceObject.put("oaid", ZkGlobal.getInstance().oaId);
            }
            deviceObject.put("w", DeviceInfo.getWidth(context));
            deviceObject.put("h", DeviceInfo.getHeight(context));
            deviceObject.put("appv", DeviceInfo.getAppVersion(context));
            deviceObject.put("dn_ad_sdkver", ZkGlobal.getInstance().zkVersion);
            object.put("device", deviceObject);

            // app 请求app属性
            JSONObject appObject = new JSONObject();
            appObject.put("name", DeviceInfo.getAppName(context));
            appObject.put("bundle", DeviceInfo.getPackageName(context));
            appObject.put("ver", DeviceInfo.getVersionName(context));
            object.put("app", appObject);
            return object.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }


    /**
     * Starts one sendGet task per non-empty URL, in list order, without waiting for any of them. A
     * null or empty list does nothing.
     */
    public static void sendGetList(String traceid, String uploadType, ArrayList<String> urlList) {
        try {
            if (urlList != null && urlList.size() > 0) {
                for (int i = 0; i < urlList.size(); i++) {
                    String url = urlList.get(i);
                    // Null and empty entries are skipped instead of being passed to sendGet.
                    if (!TextUtils.isEmpty(url)) {
                        HttpUtils2.sendGet(uploadType, url);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
