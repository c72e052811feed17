package com.renvora.plat.util;

/**
 * AES/CBC 加密，与 AESHelper 使用同一密钥和向量：GlobalDataNew 用它写入的值由 AESHelper.decrypt 读回。
 * 同一明文总得到同一密文，所以也可用作加密的键名。
 */
public class AESCBCHelper {

    public static String encrypt(String data) {
        return AESHelper.encrypt(data);
    }
}
