/*
 * Checks CryptHelper against the well-known MD5, SHA-1 and HMAC-SHA256 test vectors, and checks
 * how it handles empty input and refused calls.
 */
package win.oscene.crypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import win.oscene.crypt.err.CryptError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** Digests and HMACs give the standard values; empty input and misuse are refused. */
@RunWith(RobolectricTestRunner.class)
public class CryptHelperTest {

    @Test
    public void digestsAndHmacGiveTheKnownVectors() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptHelper.md5WithFlag("abc", true));
        // Without the flag, the same MD5 digest comes back as Base64 instead of lowercase hex.
        assertEquals("kAFQmDzST7DWlj99KOF/cg==", CryptHelper.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CryptHelper.digestWithFlag("abc", DigestType.SHA1, true));
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                CryptHelper.hmacWithFlag("The quick brown fox jumps over the lazy dog", "key", HmacType.HmacSHA256, true));
    }

    @Test
    public void emptyInputGivesEmptyTextAndMisuseIsRefused() {
        // Empty or null data gives empty text, even with an empty HMAC key, while the same empty
        // key with real data throws CryptError.
        assertEquals("", CryptHelper.md5(""));
        assertEquals("", CryptHelper.digest(null, DigestType.SHA1));
        assertEquals("", CryptHelper.hmac("", "", HmacType.HmacSHA256));
        // digest throws for the MD5 type, which the md5 methods above accept.
        assertThrows(CryptError.class, () -> CryptHelper.digest("abc", DigestType.MD5));
        assertThrows(CryptError.class, () -> CryptHelper.hmac("abc", "", HmacType.HmacSHA256));
    }
}
