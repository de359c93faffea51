/*
 * Handles an uncaught exception by showing the message to the user, recording device details,
 * writing a crash log file and closing all activities. onCrash shows the message in a toast from a
 * separate thread. It then fills deviceInfo with the package version and every readable Build
 * field, and saveCrashLog writes that map plus the stack traces to external storage. The
 * deviceInfo map is shared between those two steps, so collection must run before saving.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import manager.ActivityStack;
import log.AppLog;
import com.tormefen.alloc.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class CrashLogger extends CrashHandlerAdapter {

    /**
     * Keys are version names and Build field names. Because this is a HashMap, their order in the
     * log is not fixed, and a later crash overwrites the same keys.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    @Override
    public boolean onCrash(Thread t, Throwable throwable) {
        AppLog.info("AllExceptionImpl", "非自定义异常，Error:" + throwable.getMessage());
        // Toast needs a thread with a Looper, so this thread prepares one, and loop() keeps it
        // alive so the toast can show while the crashing thread carries on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();//调用Looper.prepare()方法
                Toast.makeText(MyApplication.getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                Looper.loop();
            }

        }).start();
        collectDeviceInfo();
        saveCrashLog(throwable);

        try {
            // The three-second pause gives the toast time to appear before activities are finished
            // and the default handler takes over.
            Thread.sleep(3000L);
            ActivityStack.getInstance().finishAll();

        } catch (InterruptedException interrupted) {
            interrupted.printStackTrace();
        }

        // Reports not handled, so the platform's default handler runs after this listener and ends
        // the process; a crashed main thread would otherwise leave the app frozen.
        return false;
    }

    private void collectDeviceInfo() {
        Context context = MyApplication.getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException notFound) {
            AppLog.error("AllExceptionImpl", "an error occured when collect package info", notFound);
        }
        // Reads each Build field by reflection with a null receiver, as static fields require. A
        // field whose read fails, including a null value that makes toString throw, is logged and
        // skipped.
        Field[] fields = Build.class.getDeclaredFields();
        int count = fields.length;

        for (int i = 0; i < count; ++i) {
            Field field = fields[i];

            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
                AppLog.error("AllExceptionImpl", field.getName() + " : " + field.get(null));
            } catch (Exception ex) {
                AppLog.error("AllExceptionImpl", "an error occured when collect crash info", ex);
            }
        }
    }

    private void saveCrashLog(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = this.deviceInfo.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);

        // Walks getCause until it is null and appends each cause's trace again after the top-level
        // trace.
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }

        printWriter.close();
        sb.append(writer.toString());

        // A failure in creating the directory or writing the file is logged and swallowed, so
        // crash handling carries on.
        try {
            long timestamp = System.currentTimeMillis();
            String time = this.dateFormat.format(new Date());
            // Names follow crash-<yyyy-MM-dd-HH-mm-ss>-<milliseconds>.log; the millisecond part
            // keeps apart two crashes in the same second.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // When external storage is not mounted, nothing is written and the report is lost.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/crash/ALLoc/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }

        } catch (Exception ex) {
            AppLog.error("AllExceptionImpl", "an error occured while writing file...", ex);
        }
    }
}
