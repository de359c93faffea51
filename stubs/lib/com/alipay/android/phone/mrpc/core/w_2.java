/*
 * Stand-in for the Alipay mobile RPC factory type (obfuscated w_2 in the Alipay SDK, which is kept
 * out of the build): makes a proxy of an RPC service interface for a config.
 */
package com.alipay.android.phone.mrpc.core;

public interface w_2 {
    <T> T a(Class<T> service, aa_2 config);
}
