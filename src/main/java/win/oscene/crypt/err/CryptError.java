/*
 * Unchecked base exception for crypto errors, thrown by CryptHelper and extended by
 * CryptNullError.
 */
package win.oscene.crypt.err;

/**
 * 加密相关
 */
public class CryptError extends RuntimeException {
    public CryptError() {
    }

    public CryptError(String detailMessage) {
        super(detailMessage);
    }

}
