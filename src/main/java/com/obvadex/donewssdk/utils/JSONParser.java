/*
 * Parses text into a JSONObject and turns parse errors into null, so callers check for null
 * instead of catching.
 */
package com.obvadex.donewssdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Null when the text is not a JSON object.
     */
    public static JSONObject getJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
