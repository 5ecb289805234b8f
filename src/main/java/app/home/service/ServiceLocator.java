/*
 * Returns a Retrofit proxy for the sign-in endpoints, made anew on each call.
 */
package app.home.service;

import app.network.RetrofitClient;

public final class ServiceLocator {
    public static SignInApi getSignInApi() {
        return RetrofitClient.getInstance().create(SignInApi.class);
    }
}
