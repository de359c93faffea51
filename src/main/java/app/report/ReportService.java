/*
 * Upload interface: reportData sends a report request, can be interrupted, and returns its result;
 * uploadLog sends a log string and reports success as a boolean.
 */
package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * @描述:上传服务
 */
public interface ReportService {

    DataReportResult reportData(DataReportRequest request) throws InterruptedException;

    boolean uploadLog(String log) throws JSONException;
}
