/*
 * Both methods return RxJava's shared Schedulers.io() pool; getScheduler only delegates to
 * getInstance.
 */
package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求所在的 I/O 线程池
 */
public class IoScheduler {

    public static Scheduler getInstance() {
        return Schedulers.io();
    }

    public static Scheduler getScheduler() {
        return getInstance();
    }
}
