/*
 * Downloads the update package to apkPath, shows its progress and then starts the installer.
 * Observer events and timer ticks both reach onReceiveEventBusMsg, which turns them into Messages
 * for UpdateHandler so the views change on the main thread. A disabled button means a download is
 * running and a bar at 100 means one has finished; the click, back-key and tick code read that
 * view state instead of separate flags.
 */
package com.tormefen.alloc.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.RxActivity;
import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.eventbus.DownloadMessage;
import com.tormefen.alloc.utils.FileUriUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AllocConfig;
import app.net.RetrofitClient;
import scheduler.IoScheduler;
import utils.ToastUtil;

/**
 * 应用更新页界面
 */

public class UpdateAppActivity extends RxActivity implements View.OnClickListener {
    private String downloadUrl;
    /**
     * The same path goes to the download observer, is read by the tick size readout and is opened
     * by installApk.
     */
    private String apkPath = AllocConfig.downloadDir + File.separator + "ALLoc.apk";
    private ProgressBar progressBar;
    private TextView progressText;
    private Button actionButton;

    /**
     * Created anew by each startDownload and cancelled on DONE, on FAILED or in onDestroy; it
     * stays null until the first download starts, for example while the permission request is
     * pending.
     */
    private Timer timer;

    /**
     * Made in onCreate on the main thread, so its messages are handled there.
     */
    private UpdateHandler handler;

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    private void setStatus(String status) {
        actionButton.setText(status);
    }

    /**
     * The button is disabled before the request so that back presses are blocked and ticks are
     * shown; progress goes back to 0 so a retry never counts as finished.
     */
    private void startDownload() {
        // 下载中按钮不可点
        actionButton.setEnabled(false);
        setStatus("正在下载");
        updateProgress(0);
        RetrofitClient.getInstance().getApi().download(downloadUrl)
                .subscribeOn(IoScheduler.getInstance())
                .subscribe(new ApkDownloadObserver(this, "下载更新", apkPath));
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this), 500, 500);
    }

    private void setTipText(String content) {
        progressText.setText(content);
    }

    private void initView() {
        progressBar = findViewById(R.id.pb_update);
        progressText = findViewById(R.id.tv_update_progress);
        actionButton = findViewById(R.id.btn_update);
        actionButton.setOnClickListener(this);
    }

    /**
     * Builds an ACTION_VIEW intent for the file at apkPath with the package-archive MIME type; it
     * runs automatically on DONE and again from the button once progress is 100.
     */
    private void installApk() {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 7.0 起只能经 FileProvider 把文件交给安装程序
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUriUtils.getUri(this, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            // 下载完成后是安装，失败后是重新下载
            if (progressBar.getProgress() == 100) {
                installApk();
            } else {
                startDownload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        downloadUrl = getIntent().getStringExtra("url");
        // The handler must exist before any download starts, because every event and every tick is
        // forwarded to it.
        handler = new UpdateHandler(this);
        initView();
        EventBus.getDefault().register(this);
        // 下载到外部存储，先要有存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startDownload();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Dropping queued messages keeps ticks or results that were already posted from touching
        // the views after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 下载中不能返回
        if (keyCode == KeyEvent.KEYCODE_BACK && !actionButton.isEnabled()) {
            ToastUtil.show(this, "正在下载新版本，请稍候");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * what keeps the event kind, arg1 the percentage and obj the text; for example, a FAILED event
     * becomes what FAILED, arg1 0 and obj the error message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = false, priority = 1)
    public void onReceiveEventBusMsg(DownloadMessage downloadMessage) {
        // 下载线程和计时线程也会调到这里，界面一律经 handler 回到主线程更新
        handler.obtainMessage(downloadMessage.getWhat(), downloadMessage.getProgress(), 0,
                downloadMessage.getText()).sendToTarget();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                setStatus("重新下载");
                setTipText("没有存储权限，无法下载新版本");
            }
        }
    }

    /**
     * Holds the activity only weakly so that queued messages do not keep a destroyed activity
     * alive; the class is static for the same reason.
     */
    private static final class UpdateHandler extends Handler {
        private WeakReference<UpdateAppActivity> activityRef;

        UpdateHandler(UpdateAppActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateAppActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case DownloadMessage.TICK:
                    // 下载结束后排在后面的刷新不再覆盖结果
                    if (activity.actionButton.isEnabled()) {
                        break;
                    }
                    // Example: with 3,145,728 bytes on disk and the bar at 45, the text shows the
                    // formatted size followed by （45%）.
                    activity.setTipText("已下载 " + Formatter.formatFileSize(activity, new File(activity.apkPath).length())
                            + "（" + activity.progressBar.getProgress() + "%）");
                    break;
                case DownloadMessage.PROGRESS:
                    // arg1 is the truncated percentage from ApkDownloadObserver.
                    activity.updateProgress(msg.arg1);
                    break;
                case DownloadMessage.DONE:
                    // Stops ticks first so that none overwrites the result; a tick already queued
                    // is still skipped, because the button is re-enabled below.
                    activity.timer.cancel();
                    // Setting 100 is what makes a later click install instead of downloading
                    // again.
                    activity.updateProgress(100);
                    activity.setStatus("安装");
                    activity.setTipText("下载完成");
                    activity.actionButton.setEnabled(true);
                    activity.installApk();
                    break;
                case DownloadMessage.FAILED:
                    // Progress keeps its last value, so a click restarts the download as long as
                    // that value is below 100.
                    activity.timer.cancel();
                    activity.setStatus("重新下载");
                    activity.setTipText("下载失败：" + msg.obj);
                    activity.actionButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }
}
