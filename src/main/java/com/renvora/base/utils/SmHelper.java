/*
 * Encrypts strings with SM2 under one of two public keys cached in Const, returning the ciphertext
 * as lowercase hex. When the cached key is empty, the matching fetch operation is invoked first.
 * The field is then read again and used.
 */
package com.renvora.base.utils;

import com.renvora.base.opt.GetUcPublickey;
import com.renvora.base.opt.GetWmsPublickey;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.smhelper.BCECUtil;
import com.renvora.plat.util.smhelper.SM2Util;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM2算法的帮助类
 */
public class SmHelper {
    /*
     * 用sm2算法加密
     * */
    public static String jiamiBySM2(String data) {
        // 获取sm2公钥
        if (StringUtils.isEmpty(Const.UC_PUBLIC_KEY)) {
            // The key is used only if GetUcPublickey has filled Const.UC_PUBLIC_KEY by the time
            // get returns, since the next line reads the field directly.
            getPublicKeyData();
        }
        return jiamiBySM2(Const.UC_PUBLIC_KEY, data);
    }

    public static String jiamiWmsBySM2(String data) {
        // 获取sm2公钥
        if (StringUtils.isEmpty(Const.WMS_PUBLIC_KEY)) {
            getWmsPublicKeyData();
        }
        return jiamiBySM2(Const.WMS_PUBLIC_KEY, data);
    }

    public static void getPublicKeyData() {
        GetUcPublickey opt = new GetUcPublickey();
        opt.get(null);
    }

    public static void getWmsPublicKeyData() {
        GetWmsPublickey opt = new GetWmsPublickey();
        opt.get(null);
    }

    public static String jiamiBySM2(String publickey, String data) {
        ECPublicKeyParameters publickeyPar2 = null;
        // 恢复公钥
        try {
            publickeyPar2 = BCECUtil.createECPublicKeyParameters(
                    publickey, SM2Util.CURVE, SM2Util.DOMAIN_PARAMS);

            // C1C2C3 fixes the ciphertext layout as curve point, then masked message, then hash,
            // and the receiver must decrypt in the same mode. The plaintext is encoded as UTF-8
            // first.
            byte[] cipherData = SM2Util.encrypt(SM2Engine.Mode.C1C2C3, publickeyPar2, data.getBytes(StandardCharsets.UTF_8));
            return Hex.toHexString(cipherData);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        // Any failure, including a malformed key string or empty key, yields an empty string
        // instead of an exception, so callers must check for it.
        return "";
    }
}
