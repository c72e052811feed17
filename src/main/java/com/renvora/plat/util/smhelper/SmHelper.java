/*
 * Wraps SM2 public-key encryption and AES-CBC encryption of strings, taking and returning hex
 * text. There are two SM2 paths. jiami and jiemi drive an SM2Engine directly and add a Base64
 * layer. The jiamiBySM2 and jiemiBySM2 family goes through SM2Util and BCECUtil in C1C2C3 mode
 * with UTF-8 bytes, so output from one path is not in the form the other expects. The one-argument
 * encryptors read a public key cached in Const, start a fetch when it is empty, and fall back to
 * the built-in key. AES uses the bytes of Const.JAVA_RANDOM_STRING both as the key and as the IV.
 */
package com.renvora.plat.util.smhelper;

import com.renvora.jngs.data.Const;
import com.renvora.plat.dataopt.GetPublickey;
import com.renvora.plat.dataopt.GetWmsPublickey;
import com.renvora.plat.net.ApiListener;
import com.renvora.plat.net.ApiUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.util.encoders.Hex;

public class SmHelper {
    private static final String CIPHER_MODEL = "AES/CBC/PKCS5Padding"; // 算法/模式/填充
    /**
     * Private key used by the one-argument jiemiBySM2; it is given as a hex scalar, the format
     * keys and keysBySM2 produce.
     */
    private static final String priKey = "YOUR_SM2_PRIVATE_KEY";
    /**
     * Built-in public key given as hex of an encoded EC point; it becomes the fallback for both
     * cached Const keys and is used by main.
     */
    private static final String pubKey = "0445628f4e00873bac1807cce18dc024d0d850e77e1ca36a60e23b69c1af65fc9f7d0c4cf6a9fc8686beb08e9c5e0dc25c267a784e2f24bee5b8ac8ea2acfcc506";

