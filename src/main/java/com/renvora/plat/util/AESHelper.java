/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using one key and IV built
 * from constant strings, and carries the ciphertext as lowercase hex. encrypt and decrypt each
 * build a fresh Cipher through cipher, and toHex and fromHex convert between bytes and hex.
 * EncryptHelper reuses toHex. Because the key and IV never change, equal plaintexts always give
 * equal ciphertexts.
 */
package com.renvora.plat.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与后台约定的 AES 加解密（AES/CBC/PKCS5Padding，固定的密钥和向量），密文为小写十六进制字符串，
 * 可直接放进 URL 参数。用于加密的接口请求（FE0X 前缀）、加密的用户 id 和本地保存的登录数据。
 */
public class AESHelper {

    private static final String CIPHER_MODEL = "AES/CBC/PKCS5Padding";
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String IV = "YOUR_AES_IV_16BY";

    /**
     * A new Cipher is built on every call, so no Cipher instance is shared between callers; the
     * key and IV are the UTF-8 bytes of the constants.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_MODEL);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * 加密；null 加密为 ""
     */
    public static String encrypt(String data) {
        if (data == null) {
            return "";
        }
        try {
            return toHex(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            return "";
        }
    }

    /**
     * 解密；空串或不是本类的密文时得到 ""
     */
    public static String decrypt(String hex) {
        if (StringUtils.isEmpty(hex)) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(fromHex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two digits, high nibble first; the masks drop sign extension, so
            // byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        // An odd length or a non-hex digit throws, and decrypt catches it and returns "".
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
