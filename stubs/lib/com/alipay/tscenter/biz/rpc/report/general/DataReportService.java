/*
 * Stand-in for the Alipay device data report RPC service interface (in the Alipay SDK, which is kept
 * out of the build). Called through an h_2 proxy, which sends it to the configured server's report
 * endpoint.
 */
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
