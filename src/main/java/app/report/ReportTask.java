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
        // Any failure produces a result with success false, so a waiting caller ends early instead
        // of waiting out the timeout.
        try {
            //调用dataReportService对象执行上传动作
            ReportClient.lastResult = owner.dataReportService.reportData(this.request);
        } catch (Throwable e) {
            ReportClient.lastResult = new DataReportResult();
            ReportClient.lastResult.success = false;
            ReportClient.lastResult.resultCode = "static data rpc upload error, " + TextUtil.throwableToString(e);
            // This builder is created and discarded; it has no effect.
            new StringBuilder("rpc failed:").append(TextUtil.throwableToString(e));
        }
    }

}
