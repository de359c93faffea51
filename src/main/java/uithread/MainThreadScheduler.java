/*
 * Both methods return RxAndroid's AndroidSchedulers.mainThread() scheduler; getScheduler only
 * delegates to getInstance.
 */
package uithread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 主线程（回调所在的线程）
 */
public class MainThreadScheduler {

    public static Scheduler getInstance() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getScheduler() {
        return getInstance();
    }
}
