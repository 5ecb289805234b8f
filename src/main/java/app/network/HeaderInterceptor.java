/*
 * Copies every outgoing request, sets each configured header and then timestamp and sm_deviceId
 * headers, and passes it on. The Builder fills the map, and build returns that same instance.
 * Later addHeader calls on the builder therefore still change the live interceptor.
 */
package app.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.util.DeviceUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public Map<String, String> headers;

    public HeaderInterceptor() {
        headers = new HashMap<>();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder builder = oldRequest.newBuilder();
        // Keeps the original method and body, so only the headers differ.
        builder.method(oldRequest.method(), oldRequest.body());

        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any existing value of the same name, so configured values
                // override ones already on the request.
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        // Computed on every call, after the configured headers. timestamp holds milliseconds since
        // the epoch at the moment this request passes.
        builder.header("timestamp", String.format("%s", System.currentTimeMillis())).
                header("sm_deviceId", DeviceUtils.getDeviceId());
        return chain.proceed(builder.build());
    }


    public static class Builder {
        public HeaderInterceptor interceptor;

        public Builder() {
            interceptor = new HeaderInterceptor();
        }

        public Builder addHeader(String key, String value) {
            interceptor.headers.put(key, value);
            return this;
        }

        public Builder addHeader(String key, int value) {
            addHeader(key, String.valueOf(value));
            return this;
        }

        public HeaderInterceptor build() {
            return interceptor;
        }
    }
}
