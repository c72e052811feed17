/*
 * Wraps the Bouncy Castle SM2 engine on the sm2p256v1 curve. The domain is built once at class
 * load and serves key generation here and key parsing in BCECUtil. Encrypt and decrypt each create
 * a new engine per call, and decrypt must be given the same mode that encrypt used.
 */
package com.renvora.plat.util.smhelper;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECCurve;

import java.security.SecureRandom;

/**
 * 国密 SM2（曲线 sm2p256v1）的密钥生成与加解密。密文为 C1||C2||C3 或 C1||C3||C2（由 mode 指定），
 * C1 为未压缩的点（04 开头，65 字节），C3 为 32 字节的 SM3 摘要。
 */
public class SM2Util {

    /**
     * CURVE and DOMAIN_PARAMS are public so that keys rebuilt from hex use the same curve.
     */
    private static final X9ECParameters X9_PARAMS = GMNamedCurves.getByName("sm2p256v1");
    public static final ECCurve CURVE = X9_PARAMS.getCurve();
    public static final ECDomainParameters DOMAIN_PARAMS =
            new ECDomainParameters(CURVE, X9_PARAMS.getG(), X9_PARAMS.getN(), X9_PARAMS.getH());

    /**
     * 生成随机的 SM2 密钥对
     */
    public static AsymmetricCipherKeyPair generateKeyPairParameter() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN_PARAMS, new SecureRandom()));
        return generator.generateKeyPair();
    }

    public static byte[] encrypt(SM2Engine.Mode mode, ECPublicKeyParameters pubKey, byte[] srcData)
            throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine(mode);
        // The random k makes each call produce a different ciphertext for the same input. The
        // output is 65 + n + 32 bytes, so a 16-byte random string becomes 113 bytes.
        engine.init(true, new ParametersWithRandom(pubKey, new SecureRandom()));
        return engine.processBlock(srcData, 0, srcData.length);
    }

    public static byte[] decrypt(SM2Engine.Mode mode, ECPrivateKeyParameters priKey, byte[] sm2Cipher)
            throws InvalidCipherTextException {
        SM2Engine engine = new SM2Engine(mode);
        // With the wrong key or mode, the C3 digest check fails and processBlock throws
        // InvalidCipherTextException.
        engine.init(false, priKey);
        return engine.processBlock(sm2Cipher, 0, sm2Cipher.length);
    }
}
