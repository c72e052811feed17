/*
 * URL-encodes a string as UTF-8, mapping null to "" and a space to "+", so "a b&c" becomes
 * "a+b%26c".
 */
package com.renvora.plat.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 编码
 */
public class UrlUtils {

    /**
     * UTF-8 的 URL 编码；null 为 ""
     */
    public static String getURLEncoderString(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
