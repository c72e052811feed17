/*
 * Plain stand-in for a certificate held by the CFCA mobile certificate SDK, written from this
 * app's callers: the X.509 certificate's details (DNs in RFC 2253 order, serial number in hex,
 * validity, key size), its usage in the signing/encryption pair, and its base64 DER encoding.
 * SCAP keeps the private key beside it, encrypted under the PIN.
 */
package cfca.mobile.scap;

import android.util.Base64;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import cfca.mobile.constant.CFCAPublicConstant;

public class CFCACertificate {
    final X509Certificate x509;
    final CFCAPublicConstant.KEY_USAGE usage;
    final String container;
    byte[] salt;
    byte[] iv;
    byte[] key;

    private final String serialNumber;
    private final String subjectDN;
    private final String subjectCN;
    private final String issuerDN;
    private final String certEncode;

    CFCACertificate(X509Certificate x509, CFCAPublicConstant.KEY_USAGE usage, String container,
                    byte[] salt, byte[] iv, byte[] key) throws CertificateEncodingException {
        this.x509 = x509;
        this.usage = usage;
        this.container = container;
        this.salt = salt;
        this.iv = iv;
        this.key = key;
        serialNumber = x509.getSerialNumber().toString(16).toUpperCase();
        subjectDN = dn(x509.getSubjectX500Principal());
        issuerDN = dn(x509.getIssuerX500Principal());
        RDN[] cn = X500Name.getInstance(x509.getSubjectX500Principal().getEncoded()).getRDNs(BCStyle.CN);
        subjectCN = cn.length > 0 ? text(cn[0].getFirst().getValue()) : "";
        certEncode = Base64.encodeToString(x509.getEncoded(), Base64.NO_WRAP);
    }

    private static String dn(X500Principal principal) {
        RDN[] rdns = X500Name.getInstance(principal.getEncoded()).getRDNs();
        RDN[] reversed = new RDN[rdns.length];
        for (int i = 0; i < rdns.length; i++) {
            reversed[i] = rdns[rdns.length - 1 - i];
        }
        return new X500Name(BCStyle.INSTANCE, reversed).toString();
    }

    private static String text(ASN1Encodable value) {
        return value instanceof ASN1String ? ((ASN1String) value).getString() : IETFUtils.valueToString(value);
    }

    public CFCAPublicConstant.CERT_TYPE getCert() {
        int bits = x509.getPublicKey() instanceof RSAPublicKey
                ? ((RSAPublicKey) x509.getPublicKey()).getModulus().bitLength() : 2048;
        return bits <= 1024 ? CFCAPublicConstant.CERT_TYPE.CERT_RSA1024 : CFCAPublicConstant.CERT_TYPE.CERT_RSA2048;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    public String getSubjectCN() {
        return subjectCN;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public Date getNotBefore() {
        return x509.getNotBefore();
    }

    public Date getNotAfter() {
        return x509.getNotAfter();
    }

    public CFCAPublicConstant.KEY_USAGE getKeyUsage() {
        return usage;
    }

    public String getCertEncode() {
        return certEncode;
    }
}
