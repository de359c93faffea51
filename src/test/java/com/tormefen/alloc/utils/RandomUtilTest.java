/*
 * Checks RandomUtil's two signatures against values built here with the JDK: a Base64 HMAC-SHA256
 * of the map pairs, and a lowercase hex SHA-1 of a salted concatenation.
 */
package com.tormefen.alloc.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

/** Request signatures: the map sign is an HMAC over the sorted pairs, the argument sign a salted SHA-1. */
@RunWith(RobolectricTestRunner.class)
public class RandomUtilTest {

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02x prints a negative byte such as -1 as ff, so each digest byte gives exactly two
        // characters.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void mapSignIsTheHmacOfTheSortedPairs() throws Exception {
        // The pairs are inserted as tx, appId, phone, but the expected text takes the keys
        // alphabetically, each key placed straight before its value with no separator.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("tx", "1700000000");
        map.put("appId", "A");
        map.put("phone", "13900000000");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("HMAC_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = android.util.Base64.encodeToString(
                mac.doFinal("appIdAphone13900000000tx1700000000".getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
        assertEquals(expected, RandomUtil.sign(map));
    }

    @Test
    public void argumentSignIsTheSaltedSha1WithTheFirstArgumentLast() throws Exception {
        // The timestamp passed first comes last, after the salt and the other two arguments; both
        // method names must give the same text.
        String expected = hex(MessageDigest.getInstance("SHA-1")
                .digest("SIGN_SALT_PLACEHOLDERAPPIDext1231700000000".getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, RandomUtil.generateSign("1700000000", "APPID", "ext123"));
        assertEquals(expected, RandomUtil.sign("1700000000", "APPID", "ext123"));
    }
}
