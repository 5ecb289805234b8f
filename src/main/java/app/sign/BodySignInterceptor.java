/*
 * Replaces a request body with an encrypted form. The body's parameters and the common parameters
 * become JSON, which SignUtil encrypts; the result is sent as the form field data, with the
 * encrypted key in the sign header. Requests without a body, multipart requests and those whose
 * JSON cannot be built pass through unchanged.
 */
package app.sign;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class BodySignInterceptor {

    public Request signBodyRequest(Request oldReq) {
        RequestBody oldRequestBody = oldReq.body();
        if (oldRequestBody == null) {
            return oldReq;
        }
        MediaType mediaType = oldRequestBody.contentType();
        if (mediaType != null && mediaType.toString().contains("multipart/form-data")) {
            return oldReq;
        }
        String oldBodyStr = "";
        Buffer buffer = new Buffer();
        try {
            // If writing fails, the trace is printed and whatever reached the buffer is used.
            oldRequestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        oldBodyStr = buffer.readUtf8();
        buffer.close();
        String json = SignUtil.buildJsonParams(oldBodyStr);
        if (TextUtils.isEmpty(json)) {
            return oldReq;
        }
        // Index 0 holds the RSA-encrypted AES key and index 1 the AES-encrypted JSON;
        // encryptPayload always returns both entries, even when one of them is empty.
        String[] dataAndSignResult = SignUtil.encryptPayload(json);
        if (dataAndSignResult.length != 2) {
            //不加验证
            return oldReq;
        } else {
            String dataBase64 = dataAndSignResult[1];
            String signBase64 = dataAndSignResult[0];
            // The whole original body is replaced, while the HTTP method is kept.
            RequestBody newRequestBody = new FormBody.Builder().add("data", dataBase64).build();
            //用header传入一个sign
            Request.Builder newBuilder = oldReq.newBuilder();
            //修改Request
            newBuilder.method(oldReq.method(), newRequestBody)
                    .header("sign", signBase64)
                    .build();
            return newBuilder.build();
        }
    }

}
