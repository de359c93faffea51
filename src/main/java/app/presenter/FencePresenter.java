package app.presenter;

import app.net.RetrofitClient;
import scheduler.IoScheduler;
import app.socket.SocketManager;
import uithread.MainThreadScheduler;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.bean.socket.Cmd;
import com.tormefen.alloc.bean.socket.CustomMsg;
import com.tormefen.alloc.network.observer.EventResultObserver;

import java.util.List;

/**
 * Presenter for handling fence operations (add, update, delete, list)
 */
public class FencePresenter {

    private RxAppCompatActivity activity;
    private FenceCallback callback;

    public FencePresenter(RxAppCompatActivity activity, FenceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Fetch all fences for a phone number
     * @param phone phone number
     */
    public void fetchFences(String phone) {
        // Returns without a request after detach(), since the lifecycle binding reads the
        // activity.
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi().listFences(phone)
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<List<FenceBean>>("围栏列表") {
                    @Override
                    public void onSuccess(Result<List<FenceBean>> result) {
                        if (result.isSuccess()) {
                            // Callback code 1 marks the fence list; the data is passed on as
                            // returned, even if null.
                            notifyValue(1, result.getData());
                        } else {
                            notifyError(1, result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(1, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Add a new fence
     * @param phone phone number
     * @param latitude latitude
     * @param longitude longitude
     * @param title fence title
     * @param locationTitle location title
     * @param radius fence radius
     * @param isEnter enter flag
     * @param isExit exit flag
     */
    public void addFence(String phone, double latitude, double longitude, String title,
                        String locationTitle, long radius, boolean isEnter, boolean isExit) {
        if (activity == null) return;
        
        // The two coordinates are handed to the api in the opposite order
        RetrofitClient.getInstance().getApi().addFence(phone, longitude, latitude, title, 
                locationTitle, radius, isEnter, isExit)
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<String>("添加围栏") {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.isSuccess()) {
                            // Add and update both report code 2 with a null value, so the caller
                            // cannot tell them apart by code; only the socket message type differs
                            // (8 for add, 9 for update).
                            notifyValue(2, null);
                            
                            // Send the notification over the socket
                            CustomMsg msg = new CustomMsg(8, "围栏添加");
                            // Here the Cmd is addressed by the phone number, not by a device id.
                            Cmd cmd = new Cmd(msg, phone);
                            SocketManager.getInstance().sendCmd(cmd);
                        } else {
                            notifyError(2, result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(2, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Update a fence
     * @param phone phone number
     * @param latitude latitude
     * @param longitude longitude
     * @param title fence title
     * @param locationTitle location title
     * @param radius fence radius
     * @param isEnter enter flag
     * @param isExit exit flag
     * @param fenceId fence ID
     */
    public void updateFence(String phone, double latitude, double longitude, String title,
                           String locationTitle, long radius, boolean isEnter, boolean isExit,
                           long fenceId) {
        if (activity == null) return;
        
        // The two coordinates are handed to the api in the opposite order
        RetrofitClient.getInstance().getApi().updateFence(phone, longitude, latitude, title, 
                locationTitle, radius, isEnter, isExit, fenceId)
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<String>("修改围栏") {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.isSuccess()) {
                            // The callback runs before the socket message is sent, the reverse of
                            // the order in BindPresenter.
                            notifyValue(2, null);
                            
                            // Send the notification over the socket
                            CustomMsg msg = new CustomMsg(9, "围栏修改");
                            Cmd cmd = new Cmd(msg, phone);
                            SocketManager.getInstance().sendCmd(cmd);
                        } else {
                            notifyError(2, result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(2, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Delete a fence
     * @param fenceBean fence to delete
     */
    public void deleteFence(FenceBean fenceBean) {
        if (activity == null) return;
        
        // fenceBean must not be null; its id is read before any request is made.
        RetrofitClient.getInstance().getApi().deleteFence(fenceBean.getId())
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<String>("删除围栏") {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.isSuccess()) {
                            // The same FenceBean passed in is handed back so the caller can remove
                            // it; deleting sends no socket message.
                            notifyValue(3, fenceBean);
                        } else {
                            notifyError(3, result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(3, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Detach from activity
     */
    public void detach() {
        // After this, every request method returns at once and late replies reach no callback.
        this.activity = null;
        this.callback = null;
    }

    /**
     * Notify callback of value
     */
    private void notifyValue(int code, Object value) {
        if (callback != null) callback.onResult(code, value);
    }

    /**
     * Notify callback of error
     */
    private void notifyError(int code, int errorCode, String errorMsg) {
        // Error codes mirror onResult: 1 for listing, 2 for add or update, 3 for delete.
        if (callback != null) callback.onFenceError(code, errorCode, errorMsg);
    }

    /**
     * Callback interface for fence operations
     */
    public interface FenceCallback {
        void onResult(int code, Object value);
        void onFenceError(int code, int errorCode, String errorMsg);
    }
}
