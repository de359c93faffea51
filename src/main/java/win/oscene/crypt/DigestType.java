/*
 * Lists two digest algorithms, each holding the standard algorithm name that its getter returns
 * unchanged.
 */
package win.oscene.crypt;

/**
 * 摘要算法类型
 */
public enum DigestType {
    MD5("MD5"),
    SHA1("SHA-1");

    private final String type;

    DigestType(String type) {
        this.type = type;
    }

    /**
     * MessageDigest使用的算法名
     */
    public String getType() {
        return type;
    }
}
