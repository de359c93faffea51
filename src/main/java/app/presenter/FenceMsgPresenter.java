/*
 * Loads fence messages for a bound phone in pages and remembers where the last page ended, so a
 * follow-up call can continue from it. queryMessages sends sort 0 for a fresh list, or the stored
 * lastSort when listType is 2. On a non-empty successful page it stores the last item's sort for
 * the next call. Results go to FenceMsgCallback on the main thread until detach() clears the
 * callback.
 */
package app.presenter;

import app.net.RetrofitClient;
import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.FenceMsgBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;

import java.util.List;

/**
 * Presenter for handling fence message operations
 */
public class FenceMsgPresenter {

    private RxAppCompatActivity activity;
    private FenceMsgCallback callback;
    /**
     * Sort of the last message of the most recent non-empty page. It stays unchanged on empty
     * pages and errors, and it is per instance, so a new presenter starts again from 0.
     */
    private long lastSort = 0L;

    public FenceMsgPresenter(RxAppCompatActivity activity, FenceMsgCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Query fence messages
     * @param bindPhoneBean bind phone bean
     * @param type type passed to the query
     * @param listType list type (2 continues after the last loaded message), passed back to the callback
     */
    public void queryMessages(BindPhoneBean bindPhoneBean, int type, int listType) {
        if (activity == null) return;
        
        long sort = 0;
        // Example: a first call with listType 1 sends 0. If that page's last item has sort 37, a
        // later call with listType 2 sends 37.
        if (listType == 2) {
            sort = lastSort;
        }
        
        RetrofitClient.getInstance().getApi().fenceMessages(bindPhoneBean.getPhone(), type, sort)
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<List<FenceMsgBean>>("围栏消息") {
                    @Override
                    public void onSuccess(Result<List<FenceMsgBean>> result) {
                        if (result.isSuccess()) {
                            List<FenceMsgBean> data = result.getData();
                            if (data != null && data.size() > 0) {
                                lastSort = data.get(data.size() - 1).getSort();
                            }
                            
                            // The callback's value is the listType and extra is the data, which
                            // may be null or empty.
                            notifyValues(0, listType, data);
                        } else {
                            // On both error paths the listType fills the errorCode slot of
                            // onFenceMsgError. The server or transport error code itself is not
                            // passed on.
                            notifyError(0, listType, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(0, listType, errorMsg);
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
     * Notify callback of success with value and extra
     */
    private void notifyValues(int code, Object value, Object extra) {
        if (callback != null) callback.onResult(code, value, extra);
    }

    /**
     * Notify callback of error
     */
    private void notifyError(int code, int errorCode, String errorMsg) {
        if (callback != null) callback.onFenceMsgError(code, errorCode, errorMsg);
    }

    /**
     * Callback interface for fence message operations
     */
    public interface FenceMsgCallback {
        void onResult(int code, Object value, Object extra);
        void onFenceMsgError(int code, int errorCode, String errorMsg);
    }
}
