/*
 * Checks the encrypted preference helpers. Values saved through PrefsWriter or PrefsCache must be
 * stored as non-empty text that does not contain the plain value, and must still read back through
 * PrefsCache; a missing key reads as null. A key with one bit flipped makes CipherUtil.decrypt
 * throw, and a value written in plain form reads back as null rather than as itself. System config
 * comes from system properties, or else from a file named by the key in the .SystemConfig folder
 * on external storage, and an absent key gives an empty string.
 */
package app.prefs;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.security.GeneralSecurityException;
import java.util.Collections;

import crypto.CipherUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** Settings are stored encrypted and read back; a wrong key or plain text does not decrypt. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreStoredEncryptedAndReadBack() {
        PrefsWriter.saveValue(context, "secure", "token", "abc-123");
        PrefsCache.putCachedValue(context, "secure", "phone", "13900000000");
        String stored = SharedPrefsHelper.readPref(context, "secure", "token", "");
        assertFalse(stored, stored.isEmpty() || stored.contains("abc-123"));
        assertFalse(SharedPrefsHelper.readPref(context, "secure", "phone", "").contains("13900000000"));
        assertEquals("abc-123", PrefsCache.getCachedValue(context, "secure", "token"));
        assertEquals("13900000000", PrefsCache.getCachedValue(context, "secure", "phone"));
        assertNull(PrefsCache.getCachedValue(context, "secure", "missing"));
    }

    @Test
    public void aWrongKeyOrAPlainValueDoesNotDecrypt() throws Exception {
        String cipher = CipherUtil.encrypt(CipherUtil.getKey(), "abc-123");
        byte[] wrongKey = CipherUtil.getKey();
        // Flipping the lowest bit of the first byte gives a different key of the same length, so
        // decryption must end in a security exception rather than return text.
        wrongKey[0] ^= 1;
        try {
            CipherUtil.decrypt(wrongKey, cipher);
            fail("decrypted with a wrong key");
        } catch (GeneralSecurityException expected) {
        }
        SharedPrefsHelper.writePrefs(context, "secure", Collections.singletonMap("plain", "abc-123"));
        assertNull(PrefsCache.getCachedValue(context, "secure", "plain"));
    }

    @Test
    public void systemConfigIsReadFromTheConfigSourceThenTheConfigFolder() throws Exception {
        System.setProperty("alloc.test.channel", "huawei");
        assertEquals("huawei", SystemConfigReader.readSystemConfig("alloc.test.channel"));

        File dir = new File(Environment.getExternalStorageDirectory(), ".SystemConfig");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "deviceId"))) {
            writer.write("dev-42");
        }
        assertEquals("dev-42", SystemConfigReader.readSystemConfig("deviceId"));
        assertEquals("", SystemConfigReader.readSystemConfig("absent"));
    }
}
