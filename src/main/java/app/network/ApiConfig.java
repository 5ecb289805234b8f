package app.network;

import android.os.Environment;

public class ApiConfig {
    /**
     * Also the target of the "test1" header in UrlSwitchInterceptor. Retrofit requires a base URL
     * ending in "/".
     */
    public static final String BASE_URL = "https://api.example/";

    static {
        String apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/obvaDex/";
    }

    public static boolean debugMode = false;
    public static boolean logEnabled = true;//static
    public static int statusCode;
    public static int pageSize;
}
