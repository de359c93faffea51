/*
 * Stand-in for the Alipay device data report request model (in the Alipay SDK, which is kept out of
 * the build): public fields, sent as JSON by the report RPC.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
    public String os;
}
