/*
 * Plain stand-in for the CFCA mobile certificate SDK's error, written from this app's callers,
 * which catch it around PIN checks, key requests, imports, signing and deletion.
 */
package cfca.mobile.exception;

public class CodeException extends Exception {
    private final String errorCode;

    public CodeException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
