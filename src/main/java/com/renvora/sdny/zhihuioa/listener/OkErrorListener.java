/*
 * Callback with separate paths for a successful and a failed JSON result.
 */
package com.renvora.sdny.zhihuioa.listener;

import org.json.JSONObject;

public interface OkErrorListener {
    void okResult(JSONObject result);

    void errorResult(JSONObject result);
}
