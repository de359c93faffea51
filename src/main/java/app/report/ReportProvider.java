/*
 * Gives out the shared ReportClient and a LogResultChecker from LogCallbackFactory, returning null
 * from both when context is null; getFallbackId always returns null.
 */
package app.report;

import android.content.Context;

import logcheck.LogCallbackFactory;
import logcheck.LogResultChecker;

/**
 * @描述:上传助手类
 */
public class ReportProvider {
    /**
     * 获得上传对象
     * @param context
     * @param appKey
     * @return
     */
    public static ReportService getReportService(Context context, String appKey) {
        // appKey only matters on the first call, since ReportClient keeps its first instance.
        return context == null ? null : ReportClient.getInstance(context, appKey);
    }

    /**
     * 构建LogResultChecker对象
     * @param context
     * @param appKey
     * @return
     */
    public static LogResultChecker getUploadChecker(Context context, String appKey) {
        return context == null ? null : LogCallbackFactory.create(context, appKey);
    }

    public static String getFallbackId() {
        return null;
    }
}
