/*
 * Lazily built singleton holding two RPC service objects. reportData starts a ReportTask thread
 * that writes its outcome into the static lastResult, then polls that field until it is set or
 * five minutes pass. uploadLog calls the bug-track service directly and reads a success flag from
 * its JSON reply.
 */
package app.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa_2;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.android.phone.mrpc.core.w_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import util.TextUtil;

/**
 * @描述:日志上传
 */
public class ReportClient implements ReportService {
    //实例
    private static ReportClient instance = null;
    private w_2 rpcFactory = null;
    private BugTrackMessageService bugTrackService = null;
    /**
     * Package-private so ReportTask can call it from its own thread.
     */
    DataReportService dataReportService = null;

    /**
     * 构造函数
     * @param context
     * @param appKey
     */
    private ReportClient(Context context, String appKey) {
        aa_2 rpcConfig = new aa_2();
        rpcConfig.a(appKey);
        rpcFactory = new h_2(context);
        this.bugTrackService = rpcFactory.a(BugTrackMessageService.class, rpcConfig);
        this.dataReportService = rpcFactory.a(DataReportService.class, rpcConfig);
    }

    /**
     * 获得ReportClient对象
     * @param context
     * @param appKey
     * @return
     */
    public synchronized static ReportClient getInstance(Context context, String appKey) {
        //如果当前的instance为空，重新new 一个
        if (instance == null) {
            // Only the first call's context and appKey are used; later calls get the same instance
            // whatever they pass.
            instance = new ReportClient(context, appKey);
        }
        return instance;
    }

    //上一次上传结果
    static volatile DataReportResult lastResult = null;

    /**
     * 生成线程获取上传结果
     * @param request 上传请求
     * @return 上传结果
     */
    @Override
    public synchronized DataReportResult reportData(DataReportRequest request) throws InterruptedException {
        DataReportResult result = null;
        // With a null request the method returns null without starting a thread.
        if (request != null) {
            if (dataReportService != null) {
                // The static result is reset before the task starts, so the loop only waits for
                // this task's result; calls take turns, so none resets another's.
                lastResult = null;
                Thread t = new Thread(new ReportTask(this, request));
                t.start();

                // Polling every 50 ms from 300000 down to 0 allows about 6001 sleeps, just over
                // five minutes; on timeout lastResult is still null, and so is the returned value.
                int timeout = 5 * 60 * 1000;
                //未获取到结果时循环，每次休眠50毫秒，最多等待5分钟
                while (lastResult == null && timeout >= 0) {
                    Thread.sleep(50);
                    timeout -= 50;
                }
            }

            result = lastResult;
        }
        return result;
    }

    /**
     * Returns false for an empty log, a missing service, a call that throws or an empty reply. A
     * reply without a success key makes get throw JSONException, which is passed to the caller.
     */
    @Override
    public boolean uploadLog(String log) throws JSONException {
        if (TextUtil.isEmpty(log)) {
            return false;
        }

        if (bugTrackService != null) {
            String result = null;
            try {
                //将日志编码后上传
                result = bugTrackService.logCollect(TextUtil.encode(log));
            } catch (Throwable e) {
            }

            if (!TextUtil.isEmpty(result)) {
                JSONObject resultJson = new JSONObject(result);
                return (Boolean) resultJson.get("success");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