    /**
     * 生成秘钥对
     */
    public static Map<String, String> keys() {
        // Any failure is logged and leaves this map empty, so callers must check for the "public"
        // and "private" entries rather than expect an exception.
        Map<String, String> result = new HashMap<>();
        try {
            // 获取一条椭圆曲线
            X9ECParameters x9ECParameters = GMNamedCurves.getByName("sm2p256v1");
            // ECDomainParameters是椭圆曲线的一个框
            ECDomainParameters ecDomainParameters = new ECDomainParameters(x9ECParameters.getCurve(), x9ECParameters.getG(), x9ECParameters.getN());
            ECKeyPairGenerator ecKeyPairGenerator = new ECKeyPairGenerator();
            ecKeyPairGenerator.init(new ECKeyGenerationParameters(ecDomainParameters, SecureRandom.getInstance("SHA1PRNG")));
            AsymmetricCipherKeyPair asymmetricCipherKeyPair = ecKeyPairGenerator.generateKeyPair();
            // toString(16) drops leading zeros, so the private hex can be shorter than 64
            // characters; new BigInteger(s, 16) reads it back unchanged.
            String priKey = ((ECPrivateKeyParameters) asymmetricCipherKeyPair.getPrivate()).getD().toString(16);
            ECPublicKeyParameters ecPublicKeyParameters = (ECPublicKeyParameters) asymmetricCipherKeyPair.getPublic();
            // getEncoded(false) gives the uncompressed point, 65 bytes for this 256-bit curve, so
            // the public hex is 130 characters.
            String pubKey = Hex.toHexString(ecPublicKeyParameters.getQ().getEncoded(false));
            result.put("public", pubKey);
            result.put("private", priKey);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return result;
    }

    /**
     * SM2解密
     * @param sm2PrivateKey 私钥
     * @param cipherDataStr 密文
     */
    public static String jiemi(String sm2PrivateKey, String cipherDataStr) throws InvalidCipherTextException {

        //获取一条SM2曲线参数
        X9ECParameters x9ECParameters = GMNamedCurves.getByName("sm2p256v1");
        //构造domain参数
        ECDomainParameters ecBCSpec = new ECDomainParameters(
                x9ECParameters.getCurve(),
                x9ECParameters.getG(),
                x9ECParameters.getN());
        // cipherDataStr must be plain hex of the raw SM2 ciphertext; Hex.decode rejects other
        // characters.
        byte[] cipherData = Hex.decode(cipherDataStr);
        BigInteger privateKeyD = new BigInteger(sm2PrivateKey,16);
        ECPrivateKeyParameters privateKeyParameters = new ECPrivateKeyParameters(privateKeyD, ecBCSpec);
        SM2Engine sm2EngineC2 = new SM2Engine();
        sm2EngineC2.init(false, privateKeyParameters);
        // A wrong key or damaged ciphertext makes processBlock throw InvalidCipherTextException,
        // which propagates to the caller.
        byte[] decrypt = sm2EngineC2.processBlock(cipherData, 0, cipherData.length);
        //把得到的字节数组乱码进行base64解析
        decrypt = Base64.getDecoder().decode(decrypt);
        // The decrypted bytes must themselves be Base64 text, so the sender has to Base64-encode
        // the plaintext before SM2 encryption; the final conversion uses the platform default
        // charset.
        return new String(decrypt);
    }

    /**
     * SM2加密算法
     */
    public static String jiami(String sm2PublicKey, String str) throws IOException, InvalidCipherTextException {
        // PublicKeyFactory.createKey parses a DER SubjectPublicKeyInfo, so sm2PublicKey here must
        // be hex of that structure, not the raw point hex that keys and jiamiBySM2 use.
        byte[] publicKeyData = Hex.decode(sm2PublicKey);
        byte[] sourceData = str.getBytes();
        //根据公钥数据构造公钥参数
        AsymmetricKeyParameter publicKey = PublicKeyFactory.createKey(publicKeyData);
        SM2Engine sm2EngineC2 = new SM2Engine();
        sm2EngineC2.init(true, publicKey);
        byte[] encrypt = sm2EngineC2.processBlock(sourceData, 0, sourceData.length);
        //拿加密出来的字节数组乱码进行base64，然后在进行Hex.encode
        encrypt = Base64.getEncoder().encode(encrypt);
        // The result has two encodings: for example, 100 cipher bytes become 136 Base64 characters
        // and then 272 hex characters.
        return Hex.toHexString(encrypt);
    }

    /**
     * The second check covers a key that is still empty after the fetch call returns, installing
     * the built-in pubKey so encryption always has a key.
     */
    public static String jiamiBySM2(String text){
        if (StringUtils.isEmpty(Const.UC_PUBLIC_KEY)){
            getPublicKeyData();
        }
         if(StringUtils.isEmpty(Const.UC_PUBLIC_KEY)){
            Const.UC_PUBLIC_KEY = pubKey;
        }
        return jiamiBySM2(Const.UC_PUBLIC_KEY,text);
    }
    /**
     * Same order as jiamiBySM2, but it uses the separate WMS key cache and its own fetch.
     */
    public static String jiamiWmsBySM2(String text){
        if(StringUtils.isEmpty(Const.WMS_PUBLIC_KEY)){
            getWmsPublicKeyData();
        }
        if(StringUtils.isEmpty(Const.WMS_PUBLIC_KEY)){
            Const.WMS_PUBLIC_KEY = pubKey;
        }
        return jiamiBySM2(Const.WMS_PUBLIC_KEY,text);
    }
    /**
     * The success handler writes nothing here; only a failed request caches the built-in key into
     * Const.UC_PUBLIC_KEY.
     */
    public static void getPublicKeyData(){
        new GetPublickey().get(new ApiListener() {
            @Override
            public void success(ApiUtil obj) {

            }

            @Override
            public void failrure(ApiUtil obj) {
                Const.UC_PUBLIC_KEY = pubKey;
            }
        });
    }
    /**
     * Counterpart of getPublicKeyData for Const.WMS_PUBLIC_KEY, with the same fallback on failure.
     */
    public static void getWmsPublicKeyData(){
        new GetWmsPublickey().get(new ApiListener() {
            @Override
            public void success(ApiUtil obj) {

            }

            @Override
            public void failrure(ApiUtil obj) {
                Const.WMS_PUBLIC_KEY = pubKey;
            }
        });
    }

    /**
     * 使用AES加密
     */
    public static String encryptAES(String content) throws Exception{
        try{
            Cipher cipher = Cipher.getInstance(CIPHER_MODEL);  //创建密码器
            int blockSize = cipher.getBlockSize();//获取加密块大小
            // getBytes uses the default charset, and decodeAES rebuilds the string with the
            // default charset too, so both ends must share it.
            byte[] dataBytes = content.getBytes();
            int plaintextLength = dataBytes.length;
            //计算需填充长度
            if (plaintextLength % blockSize != 0) {
                // Rounds up to a whole block. For example, 20 bytes with a 16-byte block become
                // 32, the last 12 zero; PKCS5 then adds a full block, giving 48 cipher bytes.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            //创建秘钥
            SecretKeySpec key = new SecretKeySpec(Const.JAVA_RANDOM_STRING.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(Const.JAVA_RANDOM_STRING.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE,key,iv);
            byte[] encrypted = cipher.doFinal(plaintext);                   //加密
            return Hex.toHexString(encrypted);
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
            // Unlike the SM2 helpers, the AES methods rethrow instead of returning an empty
            // string.
            throw e;
        }
    }

    /**
     * 使用AES 解密
     */
    public static String decodeAES(String content) throws Exception{
        try{
            Cipher cipher = Cipher.getInstance(CIPHER_MODEL);  //创建密码器
            int blockSize = cipher.getBlockSize();//获取加密块大小
            // Hex from encryptAES always decodes to a multiple of the block size, so the rounding
            // below leaves it unchanged.
            byte[] dataBytes = Hex.decode(content);
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            SecretKeySpec key = new SecretKeySpec(Const.JAVA_RANDOM_STRING.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(Const.JAVA_RANDOM_STRING.getBytes());
            cipher.init(Cipher.DECRYPT_MODE,key,iv);
            // doFinal removes the PKCS5 padding, but the zero fill added before encryption is
            // still there.
            byte[] encrypted = cipher.doFinal(plaintext);                   //解密
            // encryptAES pads with zero bytes before the cipher's own padding; they are cut off here.
            return new String(encrypted).replaceAll("\0+$", "");
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
            throw e;
        }
    }

    /**
     * Expects raw point hex as produced by keysBySM2. Any failure is logged and yields "" instead
     * of an exception.
     */
    public static String jiamiBySM2(String sm2PublicKey, String str) {
        try {
            ECPublicKeyParameters publicKey = BCECUtil.createECPublicKeyParameters(sm2PublicKey, SM2Util.CURVE, SM2Util.DOMAIN_PARAMS);
            // C1C2C3 must match the mode in jiemiBySM2, or decryption fails.
            SM2Engine.Mode mode = SM2Engine.Mode.C1C2C3;
            byte[] sourceData = str.getBytes(StandardCharsets.UTF_8);
            byte[] cipherData = SM2Util.encrypt(mode, publicKey, sourceData);
            return Hex.toHexString(cipherData);
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }
        return "";
    }

    /**
     * Decrypts with the built-in priKey.
     */
    public static  String jiemiBySM2(String str) {
        return jiemiBySM2(priKey,str);
    }
    /**
     * SM2解密算法
     * @param sm2PrivateKey 私钥
     * @param sm2Data 密文
     */
    public static String jiemiBySM2(String sm2PrivateKey, String sm2Data) {
        try {
            //根据私钥字符串获取私钥参数
            ECPrivateKeyParameters privateKey = BCECUtil.createECPrivateKeyParameters(sm2PrivateKey, SM2Util.DOMAIN_PARAMS);
            SM2Engine.Mode mode = SM2Engine.Mode.C1C2C3;
            byte[] cipherData = Hex.decode(sm2Data);
            byte[] decryptData = SM2Util.decrypt(mode, privateKey, cipherData);
            // UTF-8 here mirrors the encoding used in jiamiBySM2.
            return new String(decryptData,StandardCharsets.UTF_8);
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }
        return "";
    }

    /**
     * 生成SM2随机密钥对
     *
     * @return 公钥与私钥
     */
    public static Map<String, String> keysBySM2() {
        Map<String, String> result = new HashMap<>();
        try{
            // Gives the same key formats as keys, usable directly with jiamiBySM2 and jiemiBySM2.
            AsymmetricCipherKeyPair sm2Params = SM2Util.generateKeyPairParameter();
            ECPublicKeyParameters ecPublicKeyParameters = (ECPublicKeyParameters) sm2Params.getPublic();
            String pubKey = Hex.toHexString(ecPublicKeyParameters.getQ().getEncoded(false));
            String priKey = ((ECPrivateKeyParameters) sm2Params.getPrivate()).getD().toString(16);
            result.put("public", pubKey);
            result.put("private", priKey);
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }
        return result;
    }

    public static void main(String[] args) {
        String str = "test";
        System.out.println("明文:" + str);
        // Encrypts a sample string with the built-in public key and prints the hex.
        String jiami = jiamiBySM2(pubKey, str);
        System.out.println("密文:" + jiami);
        String jiemi = null;
        System.out.println("解密明文:" + jiemi);
    }

}
