/*
 * Checks whether the user may view tracks, and loads a user's track list, through the shared
 * Retrofit API. Both requests run on the IO scheduler, deliver on the main thread and stop at the
 * activity's DESTROY event. Success callbacks carry type 1 for the permission check and 2 for the
 * track list, plus the phone string the caller passed in as the userId argument. Errors carry only
 * type, code and message. release() nulls both fields.
 */
package app.presenter;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.TrackBean;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;

import java.util.List;

import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import app.net.RetrofitClient;

/**
 * 轨迹Presenter
 * 负责用户轨迹相关网络请求，包括权限检查和轨迹数据获取
 * 功能包括：轨迹权限验证、历史轨迹查询
 */
public class TrackPresenter {
    
    /** Activity引用，用于生命周期绑定和网络请求 */
    private RxAppCompatActivity activity;
    /** 回调监听器 */
    private TrackListener listener;
    
    /**
     * 轨迹回调接口
     */
    public interface TrackListener {
        /**
         * 操作成功回调
         * @param type 回调类型，用于区分不同的操作
         * @param userId 用户ID
         * @param data 返回的数据
         */
        void onSuccess(int type, String userId, Object data);
        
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
    public TrackPresenter(RxAppCompatActivity activity, TrackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
    /**
     * 检查轨迹权限方法
     * 验证用户是否有权限查看轨迹信息
     * @param phone 用户手机号
     */
    public void checkTrackPermission(final String phone) {
        // phone is not sent with this request; it is captured only so it can be returned alongside
        // the Boolean result.
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .checkTrackPermission()
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<Boolean>("轨迹权限") {
                    @Override
                    public void onSuccess(Result<Boolean> r) {
                        if (r.isSuccess()) {
                            // r.getData() is the server's Boolean, and a null data field is passed
                            // through unchanged, so the listener must not unbox it without a
                            // check.
                            notifySuccess(1, phone, r.getData());
                        } else {
                            notifyError(1, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // Failures use the same type as server rejections, so type 1 errors mix
                        // transport errors and permission-check errors.
                        notifyError(1, code, desc);
                    }
                });
    }
    
    /**
     * 加载轨迹数据方法
     * 获取指定用户的轨迹历史记录
     * @param phone 用户手机号
     */
    public void loadTracks(final String phone) {
        if (activity == null) return;
        
        // Here phone is the request argument and is also echoed back, so the list can be matched
        // to the user it was fetched for.
        RetrofitClient.getInstance().getApi()
                .getTracks(phone)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<List<TrackBean>>("获取轨迹") {
                    @Override
                    public void onSuccess(Result<List<TrackBean>> r) {
                        if (r.isSuccess()) {
                            notifySuccess(2, phone, r.getData());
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
     * 通知成功回调
     * @param type 回调类型
     * @param phone 用户手机号
     * @param data 返回数据
     */
    private void notifySuccess(int type, String phone, Object data) {
        // The null check covers results arriving after release().
        if (listener != null) {
            listener.onSuccess(type, phone, data);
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
        // After this, both request methods return immediately and late responses go nowhere.
        activity = null;
        listener = null;
    }
}
