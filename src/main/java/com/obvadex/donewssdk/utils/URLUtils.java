package com.obvadex.donewssdk.utils;

import android.text.TextUtils;

import java.util.Map;

import app.network.ApiConfig;

public class URLUtils {
    /**
     * Mutable and static, so changing it at runtime switches the base of every URL built
     * afterwards.
     */
    public static boolean isRelase = true;

    public static String BaseApiUrl() {
        if (isRelase) {
            return ApiConfig.local("http://api.sdk-service.example/v1/");
        }
        return ApiConfig.local("http://203.0.113.10:9001/v1/");
    }


    /**
     * Values starting with "{", the "register_days" and "age" keys, and keys starting with "mn" or
     * "dmn" are written unquoted. Everything else is quoted, so {"a":"1","b":"{...}"} keeps b as a
     * nested object.
     */
    public static String map2json2(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (m != null && m.size() > 0) {
            for (Object o : m.keySet()) {
                sb.append("\"" + o + "\"");
                sb.append(":");

                String value = m.get(o);

                if (!TextUtils.isEmpty(value) && value.startsWith("{")) {
                    sb.append(m.get(o));
                } else {
                    if ("register_days".equals(o) || "age".equals(o)) {
                        sb.append(m.get(o));
                    } else {
                        if (o.toString().startsWith("mn") || o.toString().startsWith("dmn")){
                            sb.append(m.get(o));
                        }else{
                            sb.append("\"" + m.get(o) + "\"");
                        }
                    }
                }
                sb.append(",");
            }
            // Turns the trailing comma into the closing brace, e.g. {"a":"1", becomes {"a":"1"}. A
            // null or empty map yields "{}".
            sb.setCharAt(sb.length() - 1, '}');
        } else {
            sb.append("}");
        }
        return sb.toString();
    }


}
