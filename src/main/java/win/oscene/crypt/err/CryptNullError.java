/*
 * CryptError subtype that DigestUtil throws when no MessageDigest exists for the requested type.
 */
package win.oscene.crypt.err;

public class CryptNullError extends CryptError {

    public CryptNullError(String detailMessage) {
        super(detailMessage);
    }
}
