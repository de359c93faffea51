/*
 * Stand-in for the Alipay device-fingerprint RPC service interface (in the Alipay SDK, which is kept
 * out of the build): uploads an encoded log; answers JSON text {"success":true|false}. Called
 * through an h_2 proxy, which sends it to the configured server's report endpoint.
 */
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String log);
}
