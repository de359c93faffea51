package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.omes.scorpion.OmasStub;
import com.trello.rxlifecycle2.components.RxActivity;
import com.tormefen.alloc.bean.eventbus.DownloadMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AllocConfig;

/**
 * 应用更新页界面
 */

public class UpdateAppActivity extends RxActivity implements View.OnClickListener {
    private String downloadUrl;
    /**
     * Fixed file name inside AllocConfig.downloadDir. For example, a downloadDir of /sdcard/dl
     * gives /sdcard/dl/ALLoc.apk, so every instance targets the same path.
     */
    private String apkPath = AllocConfig.downloadDir + File.separator + "ALLoc.apk";
    private ProgressBar progressBar;
    private TextView progressText;
    private Button actionButton;

    private Timer timer;

    private UpdateHandler handler;

    private void updateProgress(int progress) {
        OmasStub.omasVoid(72, new Object[]{this, progress});
    }

    private void setStatus(String status) {
        OmasStub.omasVoid(76, new Object[]{this, status});
    }

    private void startDownload() {
        OmasStub.omasVoid(78, new Object[]{this});
    }

    private void setTipText(String content) {
        OmasStub.omasVoid(80, new Object[]{this, content});
    }

    private void initView() {
        OmasStub.omasVoid(82, new Object[]{this});
    }

    private void installApk() {
        OmasStub.omasVoid(84, new Object[]{this});
    }

    @Override
    public void onClick(View v) {
        OmasStub.omasVoid(85, new Object[]{this, v});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(86, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(87, new Object[]{this});
    }

    /**
     * Returning true marks the key as consumed. False lets it continue to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return OmasStub.omasBoolean(88, new Object[]{this, keyCode, event});
    }

    /**
     * Events arrive on the main thread and are always queued, even when posted from it. Priority 1
     * runs this before lower-priority subscribers, and sticky false means events posted before
     * registration are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = false, priority = 1)
    public void onReceiveEventBusMsg(DownloadMessage downloadMessage) {
        OmasStub.omasVoid(89, new Object[]{this, downloadMessage});
    }

    /**
     * permissions and grantResults match by index, and both can be empty when the request is
     * interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OmasStub.omasVoid(90, new Object[]{this, requestCode, permissions, grantResults});
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * from being collected.
     */
    private static final class UpdateHandler extends Handler {
        private WeakReference<UpdateAppActivity> activityRef;

        UpdateHandler(UpdateAppActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // this is the handler, not the activity. The activity is reached only through
            // activityRef and may already be gone.
            OmasStub.omasVoid(169, new Object[]{this, msg});
        }
    }
}
