package com.renvora.plat.util;

import com.renvora.base.net.OkHttpCallBack;

/**
 * JSON 判断
 */
public class JsonUtils {

    /**
     * 是否形如 JSON 对象或数组（首尾为 {} 或 []）
     */
    public static boolean getJSONType(String json) {
        return OkHttpCallBack.getJSONType(json);
    }
}
