/*
 * Provides null-tolerant emptiness checks. isEmpty counts whitespace as content and isBlank does
 * not, so " " is blank but not empty.
 */
package com.renvora.plat.util;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so a full-width space still counts as
        // content.
        return str == null || str.trim().length() == 0;
    }
}
