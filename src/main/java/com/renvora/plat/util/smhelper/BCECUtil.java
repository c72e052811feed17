/*
 * Builds Bouncy Castle EC key parameters from hex strings, bound to the domain the caller passes
 * in.
 */
package com.renvora.plat.util.smhelper;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;

/**
 * 由十六进制字符串恢复椭圆曲线的公钥、私钥参数
 */
public class BCECUtil {

    /**
     * @param pubKeyHex 点的编码（04||X||Y 未压缩，或 02/03||X 压缩）的十六进制
     */
    public static ECPublicKeyParameters createECPublicKeyParameters(String pubKeyHex, ECCurve curve,
                                                                    ECDomainParameters domainParameters) {
        // On sm2p256v1 an uncompressed key is 65 bytes (130 hex characters) and a compressed one
        // is 33 bytes (66). A bad prefix or a point off the curve makes decodePoint throw.
        return new ECPublicKeyParameters(curve.decodePoint(Hex.decode(pubKeyHex)), domainParameters);
    }

    /**
     * @param priKeyHex 私钥 D 的十六进制
     */
    public static ECPrivateKeyParameters createECPrivateKeyParameters(String priKeyHex,
                                                                      ECDomainParameters domainParameters) {
        // Leading zeros do not change the parsed value, and a non-hex character throws
        // NumberFormatException.
        return new ECPrivateKeyParameters(new BigInteger(priKeyHex, 16), domainParameters);
    }
}
