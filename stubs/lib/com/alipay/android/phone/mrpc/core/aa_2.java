/*
 * Stand-in for the Alipay mobile RPC config class (obfuscated aa_2 in the Alipay SDK, which is kept
 * out of the build): holds the app key sent with every report call made by h_2's proxies.
 */
package com.alipay.android.phone.mrpc.core;

public class aa_2 {
    private String appKey;

    /** Sets the app key. */
    public void a(String appKey) {
        this.appKey = appKey;
    }

    /** The app key. */
    public String a() {
        return appKey;
    }
}
