/*
 * Encrypts and decrypts strings with AES in CBC mode, where a single key string supplies both the
 * key and the IV through the shared cipher helper. The front pair takes the session key on each
 * call and uses Base64, while encrypt uses the class key and returns hex. Every public method logs
 * a failure and returns "", so an empty result also means an error.
 */
package com.renvora.plat.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户中心/数据中心接口的 AES 加解密。
 * frontEncodeCbc/frontDecodeCbc：以会话随机串（16 个字符）同时作密钥和向量的 AES/CBC/PKCS5Padding，密文为 Base64；
 * 请求体为 "密文&SM2加密的随机串"，后台用私钥解出随机串后解密，应答也用同一随机串加密。
 */
public class UcAESUtils {

    private static final String CIPHER_MODEL = "AES/CBC/PKCS5Padding";
    /** encrypt 使用的固定密钥（兼作向量） */
    private static final String UC_KEY = "YOUR_UC_AES_KEY_";

    /**
     * The same UTF-8 bytes are used as both the key and the IV, and a CBC IV must be 16 bytes
     * long. So init works only for a 16-byte key: 16 ASCII characters pass, but 16 Chinese
     * characters (48 bytes) throw, and the caller then returns "".
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(CIPHER_MODEL);
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return cipher;
    }

    /**
     * 加密为 Base64；失败时为 ""
     */
    public static String frontEncodeCbc(String key, String data) {
        try {
            // PKCS5 padding adds 1 to 16 bytes, so 20 bytes of UTF-8 become 32 bytes of
            // ciphertext, which is 44 Base64 characters. A null data throws here and comes back as
            // "".
            byte[] enc = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(enc, Base64.NO_WRAP);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            return "";
        }
    }

    /**
     * 解密 Base64 密文；失败时为 ""（调用者据此保留原文）
     */
    public static String frontDecodeCbc(String key, String data) {
        try {
            // A wrong key or altered text normally fails the padding check, so the result is ""
            // rather than garbled text.
            byte[] dec = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(dec, StandardCharsets.UTF_8);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            return "";
        }
    }

    /**
     * 用固定密钥加密，结果为十六进制（用于 URL 参数）；失败时为 ""
     */
    public static String encrypt(String data) {
        try {
            return AESHelper.toHex(cipher(Cipher.ENCRYPT_MODE, UC_KEY).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            return "";
        }
    }
}
