/*
 * Supplies the API base address, chosen by isRelase and passed through ApiConfig.local. Also
 * builds a flat JSON object from a String map, which XingYouURL uses to form its request fields.
 */
package com.obvadex.donewssdk.utils;

import android.text.TextUtils;

import java.util.Map;

import app.network.ApiConfig;

public class URLUtils {
    /**
     * When false, BaseApiUrl returns the second address; the field is public and not final, so it
     * can be changed at run time.
     */
    public static boolean isRelase = true;

    public static String BaseApiUrl() {
        if (isRelase) {
            return ApiConfig.local("http://api.sdk-service.example/v1/");
        }
        return ApiConfig.local("http://203.0.113.10:9001/v1/");
    }


    public static String mapToJson(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (m != null && m.size() > 0) {
            for (String key : m.keySet()) {
                sb.append("\"" + key + "\"");
                sb.append(":");

                String value = m.get(key);

                // Values that start with "{" are treated as already-serialized objects and
                // inserted as they are, which is how a nested map such as geo gets embedded.
                if (!TextUtils.isEmpty(value) && value.startsWith("{")) {
                    sb.append(m.get(key));
                } else {
                    // register_days, age and keys starting with mn or dmn are written unquoted;
                    // for example {age=30, name=a} gives {"age":30,"name":"a"}, in the map's
                    // iteration order.
                    if ("register_days".equals(key) || "age".equals(key)) {
                        sb.append(m.get(key));
                    } else {
                        if (key.startsWith("mn") || key.startsWith("dmn")){
                            sb.append(m.get(key));
                        }else{
                            sb.append("\"" + m.get(key) + "\"");
                        }
                    }
                }
                sb.append(",");
            }
            // Overwrites the trailing comma with the closing brace; a null or empty map gives
            // "{}".
            sb.setCharAt(sb.length() - 1, '}');
        } else {
            sb.append("}");
        }
        return sb.toString();
    }


}
