/*
 * Plain stand-in for the CFCA mobile certificate SDK's constants, written from this app's callers
 * (key types, the dual-certificate system, key usages, hash and signature formats).
 */
package cfca.mobile.constant;

public class CFCAPublicConstant {

    public enum CERT_TYPE {
        CERT_RSA1024, CERT_RSA2048
    }

    public enum CERT_SYS {
        DUAL_CERT
    }

    public enum KEY_USAGE {
        USAGE_NONE, USAGE_SIGN, USAGE_ENCRYPT, USAGE_SIGN_AND_ENCRYPT
    }

    public enum HASH_TYPE {
        HASH_SHA1
    }

    public enum SIGN_FORMAT {
        SIGN_PKCS1, SIGN_PKCS7_D
    }
}
