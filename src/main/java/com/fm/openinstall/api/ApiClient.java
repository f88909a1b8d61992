/*
 * Sends each request as one POST over HttpURLConnection and folds I/O and JSON failures into a
 * Data instead of throwing. post and postBody differ only in content type and body; both put the
 * base params in the query string and go through send. send reads the reply and maps code 0 to
 * SUCCESS, any other code to ERROR, and a bad status, transport or parse trouble to FAIL with
 * REQUEST_FAIL. isNetworkAvailable reports whether an active connection is up.
 */
package com.fm.openinstall.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fm.openinstall.model.Error;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the OpenInstall server. The base params always travel in the query string; the answer
 * is {"code": 0 or an error code, "message": text, "data": {...} or its text, "config": {...}}.
 */
public class ApiClient {
    /**
     * Ten seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 10000;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends params (may be null) as form fields.
     */
    public static Data post(String url, Map base, Map params) {
        // An empty base still leaves a trailing "?" on the URL; null params send an empty body.
        return send(url + "?" + encode(base), "application/x-www-form-urlencoded", encode(params));
    }

    /**
     * Sends body as it is, as JSON.
     */
    public static Data postBody(String url, Map base, String body) {
        return send(url + "?" + encode(base), "application/json", body == null ? "" : body);
    }

    private static String encode(Map params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // A null value drops its key too, so {a=1, b=null, c=x y} encodes as a=1&c=x+y, in
                // the map's iteration order.
                if (e.getValue() == null) {
                    continue;
                }
                // The separator goes only between pairs, never before the first.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                } catch (IOException ignored) {
                    // UTF-8 is always there
                }
            }
        }
        return sb.toString();
    }

    private static Data send(String url, String contentType, String body) {
        Data data;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the request and waits for the status; anything but 200, even
            // another 2xx, is FAIL with the status in the message.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                data = new Data(Code.FAIL, Error.REQUEST_FAIL);
                data.setMessage("http status " + status);
                return data;
            }
            JSONObject response = new JSONObject(read(conn.getInputStream()));
            // A reply without a numeric code falls back to REQUEST_FAIL and so takes the ERROR
            // branch.
            int code = response.optInt("code", Error.REQUEST_FAIL);
            if (code == 0) {
                // data may come as an object or as its text; the config travels inside it from here on
                Object d = response.opt("data");
                // An object is used as it is; text starting with "{" is parsed, and a parse error
                // makes the whole result FAIL; anything else, absent data included, becomes an
                // empty object.
                JSONObject result = d instanceof JSONObject ? (JSONObject) d
                        : d instanceof String && ((String) d).trim().startsWith("{") ? new JSONObject((String) d) : new JSONObject();
                if (response.optJSONObject("config") != null) {
                    // config sits beside data in the reply and is copied into it, which is where
                    // Data.getConfigJson looks; a config key already inside data is replaced.
                    result.put("config", response.getJSONObject("config"));
                }
                data = new Data(Code.SUCCESS, 0);
                data.setData(result.toString());
            } else {
                data = new Data(Code.ERROR, code);
                data.setMessage(response.optString("message"));
            }
        } catch (IOException | JSONException e) {
            data = new Data(Code.FAIL, Error.REQUEST_FAIL);
            // The message is the exception's toString, its class name followed by its text.
            data.setMessage(e.toString());
        } finally {
            if (conn != null) {
                // Runs on every path, the early return for a bad status included.
                conn.disconnect();
            }
        }
        return data;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        // Decoding only after all bytes are in keeps a multi-byte UTF-8 character whole even when
        // it is split across two 4096-byte reads.
        return bytes.toString("UTF-8");
    }
}
