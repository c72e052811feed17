/*
 * MD5 digests of text as lowercase hex, via AESHelper.toHex.
 */
package com.renvora.plat.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要
 */
public class EncryptHelper {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String toMd5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return AESHelper.toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure, a null str included, is rethrown wrapped in IllegalStateException, so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
