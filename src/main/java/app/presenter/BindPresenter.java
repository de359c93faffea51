/*
 * Sends an agree-bind request for a device and phone, then reports the outcome two ways: a
 * CustomMsg wrapped in a Cmd addressed to the deviceId goes out through SocketManager, and then
 * the BindCallback is told. The request runs on the IO scheduler, delivers on the main-thread
 * scheduler and is dropped when the activity is destroyed.
 */
package app.presenter;

import app.net.RetrofitClient;
import scheduler.IoScheduler;
import app.socket.SocketManager;
import uithread.MainThreadScheduler;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.bean.socket.Cmd;
import com.tormefen.alloc.bean.socket.CustomMsg;
import com.tormefen.alloc.network.observer.EventResultObserver;

/**
 * Presenter for agreeing to bind requests
 */
public class BindPresenter {

    /**
     * Cleared by detach(). agreeBind checks it first and does nothing once it is null, because the
     * request needs its lifecycle.
     */
    private RxAppCompatActivity activity;
    private BindCallback callback;

    public BindPresenter(RxAppCompatActivity activity, BindCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Agree to bind with device
     * @param deviceId device ID
     * @param phone phone number
     */
    public void agreeBind(String deviceId, String phone) {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi().agreeBind(deviceId, phone)
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<Object>("同意绑定") {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // On success the device is told first over the socket, and only then does
                        // the callback get code 0. Every error path below also passes 0 as the
                        // first argument, so the view tells outcomes apart by which callback
                        // method runs.
                        if (result.isSuccess()) {
                            // Send the result over the socket
                            CustomMsg msg = new CustomMsg(0, "用户已同意申请");
                            Cmd cmd = new Cmd(msg, deviceId);
                            SocketManager.getInstance().sendCmd(cmd);
                            
                            notifyCode(0);
                        } else {
                            // Send the error over the socket
                            CustomMsg msg;
                            // A server code of 201 maps to a socket message of type 3. Every other
                            // unsuccessful code, and the transport failure below, map to type 2.
                            if (result.getCode() == 201) {
                                // Bind limit reached
                                msg = new CustomMsg(3, "绑定已达上限");
                            } else {
                                // Other error
                                msg = new CustomMsg(2, "绑定失败");
                            }
                            
                            Cmd cmd = new Cmd(msg, deviceId);
                            SocketManager.getInstance().sendCmd(cmd);
                            
                            notifyError(0, result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Send the error over the socket
                        CustomMsg msg = new CustomMsg(2, "绑定失败");
                        Cmd cmd = new Cmd(msg, deviceId);
                        SocketManager.getInstance().sendCmd(cmd);
                        
                        notifyError(0, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Detach from activity
     */
    public void detach() {
        // Nulling both fields stops new requests and silences callbacks from requests still in
        // flight. The socket messages of those requests are still sent.
        this.activity = null;
        this.callback = null;
    }

    /**
     * Notify callback of result code
     */
    private void notifyCode(int code) {
        if (callback != null) callback.onCode(code);
    }

    /**
     * Notify callback of error
     */
    private void notifyError(int code, int errorCode, String errorMsg) {
        if (callback != null) callback.onError(code, errorCode, errorMsg);
    }

    /**
     * Callback interface for bind operations
     */
    public interface BindCallback {
        void onCode(int code);
        void onError(int code, int errorCode, String errorMsg);
    }
}
