/*
 * Asks the server whether a newer app version exists and, when it does, hands the download URL to
 * one VersionListener. The request runs on the IO scheduler, reports on the main thread and stops
 * when the held activity is destroyed. Only a response with code 201 reaches the listener; every
 * other code and any failure is ignored.
 */
package app.presenter;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;

import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import app.net.RetrofitClient;

/**
 * 版本管理Presenter
 * 负责应用版本检查和更新相关网络请求
 * 功能包括：版本检测、更新提醒等
 */
public class VersionPresenter {
    
    /** Activity引用，用于生命周期绑定和网络请求 */
    private RxAppCompatActivity activity;
    /** 回调监听器 */
    private VersionListener listener;
    
    /**
     * 版本回调接口
     */
    public interface VersionListener {
        /**
         * 发现新版本回调（返回码为201时）
         */
        void onNewVersion(String downloadUrl);
    }
    
    /**
     * 构造函数
     * @param activity Activity上下文
     * @param listener 回调监听器
     */
    public VersionPresenter(RxAppCompatActivity activity, VersionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
    /**
     * 检查版本更新方法
     * 向服务器查询最新版本信息
     */
    public void checkVersion() {
        if (activity == null) return;
        
        // Both arguments are fixed literals, so every call sends the same query.
        RetrofitClient.getInstance().getApi()
                .checkVersion("FL_AA", 100)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("版本更新") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        // The listener check covers responses arriving after release();
                        // r.getData() is passed on as the download URL with no further checks.
                        if (r.getCode() == 201 && listener != null) {
                            listener.onNewVersion(r.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // 静默处理
                    }
                });
    }
    
    /**
     * 释放资源方法
     * 清理引用，防止内存泄漏
     */
    public void release() {
        listener = null;
        activity = null;
    }
}
