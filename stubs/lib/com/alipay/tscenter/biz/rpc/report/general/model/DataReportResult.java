/*
 * Stand-in for the Alipay device data report result model (in the Alipay SDK, which is kept out of
 * the build): public fields, read from the report RPC's JSON reply.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
    public boolean success;
    public String resultCode;
}
