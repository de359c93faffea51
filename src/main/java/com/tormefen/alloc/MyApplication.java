/*
 * Application entry point that, when the process starts, publishes itself as a static singleton
 * and installs a crash handler with a CrashLogger. It then gives WebView a separate data directory
 * when needed and copies the manifest meta-data value "App_code" into a private SharedPreferences
 * file. getInstance and getContext only return something after onCreate has run, because instance
 * is assigned there. setWebViewDataDirSuffix relies on getProcessName, which finds the current
 * process by matching pids.
 */
package com.tormefen.alloc;

import log.AppLog;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import base.BaseApplication;

import app.crash.CrashHandler;
import app.crash.CrashLogger;

import com.tormefen.alloc.utils.PreferenceUtils;

import java.util.List;

public class MyApplication extends BaseApplication {

    /**
     * Assigned once in onCreate and null before that, so static callers must not run ahead of
     * Application creation.
     */
    private static MyApplication instance = null;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so the later steps and any component started afterwards
        // can reach the singleton.
        instance = this;
        CrashHandler.getInstance().install(new CrashLogger());
        // The WebView suffix is applied only when the "isFirstEnter" preference holds a non-empty
        // string; when the key is absent, the default "" skips the step.
        String isFirst = PreferenceUtils.getString(getApplicationContext(), "isFirstEnter", "");
        if (!TextUtils.isEmpty(isFirst)) {
            setWebViewDataDirSuffix();
        }
        // Stays "" if the package lookup throws, so in that case an empty string is what gets
        // stored.
        String App_code ="";
        final PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
            AppLog.log("MLP",info.metaData.getString("App_code"));
            App_code = info.metaData.getString("App_code");
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.log("MLP",e.getMessage());
            e.printStackTrace();
        }
        // apply writes to disk in the background but updates the in-memory map at once, so the
        // read on the next lines already sees the new value; "aa" appears only if nothing is
        // stored.
        SharedPreferences sharedPreferences= getSharedPreferences("App_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("App_code",App_code);
        editor.apply();
        AppLog.log("MLP",sharedPreferences.getString("App_code","aa"));
    }

    public void setWebViewDataDirSuffix() {
        // WebView.setDataDirectorySuffix exists from Android P and must run before any WebView is
        // created in the process. Only processes whose name differs from the package name get a
        // suffix, so the main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.tormefen.alloc".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 获取当前进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public String getProcessName(Context context) {
        // Scans the app's running processes and returns the name whose pid equals this process's
        // pid; it returns null when the context is null or no entry matches.
        if (context != null) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

}
