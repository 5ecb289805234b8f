/*
 * Pretty-prints text that parses as a JSON object, with two-space indents. Anything that fails to
 * parse, JSON arrays included, comes back as given.
 */
package com.obvadex.zkad.http;

import org.json.JSONObject;

/**
 * Makes a server answer readable in the log.
 */
public class TextFormatter {

    /**
     * A JSON object comes back indented; any other text unchanged.
     */
    public static String format(String text) {
        try {
            return new JSONObject(text).toString(2);
        } catch (Exception e) {
            return text;
        }
    }
}
