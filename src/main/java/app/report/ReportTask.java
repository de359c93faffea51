/*
 * Runs one DataReportService call off the caller's thread and publishes its outcome in
 * ReportClient.lastResult, where reportData is polling for it. Any throwable becomes a failed
 * result whose resultCode carries its text.
 */
package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import util.TextUtil;

/**
 * @描述:上传任务类
 */
class ReportTask implements Runnable {
	final ReportClient owner;
    final DataReportRequest request;

    ReportTask(ReportClient owner, DataReportRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            //调用dataReportService对象执行上传动作
            ReportClient.lastResult = owner.dataReportService.reportData(this.request);
        } catch (Throwable e) {
            // Filled before it is published, so the waiting caller never sees it half set.
            DataReportResult failed = new DataReportResult();
            failed.success = false;
            failed.resultCode = "static data rpc upload error, " + TextUtil.throwableToString(e);
            ReportClient.lastResult = failed;
        }
    }

}
