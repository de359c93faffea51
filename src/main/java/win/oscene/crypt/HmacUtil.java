/*
 * Computes an HMAC of data with a key, both encoded in the given charset, using a fresh Mac on
 * each call.
 */
package win.oscene.crypt;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    /**
     * Description 生成hmac
     *
     * @param data  要计算mac的数据
     * @param key  密钥
     * @param charset  字符编码
     * @param hmacType  算法类型
     * @return
     */
    public static byte[] computeHmac(String data, String key, Charset charset, HmacType hmacType)
        throws NoSuchAlgorithmException, InvalidKeyException {

        Mac mac = Mac.getInstance(hmacType.getType());
        // The key spec takes the algorithm name from the Mac itself. An empty key makes
        // SecretKeySpec throw IllegalArgumentException, which CryptHelper avoids by rejecting an
        // empty key first.
        Key secretKey = new SecretKeySpec(key.getBytes(charset), mac.getAlgorithm());
        mac.init(secretKey);

        return mac.doFinal(data.getBytes(charset));
    }


}
