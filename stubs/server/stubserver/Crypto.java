/*
 * Part of the backend stand-in (see StubServer): the server's half of the app's encryption, written from
 * the app's callers. A real SM2 key pair (sm2p256v1) made at start, whose public half /publickey serves as
 * the hex of the uncompressed point; the app's SM2 ciphertext (C1C2C3, hex) opened with the private half;
 * the REST body's AES-CBC under the per-launch key; and the .ashx "FE0X" body's AESHelper encryption.
 */
package stubserver;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Crypto {

    private static final X9ECParameters SM2P256V1 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(SM2P256V1.getCurve(), SM2P256V1.getG(), SM2P256V1.getN());
    private static final AsymmetricCipherKeyPair PAIR;

    static {
        ECKeyPairGenerator gen = new ECKeyPairGenerator();
        gen.init(new ECKeyGenerationParameters(DOMAIN, new SecureRandom()));
        PAIR = gen.generateKeyPair();
    }

    static String publicKeyHex() {
        return Hex.toHexString(((ECPublicKeyParameters) PAIR.getPublic()).getQ().getEncoded(false));
    }

    /** C1C2C3 in hex, C1 as the uncompressed point (04...). */
    static String sm2Decrypt(String hex) {
        try {
            byte[] c = Hex.decode(hex);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
            engine.init(false, PAIR.getPrivate());
            return new String(engine.processBlock(c, 0, c.length), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("SM2: cannot open " + hex, e);
        }
    }

    /** UcAESUtils.frontEncodeCbc's form: AES/CBC/PKCS5Padding, key and IV the key's UTF-8 bytes, base64. */
    static String cbcDecrypt(String key, String data) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return new String(c.doFinal(Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES-CBC: cannot open " + data, e);
        }
    }

    /** The key and IV agreed with the app (AESHelper): AES/CBC/PKCS5Padding, lower-case hex. */
    private static final String AES_KEY = "YOUR_AES_KEY_16B", AES_IV = "YOUR_AES_IV_16BY";

    /** AESHelper's form: the "FE0X" bodies and the encrypted user ids (ensid, ensecid). */
    static String aesHelperDecrypt(String hex) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Hex.decode(hex.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("AESHelper: cannot open " + hex, e);
        }
    }
}
