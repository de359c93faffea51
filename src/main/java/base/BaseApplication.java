/*
 * Application base that keeps ActivityStack in step with activity lifecycles: each activity is
 * added when created and removed when destroyed, and the other callbacks do nothing.
 */
package base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import manager.ActivityStack;

/**
 * 应用基类: 通过生命周期回调记录打开的界面
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering in onCreate, before any activity starts, means the first activity's creation
        // is already seen.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // An activity recreated on a configuration change is removed here and its new
                // instance is added by onActivityCreated.
                ActivityStack.getInstance().remove(activity);
            }
        });
    }
}
