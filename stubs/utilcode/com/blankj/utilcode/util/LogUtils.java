// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Logs a JSON text indented. Only the members this app calls.
package com.blankj.utilcode.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void json(String json) {
        String text = json;
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it is
        }
        Log.d(TAG, text);
    }
}
