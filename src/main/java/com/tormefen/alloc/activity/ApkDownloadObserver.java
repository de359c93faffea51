package com.tormefen.alloc.activity;

import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.network.observer.FileCallbackObserver;

import java.io.File;

/**
 * 应用程序下载回掉
 *
 */

class ApkDownloadObserver extends FileCallbackObserver {

    final UpdateAppActivity activity;

    /**
     * Holds the activity strongly for as long as this observer lives. key and filePath go to
     * FileCallbackObserver unchanged.
     */
    ApkDownloadObserver(UpdateAppActivity activity, String key, String filePath) {
        super(key, filePath);
        this.activity = activity;
    }

    /**
     * The float progress and long total are boxed as Float and Long.
     */
    @Override
    public void onProgress(float progress, long total) {
        // the argument array has four slots, the last one stays empty
        OmasStub.omasVoid(164, new Object[]{this, progress, total, null});
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        OmasStub.omasVoid(165, new Object[]{this, code, errorMsg});
    }

    @Override
    public void onSuccess(File file) {
        OmasStub.omasVoid(166, new Object[]{this, file});
    }
}
