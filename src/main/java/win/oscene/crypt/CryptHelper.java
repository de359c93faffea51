package win.oscene.crypt;

import java.nio.charset.Charset;

import codec.Base64Codec;
import codec.HexCodec;
import win.oscene.crypt.err.CryptError;

public final class CryptHelper {

    /**
     * Public and non-final, so any caller can reassign the charset used by every method below.
     */
    public static Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * md5摘要串
     *
     * @param content 原文
     * @param toHex   true返回hex编码，false返回base64编码
     * @return md5摘要串
     */
    public static String md5WithFlag(String content, boolean toHex) {
        // Null or empty input gives "" instead of a digest of zero bytes.
        if (content == null || content.length() == 0) {
            return "";
        }
        byte[] bytes = DigestUtil.digest(content, DigestType.MD5, UTF8_CHARSET);
        return toHex ? HexCodec.encode(bytes) : Base64Codec.encode(bytes);
    }

    /**
     * md5，返回base64编码字符串
     *
     * @param content 原文
     * @return md5后的base64字符串
     */
    public static String md5(String content) {
        return md5WithFlag(content, false);
    }

    /**
     * sha摘要
     *
     * @param content
     * @param digestType 摘要类型
     * @param toHex
     * @return 指定摘要算法的摘要串
     */
    public static String digestWithFlag(String content, DigestType digestType, boolean toHex) {
        if (content == null || content.length() == 0) {
            return "";
        }

        // MD5 is refused here so this path is kept for other digest types; use md5WithFlag for
        // MD5.
        if (digestType == DigestType.MD5) {
            throw new CryptError("请使用正确的sha算法");
        }

        byte[] bytes = DigestUtil.digest(content, digestType, UTF8_CHARSET);
        return toHex ? HexCodec.encode(bytes) : Base64Codec.encode(bytes);
    }

    /**
     * digest
     *
     * @param content    原文
     * @param digestType 摘要类型
     * @return base64编码的摘要串
     */
    public static String digest(String content, DigestType digestType) {
        return digestWithFlag(content, digestType, false);
    }

    /**
     * macWithFlag方法
     *
     * @param data        要进行 mac 处理的内容
     * @param cipherKey   加密key
     * @param hmacType    算法类型
     * @param toHex       标志位，true返回hex编码，false返回base64编码
     * @return 处理后的字符串
     */
    public static String hmacWithFlag(String data, String cipherKey, HmacType hmacType, boolean toHex) {
        // Empty data gives "" before the key is checked, so an empty key is accepted when data is
        // empty.
        if (data == null || data.length() == 0) {
            return "";
        }
        if (cipherKey == null || cipherKey.length() == 0) {
            throw new CryptError("参与mac加密的密钥不能为空");
        }
        String result = "";
        try {
            // Any checked failure is printed and "" is returned, matching the empty-input result.
            byte[] bytes = HmacUtil.computeHmac(data, cipherKey, UTF8_CHARSET, hmacType);
            result = toHex ? HexCodec.encode(bytes) : Base64Codec.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * hmac
     *
     * @param data      内容
     * @param cipherKey 加密key
     * @param hmacType  算法类型
     * @return base64编码的hamc串
     */
    public static String hmac(String data, String cipherKey, HmacType hmacType) {
        return hmacWithFlag(data, cipherKey, hmacType, false);
    }
}
