/*
 * Callback that receives a single JSONObject result.
 */
package com.renvora.sdny.zhihuioa.listener;

import org.json.JSONObject;

public interface JsonOneListener {
    void jsonResult(JSONObject jsonObject);
}
