/*
 * Every request goes through post, which writes the body and returns text only for HTTP 200.
 * getToken and sendReport build their bodies on top of post and treat null as failure. getToken
 * stores its answer in the shared Contants token, which events read later. Each call blocks for up
 * to the connect time plus the read time, so it must run off the main thread.
 */
package com.obvadex.donewssdk.agent.net;

import android.content.Context;

import com.obvadex.donewssdk.entity.ActionBean;
import com.obvadex.donewssdk.utils.Contants;
import com.obvadex.donewssdk.utils.JSONParser;
import com.obvadex.donewssdk.utils.PhoneInfoUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking calls to the event server, made from WorkThread.
 */
public class HttpService {

    /**
     * Asks for the token that events carry: posts the form appkey and suuid, and keeps the
     * "token" of the JSON answer in Contants.INSTANCE.token. A failed request leaves it as it was.
     */
    public static void getToken(Context context, String url) {
        try {
            // Appending "" makes a null app key encode as the text "null" instead of throwing
            // inside URLEncoder.
            String form = "appkey=" + URLEncoder.encode(PhoneInfoUtils.getAppKey(context) + "", "UTF-8")
                    + "&suuid=" + URLEncoder.encode(PhoneInfoUtils.getMyUUID(context), "UTF-8");
            String response = post(url, "application/x-www-form-urlencoded", form);
            // An answer with no "token" key still sets the token, to "", because optString returns
            // "" for a missing key.
            JSONObject json = response == null ? null : JSONParser.getJSONObject(response);
            if (json != null) {
                Contants.INSTANCE.token = json.optString("token");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the events as a JSON array; true when the server took them (HTTP 200).
     */
    public static boolean sendReport(String url, List<ActionBean> events) {
        // Each element is the event's toString, so the body is a valid JSON array only when that
        // text is JSON; two events give "[e1,e2]" and an empty list gives "[]".
        StringBuilder body = new StringBuilder("[");
        for (int i = 0; i < events.size(); i++) {
            if (i > 0) {
                body.append(',');
            }
            body.append(events.get(i));
        }
        body.append(']');
        // The response text is dropped; only whether post returned non-null matters.
        return post(url, "application/json", body.toString()) != null;
    }

    /**
     * Posts body as UTF-8 and returns the response body, or null unless the answer is 200.
     */
    public static String post(String url, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for waiting on data.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as failure, and the
            // body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return for a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
