/*
 * Loads one page of payment records at a time through the shared Retrofit API and hands the list
 * to one PayRecordListener. The caller-supplied type is echoed back untouched in every callback,
 * so a caller can tell which request a result belongs to. The stream runs on the IO scheduler,
 * reports on the main thread and ends when the held activity is destroyed.
 */
package app.presenter;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.PayRecordBean;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;

import java.util.List;

import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import app.net.RetrofitClient;

/**
 * 支付记录Presenter
 * 负责支付记录相关网络请求，支持分页加载支付历史
 */
public class PayRecordPresenter {
    
    /** 支付记录回调监听器 */
    private PayRecordListener listener;
    /** Activity引用，用于获取生命周期防止内存泄漏 */
    private RxAppCompatActivity activity;
    
    /**
     * 支付记录回调接口
     */
    public interface PayRecordListener {
        /**
         * 支付记录加载成功回调
         * @param type 请求时传入的类型，原样回传
         * @param data 支付记录列表
         */
        void onSuccess(int type, List<PayRecordBean> data);
        
        /**
         * 支付记录加载失败回调
         * @param type 请求时传入的类型，原样回传
         * @param code 错误代码
         * @param msg 错误信息描述
         */
        void onError(int type, int code, String msg);
    }
    
    /**
     * 构造函数
     * @param listener 回调监听器
     * @param activity Activity引用
     */
    public PayRecordPresenter(PayRecordListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }
    
    /**
     * 加载支付记录
     * 分页获取支付历史记录，每次20条
     * @param type 请求类型，原样回传给回调
     * @param page 页码
     */
    public void loadPayRecords(final int type, long page) {
        // Page size is fixed at 20. There is no activity guard here, so the method must not be
        // called after release(); otherwise activity.lifecycle() would throw a
        // NullPointerException.
        RetrofitClient.getInstance().getApi()
                .getPayRecords(page, 20)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<List<PayRecordBean>>("支付记录") {
                    @Override
                    public void onSuccess(Result<List<PayRecordBean>> r) {
                        if (r.isSuccess()) {
                            // The listener is checked inline on each path, since release() may
                            // clear it before the response arrives.
                            if (listener != null) {
                                listener.onSuccess(type, r.getData());
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(type, r.getCode(), r.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        if (listener != null) {
                            // Transport failures reach the same onError as server rejections, with
                            // the observer's code and description.
                            listener.onError(type, code, desc);
                        }
                    }
                });
    }
    
    /**
     * 清理资源
     * 清理引用，防止内存泄漏
     */
    public void release() {
        // After this, any response still in flight finds a null listener and is discarded.
        listener = null;
        activity = null;
    }
}
