/*
 * Fetches goods data and creates payment orders through the shared Retrofit API, handing results
 * to one OrderListener. Each request runs on the IO scheduler, reports on the main thread and
 * stops when the held activity is destroyed. Callback types are 0 for goods, 1 for orders whose
 * payType is "ali", and 2 for any other payType. release() nulls both fields, so later calls
 * return early and pending responses are dropped.
 */
package app.presenter;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.GoodsData;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;
import com.tormefen.alloc.utils.JsonUtils;

import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import app.net.RetrofitClient;

/**
 * 订单Presenter
 * 负责订单相关网络请求，包括商品信息获取、订单创建等
 * 按支付类型区分回调
 */
public class OrderPresenter {
    
    /** 订单操作回调监听器 */
    private OrderListener listener;
    /** Activity引用，用于获取生命周期防止内存泄漏 */
    private RxAppCompatActivity activity;
    
    /**
     * 订单相关回调接口
     */
    public interface OrderListener {
        /**
         * 操作成功回调
         * @param type 回调类型（区别操作）
         * @param data 返回的数据
         */
        void onSuccess(int type, Object data);
        
        /**
         * 操作失败回调
         * @param type 回调类型（区别操作）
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
    public OrderPresenter(OrderListener listener, RxAppCompatActivity activity) {
        // The argument order is listener then activity, the reverse of the friend, track and
        // profile presenters.
        this.listener = listener;
        this.activity = activity;
    }
    
    /**
     * 加载商品信息
     * 获取商品信息
     */
    public void loadGoods() {
        // Skipped after release(), because the lifecycle binding below needs the activity.
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .getGoods()
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<GoodsData>("商品信息") {
                    @Override
                    public void onSuccess(Result<GoodsData> r) {
                        if (r.isSuccess()) {
                            // Type 0 forwards the GoodsData payload as is.
                            notifySuccess(0, r.getData());
                        } else {
                            notifyError(0, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(0, code, desc);
                    }
                });
    }
    
    /**
     * 创建订单
     * 根据支付方式和商品ID创建支付订单
     * @param payType 支付类型（"ali"为支付宝）
     * @param goodsId 商品ID
     */
    public void createOrder(String payType, int goodsId) {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .createOrder(payType, goodsId)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<Object>("创建订单") {
                    @Override
                    public void onSuccess(Result<Object> r) {
                        if (r.isSuccess()) {
                            // The "ali" branch forwards the raw data object. Any other pay type
                            // gets the data serialized to a JSON string by JsonUtils.toJson, so
                            // the listener receives an arbitrary Object for type 1 and a String
                            // for type 2.
                            if ("ali".equals(payType)) {
                                notifySuccess(1, r.getData());
                            } else {
                                notifySuccess(2, JsonUtils.toJson(r.getData()));
                            }
                        } else {
                            // Errors follow the same payType rule. A failed "ali" order reports
                            // type 1; a null payType reports type 2, because "ali".equals(null) is
                            // false.
                            notifyError("ali".equals(payType) ? 1 : 2, r.getCode(), r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // Transport failures share the server-error type, so the listener cannot
                        // tell the two apart by type alone.
                        notifyError("ali".equals(payType) ? 1 : 2, code, desc);
                    }
                });
    }
    
    /**
     * 通知成功结果
     * @param type 回调类型
     * @param data 返回的数据
     */
    private void notifySuccess(int type, Object data) {
        // The null check covers responses that arrive after release().
        if (listener != null) {
            listener.onSuccess(type, data);
        }
    }
    
    /**
     * 通知错误结果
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
     * 释放资源
     * 清理引用，防止内存泄漏
     */
    public void release() {
        listener = null;
        activity = null;
    }
}
