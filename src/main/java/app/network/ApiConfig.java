package app.network;

import okhttp3.HttpUrl;

public class ApiConfig {
    /**
     * Also the target of the "test1" header in UrlSwitchInterceptor. Retrofit requires a base URL
     * ending in "/".
     */
    public static final String BASE_URL = "https://api.example/";

    /**
     * With the setting api.base.url (a system property, e.g. http://127.0.0.1:8080/) every server
     * address of the app goes to that scheme, host and port, keeping its path; unset, the address
     * stays as written.
     */
    public static String local(String url) {
        String base = System.getProperty("api.base.url");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.get(base);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public static boolean mainScreenOpen = false;
    public static boolean logEnabled = true;//static
    public static int initStep;
    public static int currentStep;
}
