/*
 * Builds a LogResultChecker that looks up the ReportService for the captured context and appKey on
 * every check. It returns false when no service is available, and otherwise the upload's own
 * result.
 */
package logcheck;

import android.content.Context;

import org.json.JSONException;

import app.report.ReportProvider;
import app.report.ReportService;

/**
 * 构建LogResultChecker对象: 日志经ReportService上传
 */
public class LogCallbackFactory {

    public static LogResultChecker create(final Context context, final String appKey) {
        return new LogResultChecker() {
            @Override
            public boolean check(String error) throws JSONException {
                ReportService service = ReportProvider.getReportService(context, appKey);
                return service != null && service.uploadLog(error);
            }
        };
    }
}
