/*
 * Wraps the friend, binding, offline-message and fence endpoints of the shared Retrofit API for
 * one screen. Each public method issues one request on the IO scheduler, gets its callbacks on the
 * main thread, and ends the stream when the held activity reaches DESTROY. Results go to the
 * single FriendBindListener through notifySuccess and notifyError, tagged with an int type: 1 add
 * friend, 2 bind list, 3 unbind, 6 fence list, 7 fence trigger. release() clears both fields.
 * After that every request method returns at once, and late results of the listener-based calls
 * are dropped.
 */
package app.presenter;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.activity.BaseActivity;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.OfflineMsgBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.bind.BindPhoneData;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;

import java.util.List;

import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import manager.ActivityStack;
import app.net.RetrofitClient;

/**
 * 好友绑定Presenter
 * 负责好友添加、绑定管理、围栏信息、离线消息等相关网络请求
 * 功能包括：添加好友、离线消息拉取、绑定列表管理、围栏操作等
 */
public class FriendBindPresenter {
    
    /** Activity引用，用于生命周期绑定和网络请求 */
    private RxAppCompatActivity activity;
    /** 回调监听器 */
    private FriendBindListener listener;
    
    /**
     * 好友绑定回调接口
     */
    public interface FriendBindListener {
        /**
         * 操作成功回调
         * @param type 回调类型，用于区分不同的操作
         * @param data 返回的数据
         */
        void onSuccess(int type, Object data);
        
        /**
         * 操作失败回调
         * @param type 回调类型
         * @param code 错误代码
         * @param msg 错误信息
         */
        void onError(int type, int code, String msg);
    }
    
    /**
     * 构造函数
     * @param activity Activity上下文
     * @param listener 回调监听器
     */
    public FriendBindPresenter(RxAppCompatActivity activity, FriendBindListener listener) {
        // Both references are kept until release(); the activity supplies the lifecycle that each
        // request is bound to.
        this.activity = activity;
        this.listener = listener;
    }
    
    /**
     * 添加好友方法
     * 向服务器发送添加好友请求
     * @param friendId 好友ID
     */
    public void addFriend(final String friendId) {
        // After release() the activity is null, so the call is skipped, since activity.lifecycle()
        // is needed below.
        if (activity == null) return;
        
        // bindUntilEvent completes the stream on DESTROY, so neither callback runs after the
        // activity is destroyed; subscribeOn and observeOn put the request on the IO scheduler and
        // the callbacks on the main thread, as in every method of this class.
        RetrofitClient.getInstance().getApi()
                .addFriend(friendId)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("添加好友") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        // Only result codes 202 and 203 count as success here, not isSuccess();
                        // any other code is reported as a type 1 error with the server message. On
                        // success the payload is overwritten with the requested friendId and the
                        // whole Result is passed on, not just its data, so the listener gets r
                        // with getData() equal to friendId.
                        if (r.getCode() == 202 || r.getCode() == 203) {
                            r.setData(friendId);
                            notifySuccess(1, r);
                        } else {
                            notifyError(1, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // Transport or parsing failures reported by the observer use the same type
                        // 1 as server-side rejections.
                        notifyError(1, code, desc);
                    }
                });
    }
    
    /**
     * 加载离线消息方法
     * 获取离线期间的消息通知
     */
    public void loadOfflineMessages() {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .getOfflineMessages()
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<List<OfflineMsgBean>>("离线消息") {
                    @Override
                    public void onSuccess(Result<List<OfflineMsgBean>> r) {
                        // Only the first message of a non-empty list is shown and the rest are
                        // ignored; nothing is sent to the listener on any path.
                        if (r.isSuccess()) {
                            List<OfflineMsgBean> list = r.getData();
                            if (list != null && list.size() > 0) {
                                OfflineMsgBean msg = list.get(0);
                                // The alert is shown on whatever activity is on top of
                                // ActivityStack, which may not be the activity this request is
                                // bound to; that top activity is cast to BaseActivity.
                                BaseActivity currentActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
                                currentActivity.showAlert(msg.getUfrom(), msg.getMessageId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // 静默处理
                    }
                });
    }
    
    /**
     * 加载绑定列表方法
     * 获取当前用户的绑定设备列表
     */
    public void loadBindList() {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .getBindList()
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<BindPhoneData>("绑定列表") {
                    @Override
                    public void onSuccess(Result<BindPhoneData> r) {
                        if (r.isSuccess()) {
                            // Type 2 carries the BindPhoneData payload as returned; a null data
                            // field is passed through unchanged.
                            notifySuccess(2, r.getData());
                        } else {
                            notifyError(2, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(2, code, desc);
                    }
                });
    }
    
    /**
     * 解绑手机方法
     * 删除指定的绑定设备
     * @param bean 绑定设备信息
     */
    public void unbindPhone(final BindPhoneBean bean) {
        // bean is dereferenced for getT_id() before the request is built, so it must not be null.
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .unbindPhone(bean.getT_id())
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("删除绑定") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        if (r.isSuccess()) {
                            // The caller's own bean is echoed back rather than any server data,
                            // letting the listener know which entry was removed.
                            notifySuccess(3, bean);
                        } else {
                            notifyError(3, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(3, code, desc);
                    }
                });
    }
    
    /**
     * 加载围栏列表方法
     * 获取当前用户的电子围栏列表
     */
    public void loadFences() {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .getFences()
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<List<FenceBean>>("自己围栏") {
                    @Override
                    public void onSuccess(Result<List<FenceBean>> r) {
                        if (r.isSuccess()) {
                            // Type 6 passes the fence list exactly as the server returned it.
                            notifySuccess(6, r.getData());
                        } else {
                            notifyError(6, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(6, code, desc);
                    }
                });
    }
    
    /**
     * 触发围栏方法
     * 发送围栏触发事件到服务器
     */
    public void triggerFence(long fid, double longitude, double latitude, int radius, long beat) {
        if (activity == null) return;
        
        // 两个坐标参数以与本方法相反的顺序传入接口
        RetrofitClient.getInstance().getApi()
                .triggerFence(fid, latitude, longitude, radius, beat)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("触发围栏") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        // Only codes 4011 and 4022 produce a callback, as a type 7 error. Every
                        // other response and every failure is dropped, so type 7 never arrives
                        // through onSuccess.
                        if (r.getCode() == 4011 || r.getCode() == 4022) {
                            notifyError(7, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // 静默处理失败情况
                    }
                });
    }
    
    /**
     * 通知成功回调
     * @param type 回调类型
     * @param data 返回数据
     */
    private void notifySuccess(int type, Object data) {
        // Both notify helpers check the listener because release() may have nulled it while a
        // request was in flight.
        if (listener != null) {
            listener.onSuccess(type, data);
        }
    }
    
    /**
     * 通知错误回调
     * @param type 回调类型
     * @param code 错误代码
     * @param msg 错误信息
     */
    private void notifyError(int type, int code, String msg) {
        if (listener != null) {
            listener.onError(type, code, msg);
        }
    }
    
    /**
     * 释放资源方法
     * 清理引用，防止内存泄漏
     */
    public void release() {
        // Clearing activity makes later request calls return early; clearing listener silences
        // responses that are still in flight.
        activity = null;
        listener = null;
    }
}
