// Stand-in for KLog (com.socks.library), which no registry serves: writes to android.util.Log.
// Own code, written from the app's callers.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes debug lines, and JSON laid out for reading, to the Android log.
 */
public class KLog {

    private static final String TAG = "KLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Writes json indented, or as it is when it is no JSON. */
    public static void json(String json) {
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: written as it came
        }
        Log.d(TAG, text);
    }
}
