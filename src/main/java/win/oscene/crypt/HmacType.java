/*
 * Holds one HMAC algorithm, whose getter returns the standard name, identical to the constant's
 * name.
 */
package win.oscene.crypt;

/**
 * hmac算法类型
 */
public enum HmacType {
    HmacSHA256("HmacSHA256");

    private final String type;

    HmacType(String type) {
        this.type = type;
    }

    /**
     * Mac使用的算法名
     */
    public String getType() {
        return type;
    }
}
