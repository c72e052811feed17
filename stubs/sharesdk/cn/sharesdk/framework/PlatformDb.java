/*
 * Plain stand-in for ShareSDK's per-platform account store, written from this app's callers
 * (LoginActivity reads exportData() as JSON after a QQ sign-in).
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final HashMap<String, Object> data = new HashMap<>();

    synchronized void putAll(Map<String, Object> values) {
        data.putAll(values);
    }

    synchronized void clear() {
        data.clear();
    }

    synchronized boolean isValid() {
        return !data.isEmpty();
    }

    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }
}
