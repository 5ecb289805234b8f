/*
 * Moves a request's query parameters into encrypted form. They and the common parameters become
 * JSON, which SignUtil encrypts; the result is sent as a single data query parameter, with the
 * encrypted AES key in the sign header.
 */
package app.sign;

import android.text.TextUtils;

import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class UrlSignInterceptor {

    public Request signUrlRequest(Request original) {

        HttpUrl httpUrl = original.url();
        Set<String> urlKeys = httpUrl.queryParameterNames();

        String json = SignUtil.buildUrlJson(httpUrl, urlKeys);
        if (TextUtils.isEmpty(json)) {
            return original;
        }
        String[] dataAndSignResult = SignUtil.encryptPayload(json);
        if (dataAndSignResult.length != 2) {
            //不加验证
            return original;
        } else {
            String dataBase64 = dataAndSignResult[1];
            String signBase64 = dataAndSignResult[0];
            //用header传入一个sign
            Request.Builder newBuilder = original.newBuilder();
            newBuilder.header("sign", signBase64);

            // All original query keys are removed, so ?page=2&size=10 becomes ?data=… holding only
            // the encrypted value; the method and body stay as they were.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (urlKeys != null) {
                for (String key : urlKeys) {
                    urlBuilder.removeAllQueryParameters(key);
                }
            }
            //修改Request
            urlBuilder.addQueryParameter("data", dataBase64);
            newBuilder.url(urlBuilder.build());
            return newBuilder.build();
        }
    }

}
