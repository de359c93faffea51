/*
 * Asks the server whether the current user has fence permission and returns the answer to a
 * FencePermissionCallback on the main thread. The caller's code and value are carried through
 * untouched into whichever callback method fires, so one callback can tell several pending checks
 * apart. The request is dropped when the activity is destroyed, and detach() both blocks new
 * queries and silences late results.
 */
package app.presenter;

import app.net.RetrofitClient;
import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;

/**
 * Presenter for checking fence permissions
 */
public class FencePermissionPresenter {

    private RxAppCompatActivity activity;
    private FencePermissionCallback callback;

    public FencePermissionPresenter(RxAppCompatActivity activity, FencePermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Query fence permission status
     * @param code code for callback
     * @param value extra value for callback
     */
    public void queryPermission(int code, Object value) {
        // Without an activity there is no lifecycle to bind to, so the query is skipped and no
        // callback is made.
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi().fencePermission()
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<Boolean>("围栏权限") {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.isSuccess()) {
                            // The server's Boolean is unboxed here, so the callback receives a
                            // primitive flag next to the caller's own code and value.
                            notifyValue(code, result.getData().booleanValue(), value);
                        } else {
                            // An unsuccessful server result and a transport failure both reach
                            // onError2 with the caller's code. They differ only in where the error
                            // code and message come from.
                            notifyError(code, result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(code, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Detach from activity
     */
    public void detach() {
        this.activity = null;
        this.callback = null;
    }

    /**
     * Notify callback of permission result
     * @param code code
     * @param hasPermission whether user has permission
     * @param value extra value
     */
    private void notifyValue(int code, boolean hasPermission, Object value) {
        if (callback != null) callback.onResult(code, hasPermission, value);
    }

    /**
     * Notify callback of error
     */
    private void notifyError(int code, int errorCode, String errorMsg) {
        if (callback != null) callback.onError2(code, errorCode, errorMsg);
    }

    /**
     * Callback interface for fence permission operations
     */
    public interface FencePermissionCallback {
        void onResult(int code, boolean hasPermission, Object value);
        void onError2(int code, int errorCode, String errorMsg);
    }
}
