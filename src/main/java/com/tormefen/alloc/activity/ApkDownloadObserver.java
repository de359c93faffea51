/*
 * Turns download callbacks for the update package into DownloadMessage events on the default
 * EventBus, which UpdateAppActivity receives and passes on to its handler; progress, failure and
 * success each map to one message kind.
 */
package com.tormefen.alloc.activity;

import com.tormefen.alloc.bean.eventbus.DownloadMessage;
import com.tormefen.alloc.network.observer.FileCallbackObserver;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用程序下载回掉
 *
 */

class ApkDownloadObserver extends FileCallbackObserver {

    final UpdateAppActivity activity;

    ApkDownloadObserver(UpdateAppActivity activity, String key, String filePath) {
        super(key, filePath);
        this.activity = activity;
    }

    /**
     * progress runs from 0 to 1; total is the size in bytes.
     */
    @Override
    public void onProgress(float progress, long total) {
        // The fraction is scaled and then truncated: 0.457 posts 45 and 0.999 posts 99, so only
        // onSuccess ever reports 100.
        EventBus.getDefault().post(new DownloadMessage(DownloadMessage.PROGRESS, (int) (progress * 100), null));
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        EventBus.getDefault().post(new DownloadMessage(DownloadMessage.FAILED, 0, errorMsg));
    }

    @Override
    public void onSuccess(File file) {
        EventBus.getDefault().post(new DownloadMessage(DownloadMessage.DONE, 100, file.getPath()));
    }
}
