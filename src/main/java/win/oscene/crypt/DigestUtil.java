package win.oscene.crypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import win.oscene.crypt.err.CryptNullError;

public class DigestUtil {

    /**
     * 获取指定算法的MessageDigest
     *
     * @param digestType digest类型
     * @return MessageDigest digest
     */
    public static MessageDigest getDigest(DigestType digestType) {
        // Returns null instead of throwing when the algorithm is unavailable; callers must check.
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(digestType.getType());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 返回digest摘要算法后的byte[] 串
     *
     * @param data       数据
     * @param digestType 摘要类型
     * @param charset    字符编码
     * @return byte[]    字节数组
     */
    public static byte[] digest(
            String data, DigestType digestType, Charset charset
    ) {
        MessageDigest digest = getDigest(digestType);
        // A null digest means the algorithm is unavailable, reported as an unchecked error instead
        // of a checked exception.
        if (digest == null) {
            throw new CryptNullError("获取到的摘要算法为空");
        }
        digest.update(data.getBytes(charset));

        // digest() also resets the instance, though each call here builds a fresh one.
        return digest.digest();
    }

}
