/*
 * Plain stand-in for the CFCA mobile certificate SDK (SCAP), written from this app's callers
 * (tender certificates, signing and decryption). It keeps its own certificate store in the app's
 * files ("cfca-scap-store.json"), with real RSA keys:
 * - generateCertReq makes a key pair and returns a base64 PKCS#10 request; the key waits (for this
 *   run of the app) for the certificates the CA issues for it;
 * - importDoubleCertificate takes the signing certificate for a waiting key, the encryption
 *   certificate and its private key (base64 PKCS#8 or PKCS#1, or a PKCS#7 envelope to the signing
 *   key), and appends the pair to the store, signing certificate first, both keys encrypted
 *   under the request's PIN;
 * - changePin, signMessage, signHashData (PKCS#1, or detached PKCS#7 with SHA-1) and
 *   envelopeDecryptMessage (PKCS#7 envelope, RSA key transport, AES or 3DES content; returns the
 *   plain bytes in base64) need the PIN: a wrong one throws CodeException.
 */
package cfca.mobile.scap;

import android.content.Context;
import android.util.Base64;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;

public class SCAP {
    private static final Map<String, SCAP> instances = new HashMap<>();

    private final File storeFile;
    private final List<CFCACertificate> certs = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    /** A key pair waiting for its certificates, with the PIN it was requested under. */
    private static class Request {
        final KeyPair keyPair;
        final String pin;

        Request(KeyPair keyPair, String pin) {
            this.keyPair = keyPair;
            this.pin = pin;
        }
    }

