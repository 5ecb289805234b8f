/*
 * Picks a signer by HTTP method. GET requests get their URL signed by UrlSignInterceptor. Every
 * other method gets its body signed by BodySignInterceptor. The signed request then continues down
 * the chain.
 */
package app.network;

import java.io.IOException;

import app.sign.BodySignInterceptor;
import app.sign.UrlSignInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestMethodInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        String method = oldRequest.method();
        if (method.equals("GET")) {
            return chain.proceed(new UrlSignInterceptor().signUrlRequest(oldRequest));
        }else if (method.equals("POST")) {
            return chain.proceed(new BodySignInterceptor().signBodyRequest(oldRequest));
        }else {
            return chain.proceed(new BodySignInterceptor().signBodyRequest(oldRequest));
        }
    }
}
