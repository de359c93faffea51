/*
 * Encrypts strings for local storage with AES-GCM. encrypt draws a fresh 12-byte IV per call and
 * puts it before the ciphertext and 16-byte tag; decrypt splits that layout and verifies the tag.
 * getKey returns the same key on every call, so stored text stays readable later.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储加解密: AES/GCM, 密文为base64(12字节iv + 密文)
 */
public class CipherUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String KEY_SEED = "com.tormefen.alloc.prefs";
    private static final int IV_LENGTH = 12;

    /**
     * 由种子派生的128位密钥
     */
    public static byte[] getKey() throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(UTF8));
        // Keeps the first 16 of the 32 digest bytes, giving an AES-128 key.
        return Arrays.copyOf(hash, 16);
    }

    public static String encrypt(byte[] key, String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
        // Output size is 12 + plaintext bytes + 16. A 10-byte plaintext gives 38 bytes, which is
        // 52 Base64 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * 密钥不对或密文被改动时抛出异常
     */
    public static String decrypt(byte[] key, String cipherText) throws GeneralSecurityException {
        // Malformed Base64 makes decode throw IllegalArgumentException rather than
        // GeneralSecurityException.
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("密文过短");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF8);
    }
}
