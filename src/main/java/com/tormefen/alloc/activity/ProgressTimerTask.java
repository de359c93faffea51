/*
 * Timer task that, on each run, feeds a TICK DownloadMessage with zero progress and no text
 * straight into UpdateAppActivity.onReceiveEventBusMsg, bypassing EventBus.
 */
package com.tormefen.alloc.activity;

import com.tormefen.alloc.bean.eventbus.DownloadMessage;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final UpdateAppActivity activity;

    ProgressTimerTask(UpdateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 定时刷新已下载的大小；界面由 activity 的 handler 在主线程更新
        activity.onReceiveEventBusMsg(new DownloadMessage(DownloadMessage.TICK, 0, null));
    }
}
