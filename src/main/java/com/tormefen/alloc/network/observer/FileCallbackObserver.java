/*
 * Streams a downloaded body to filePath on the delivering thread, reporting progress and then the
 * finished file. Stream errors use ResultObserver's code and message mapping, while a failure
 * during copying reports code -1.
 */
package com.tormefen.alloc.network.observer;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * 文件下载回调：在订阅所在的（I/O）线程把回复写入 filePath，
 * 期间回调 onProgress(0~1, 总长度)，完成后 onSuccess(文件)，出错时 onFailure(code, msg)。
 */
public abstract class FileCallbackObserver extends DisposableObserver<ResponseBody> {

    private final String key;
    private final String filePath;

    public FileCallbackObserver(String key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }

    public abstract void onProgress(float progress, long total);

    public abstract void onFailure(int code, String errorMsg);

    public abstract void onSuccess(File file);

    @Override
    public void onNext(ResponseBody body) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // contentLength is -1 when the length is unknown. In that case no progress is reported,
        // only onSuccess.
        long total = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            float reported = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is reported in steps of at least 1% (and at the end).
                float progress = total > 0 ? (float) done / total : 0;
                // reported starts at -1, so the first chunk always reports. Example: with total
                // 100000 and full 8192-byte reads, progress is reported as 0.082, 0.164 and so on,
                // and the final 1.0 comes from done == total.
                if (total > 0 && (progress - reported >= 0.01f || done == total)) {
                    reported = progress;
                    onProgress(progress, total);
                }
            }
        } catch (IOException e) {
            Log.w(key, "download failed", e);
            // The partly written file stays on disk and onSuccess is not called.
            onFailure(-1, e.getMessage());
            return;
        }
        onSuccess(file);
    }

    @Override
    public void onError(Throwable e) {
        Log.w(key, "download failed", e);
        onFailure(ResultObserver.errorCode(e), ResultObserver.errorMessage(e));
    }

    @Override
    public void onComplete() {
        // the body was already written in onNext
    }
}
