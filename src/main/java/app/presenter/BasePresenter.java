package app.presenter;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 基础Presenter
 * 持有Activity与回调引用，并提供释放方法
 */
public class BasePresenter {
    
    /** 基础回调监听器 */
    private BasePresenterCallback listener;
    /** Activity引用 */
    private RxAppCompatActivity activity;
    
    /**
     * 基础Presenter回调接口（无方法）
     */
    public interface BasePresenterCallback {
    }
    
    /**
     * 释放资源
     * 清理所有引用，防止内存泄漏
     */
    public void release() {
        // No presenter in this package extends this class; each declares its own release().
        listener = null;
        activity = null;
    }
}