    public static synchronized SCAP getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File file = new File(app.getFilesDir(), "cfca-scap-store.json");
        SCAP scap = instances.get(file.getAbsolutePath());
        if (scap == null) {
            scap = new SCAP(file);
            instances.put(file.getAbsolutePath(), scap);
        }
        return scap;
    }

    private SCAP(File storeFile) {
        this.storeFile = storeFile;
        load();
    }

    /** The held certificates in store order: each signing certificate followed by its encryption one. */
    public synchronized List<CFCACertificate> getCertificates() {
        return new ArrayList<>(certs);
    }

    public synchronized String generateCertReq(CFCAPublicConstant.CERT_TYPE type, String pin,
                                               CFCAPublicConstant.CERT_SYS sys) throws CodeException {
        checkPin(pin);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(type == CFCAPublicConstant.CERT_TYPE.CERT_RSA1024 ? 1024 : 2048, random);
            KeyPair keyPair = generator.generateKeyPair();
            CertificationRequestInfo info = new CertificationRequestInfo(new X500Name("CN=SCAP"),
                    SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()), new DERSet());
            byte[] signature = sign("SHA256withRSA", keyPair.getPrivate(), info.getEncoded(ASN1Encoding.DER));
            CertificationRequest request = new CertificationRequest(info,
                    new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE),
                    new DERBitString(signature));
            requests.add(new Request(keyPair, pin));
            return Base64.encodeToString(request.getEncoded(ASN1Encoding.DER), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new CodeException("CRYPTO", "key request failed: " + e.getMessage());
        }
    }

    public synchronized void importDoubleCertificate(String signCert, String encCert, String encPrivateKey)
            throws CodeException {
        X509Certificate sign = parseCertificate(signCert);
        X509Certificate enc = parseCertificate(encCert);
        Request request = null;
        for (Request r : requests) {
            if (modulus(r.keyPair.getPublic()).equals(modulus(sign.getPublicKey()))) {
                request = r;
            }
        }
        if (request == null) {
            throw new CodeException("NO_KEY", "no key request matches the signing certificate");
        }
        PrivateKey encKey = encryptionKey(encPrivateKey, request.keyPair.getPrivate(), sign);
        try {
            if (!((java.security.interfaces.RSAPrivateKey) encKey).getModulus().equals(modulus(enc.getPublicKey()))) {
                throw new CodeException("KEY_MISMATCH", "the encryption key does not belong to the encryption certificate");
            }
        } catch (ClassCastException e) {
            throw new CodeException("KEY_MISMATCH", "the encryption key is not an RSA key");
        }
        String container = UUID.randomUUID().toString();
        certs.add(protect(sign, CFCAPublicConstant.KEY_USAGE.USAGE_SIGN, container, request.keyPair.getPrivate(), request.pin));
        certs.add(protect(enc, CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT, container, encKey, request.pin));
        requests.remove(request);
        save();
    }

    public synchronized void deleteCertificate(CFCACertificate certificate) throws CodeException {
        certs.remove(held(certificate));
        save();
    }

    /** Changes the PIN of the certificate's pair; a wrong old PIN throws and changes nothing. */
    public synchronized void changePin(String oldPin, String newPin, CFCACertificate certificate) throws CodeException {
        checkPin(newPin);
        String container = held(certificate).container;
        List<CFCACertificate> pair = new ArrayList<>();
        List<PrivateKey> keys = new ArrayList<>();
        for (CFCACertificate c : certs) {
            if (c.container.equals(container)) {
                pair.add(c);
                keys.add(unlock(c, oldPin));
            }
        }
        for (int i = 0; i < pair.size(); i++) {
            seal(pair.get(i), keys.get(i), newPin);
        }
        save();
    }

    public synchronized String signMessage(String pin, byte[] message, CFCAPublicConstant.HASH_TYPE hashType,
                                           CFCAPublicConstant.SIGN_FORMAT format, CFCACertificate certificate)
            throws CodeException {
        CFCACertificate held = held(certificate);
        PrivateKey key = unlock(held, pin);
        try {
            if (format == CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1) {
                return Base64.encodeToString(sign("SHA1withRSA", key, message), Base64.NO_WRAP);
            }
            return detachedPkcs7(MessageDigest.getInstance("SHA-1").digest(message), key, held.x509);
        } catch (GeneralSecurityException | IOException e) {
            throw new CodeException("CRYPTO", "signing failed: " + e.getMessage());
        }
    }

    public synchronized String signHashData(String pin, byte[] hash, CFCAPublicConstant.HASH_TYPE hashType,
                                            CFCAPublicConstant.SIGN_FORMAT format, CFCACertificate certificate)
            throws CodeException {
        CFCACertificate held = held(certificate);
        PrivateKey key = unlock(held, pin);
        if (hash == null || hash.length != 20) {
            throw new CodeException("HASH", "a SHA-1 hash has 20 bytes");
        }
        try {
            if (format == CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1) {
                byte[] digestInfo = new DigestInfo(sha1(), hash).getEncoded(ASN1Encoding.DER);
                return Base64.encodeToString(sign("NONEwithRSA", key, digestInfo), Base64.NO_WRAP);
            }
            return detachedPkcs7(hash, key, held.x509);
        } catch (GeneralSecurityException | IOException e) {
            throw new CodeException("CRYPTO", "signing failed: " + e.getMessage());
        }
    }

    public synchronized String envelopeDecryptMessage(String pin, String envelope, CFCACertificate certificate)
            throws CodeException {
        CFCACertificate held = held(certificate);
        PrivateKey key = unlock(held, pin);
        byte[] plain = openEnvelope(decode(envelope), key, held.x509);
        return Base64.encodeToString(plain, Base64.NO_WRAP);
    }

    // ---- store ----

    private CFCACertificate held(CFCACertificate certificate) throws CodeException {
        for (CFCACertificate c : certs) {
            if (c == certificate) {
                return c;
            }
        }
        for (CFCACertificate c : certs) {
            if (certificate != null && c.usage == certificate.usage
                    && c.getSerialNumber().equals(certificate.getSerialNumber())) {
                return c;
            }
        }
        throw new CodeException("NO_CERT", "the certificate is not in the store");
    }

    private void load() {
        if (!storeFile.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(storeFile)) {
            byte[] data = new byte[(int) storeFile.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            JSONArray entries = new JSONArray(new String(data, 0, n, StandardCharsets.UTF_8));
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.getJSONObject(i);
                certs.add(new CFCACertificate(parseCertificate(e.getString("cert")),
                        CFCAPublicConstant.KEY_USAGE.valueOf(e.getString("usage")), e.getString("container"),
                        decode(e.getString("salt")), decode(e.getString("iv")), decode(e.getString("key"))));
            }
        } catch (Exception e) {
            // an unreadable store holds no certificates
        }
    }

    private void save() throws CodeException {
        try {
            JSONArray entries = new JSONArray();
            for (CFCACertificate c : certs) {
                entries.put(new JSONObject()
                        .put("cert", c.getCertEncode())
                        .put("usage", c.usage.name())
                        .put("container", c.container)
                        .put("salt", Base64.encodeToString(c.salt, Base64.NO_WRAP))
                        .put("iv", Base64.encodeToString(c.iv, Base64.NO_WRAP))
                        .put("key", Base64.encodeToString(c.key, Base64.NO_WRAP)));
            }
            File tmp = new File(storeFile.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(entries.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(storeFile)) {
                throw new IOException("cannot write " + storeFile);
            }
        } catch (Exception e) {
            throw new CodeException("STORE", "the certificate store cannot be written: " + e.getMessage());
        }
    }

    // ---- keys under the PIN ----

    private static void checkPin(String pin) throws CodeException {
        if (pin == null || pin.isEmpty()) {
            throw new CodeException("PIN", "the PIN is empty");
        }
    }

    private CFCACertificate protect(X509Certificate x509, CFCAPublicConstant.KEY_USAGE usage, String container,
                                    PrivateKey key, String pin) throws CodeException {
        try {
            CFCACertificate c = new CFCACertificate(x509, usage, container, null, null, null);
            seal(c, key, pin);
            return c;
        } catch (GeneralSecurityException e) {
            throw new CodeException("CERT", "the certificate cannot be read: " + e.getMessage());
        }
    }

    private void seal(CFCACertificate c, PrivateKey key, String pin) throws CodeException {
        try {
            byte[] salt = new byte[16];
            byte[] iv = new byte[12];
            random.nextBytes(salt);
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
            c.key = cipher.doFinal(key.getEncoded());
            c.salt = salt;
            c.iv = iv;
        } catch (GeneralSecurityException e) {
            throw new CodeException("CRYPTO", "the key cannot be protected: " + e.getMessage());
        }
    }

    private static PrivateKey unlock(CFCACertificate c, String pin) throws CodeException {
        byte[] pkcs8;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, pinKey(pin == null ? "" : pin, c.salt), new GCMParameterSpec(128, c.iv));
            pkcs8 = cipher.doFinal(c.key);
        } catch (GeneralSecurityException e) {
            throw new CodeException("PIN", "the PIN is wrong");
        }
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
        } catch (GeneralSecurityException e) {
            throw new CodeException("CRYPTO", "the key cannot be read: " + e.getMessage());
        }
    }

    private static SecretKeySpec pinKey(String pin, byte[] salt) throws GeneralSecurityException {
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(pin.toCharArray(), salt, 10000, 256)).getEncoded();
        return new SecretKeySpec(k, "AES");
    }

    // ---- certificates, keys and PKCS#7 ----

    private static byte[] decode(String base64) throws CodeException {
        if (base64 == null) {
            throw new CodeException("DATA", "no data");
        }
        String text = base64.replaceAll("-----[A-Z0-9 ]+-----", "");
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new CodeException("DATA", "not base64");
        }
    }

    private static X509Certificate parseCertificate(String base64) throws CodeException {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(decode(base64)));
        } catch (GeneralSecurityException | ClassCastException e) {
            throw new CodeException("CERT", "not an X.509 certificate");
        }
    }

    private static BigInteger modulus(java.security.PublicKey key) throws CodeException {
        if (!(key instanceof RSAPublicKey)) {
            throw new CodeException("CERT", "not an RSA certificate");
        }
        return ((RSAPublicKey) key).getModulus();
    }

    private static PrivateKey encryptionKey(String base64, PrivateKey signKey, X509Certificate signCert)
            throws CodeException {
        byte[] data = decode(base64);
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(data);
            if (seq.size() == 2 && PKCSObjectIdentifiers.envelopedData.equals(seq.getObjectAt(0))) {
                data = openEnvelope(data, signKey, signCert);
            } else if (seq.size() >= 9) {
                data = new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                        RSAPrivateKey.getInstance(seq)).getEncoded(ASN1Encoding.DER);
            }
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(data));
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            throw new CodeException("KEY", "the encryption key cannot be read");
        }
    }

    private static byte[] openEnvelope(byte[] der, PrivateKey key, X509Certificate cert) throws CodeException {
        try {
            ASN1Sequence contentInfo = ASN1Sequence.getInstance(der);
            if (!PKCSObjectIdentifiers.envelopedData.equals(contentInfo.getObjectAt(0))) {
                throw new CodeException("ENVELOPE", "not a PKCS#7 envelope");
            }
            ASN1Sequence enveloped = ASN1Sequence.getInstance(((ASN1TaggedObject) contentInfo.getObjectAt(1)).getObject());
            int i = enveloped.getObjectAt(1) instanceof ASN1TaggedObject ? 2 : 1;
            ASN1Set recipients = ASN1Set.getInstance(enveloped.getObjectAt(i));
            ASN1Sequence content = ASN1Sequence.getInstance(enveloped.getObjectAt(i + 1));
            byte[] contentKey = null;
            for (ASN1Encodable r : recipients) {
                if (!(r instanceof ASN1Sequence)) {
                    continue;
                }
                ASN1Sequence recipient = (ASN1Sequence) r;
                ASN1Encodable rid = recipient.getObjectAt(1);
                if (rid instanceof ASN1Sequence && cert != null && !ASN1Integer.getInstance(((ASN1Sequence) rid)
                        .getObjectAt(1)).getValue().equals(cert.getSerialNumber())) {
                    continue;
                }
                try {
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.DECRYPT_MODE, key);
                    contentKey = rsa.doFinal(ASN1OctetString.getInstance(recipient.getObjectAt(3)).getOctets());
                    break;
                } catch (GeneralSecurityException e) {
                    // not for this key
                }
            }
            if (contentKey == null) {
                throw new CodeException("ENVELOPE", "the envelope is not for this certificate");
            }
            AlgorithmIdentifier algorithm = AlgorithmIdentifier.getInstance(content.getObjectAt(1));
            ASN1ObjectIdentifier oid = algorithm.getAlgorithm();
            String name;
            if (oid.equals(NISTObjectIdentifiers.id_aes128_CBC) || oid.equals(NISTObjectIdentifiers.id_aes192_CBC)
                    || oid.equals(NISTObjectIdentifiers.id_aes256_CBC)) {
                name = "AES";
            } else if (oid.equals(PKCSObjectIdentifiers.des_EDE3_CBC)) {
                name = "DESede";
            } else {
                throw new CodeException("ENVELOPE", "content cipher " + oid + " is not supported");
            }
            byte[] iv = ASN1OctetString.getInstance(algorithm.getParameters()).getOctets();
            byte[] encrypted = ASN1OctetString.getInstance((ASN1TaggedObject) content.getObjectAt(2), false).getOctets();
            Cipher cipher = Cipher.getInstance(name + "/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(contentKey, name), new IvParameterSpec(iv));
            return cipher.doFinal(encrypted);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CodeException("ENVELOPE", "the envelope cannot be opened");
        }
    }

    private static AlgorithmIdentifier sha1() {
        return new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE);
    }

    private static byte[] sign(String algorithm, PrivateKey key, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    private static DERSequence attribute(ASN1ObjectIdentifier type, ASN1Encodable value) {
        return new DERSequence(new ASN1Encodable[]{type, new DERSet(value)});
    }

    /** A detached PKCS#7 SignedData (base64) over the given SHA-1 hash, with the signer's certificate. */
    private static String detachedPkcs7(byte[] hash, PrivateKey key, X509Certificate x509)
            throws GeneralSecurityException, IOException {
        ASN1EncodableVector attributes = new ASN1EncodableVector();
        attributes.add(attribute(PKCSObjectIdentifiers.pkcs_9_at_contentType, PKCSObjectIdentifiers.data));
        attributes.add(attribute(PKCSObjectIdentifiers.pkcs_9_at_signingTime, new Time(new Date())));
        attributes.add(attribute(PKCSObjectIdentifiers.pkcs_9_at_messageDigest, new DEROctetString(hash)));
        DERSet signedAttributes = new DERSet(attributes);
        byte[] signature = sign("SHA1withRSA", key, signedAttributes.getEncoded(ASN1Encoding.DER));

        Certificate cert = Certificate.getInstance(ASN1Primitive.fromByteArray(x509.getEncoded()));
        DERSequence signerInfo = new DERSequence(new ASN1Encodable[]{
                new ASN1Integer(1),
                new DERSequence(new ASN1Encodable[]{cert.getIssuer(), cert.getSerialNumber()}),
                sha1(),
                new DERTaggedObject(false, 0, signedAttributes),
                new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
                new DEROctetString(signature)});
        DERSequence signedData = new DERSequence(new ASN1Encodable[]{
                new ASN1Integer(1),
                new DERSet(sha1()),
                new DERSequence(PKCSObjectIdentifiers.data),
                new DERTaggedObject(false, 0, new DERSet(cert)),
                new DERSet(signerInfo)});
        DERSequence contentInfo = new DERSequence(new ASN1Encodable[]{
                PKCSObjectIdentifiers.signedData, new DERTaggedObject(true, 0, signedData)});
        return Base64.encodeToString(contentInfo.getEncoded(ASN1Encoding.DER), Base64.NO_WRAP);
    }
}
