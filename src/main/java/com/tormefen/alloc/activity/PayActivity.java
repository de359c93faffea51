/*
 * Shows membership prices and takes payment through Alipay or WeChat Pay. onCreate fills the texts
 * from cached global data and asks OrderPresenter for goods. onSuccess dispatches by what: 0 shows
 * the goods, while 1 and 2 carry the server's order for Alipay or WeChat. The Alipay call runs on
 * a worker thread in showTip, and its result comes back through PayHandler to handlePayResult,
 * which finishes with RESULT_OK on success. setLoading keeps both pay buttons disabled while a
 * request is pending.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormefen.alloc.R;
import com.tormefen.alloc.adapter.PayPriceAdapter;
import com.tormefen.alloc.bean.GoodsData;
import com.tormefen.alloc.bean.PayResultBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.config.AllocConfig;
import app.presenter.GlobalDataLoader;
import app.presenter.OrderPresenter;

public class PayActivity extends BaseActivity implements OrderPresenter.OrderListener {

    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_user_phone)
    TextView tvUser;
    @BindView(R.id.tv_pay_function)
    TextView tvPayFunction;
    @BindView(R.id.rv_vip_function)
    RecyclerView rvVipFunction;
    @BindView(R.id.rv_price)
    RecyclerView rvPrice;   /* 价格列表 */
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;   /* 支付宝支付 */
    @BindView(R.id.tv_wxpay)
    TextView tvWxpay;   /* 微信支付 */
    @BindView(R.id.tv_warm_tip)
    TextView tvWarmTip;

    private PayPriceAdapter priceAdapter;
    private OrderPresenter payPresenter;
    public static int REQUEST_CODE = -1;

    /**
     * A static handler holding a weak reference, so a queued pay result does not keep a closed
     * activity alive. onDestroy also clears its queue.
     */
    private PayHandler handler;

    private IWXAPI wxApi;

    /**
     * Lets the static PayHandler reach the private instance method.
     */
    static void handlePayResult(PayActivity activity, PayResultBean ret) {
        activity.handlePayResult(ret);
    }

    private void showGoods(GoodsData goods) {
        // The adapter receives the list together with the server's preselected index.
        priceAdapter.setGoods(goods.getList(), goods.getSelectIndex());
    }

    private void handlePayResult(PayResultBean ret) {
        // 9000 为支付成功，其余（如 6001 用户取消）均为支付未完成；会员以服务器的已支付订单为准
        if ("9000".equals(ret.getResultStatus())) {
            showToast("支付成功");
            // RESULT_OK tells the calling activity that payment finished.
            setResult(RESULT_OK);
            finish();
        } else {
            showMessageDialog("提示", "支付未完成", true);
        }
    }

    public void setLoading(boolean show) {
        super.setLoading(show);
        // 下单期间不可再次点击支付
        tvAlipay.setEnabled(!show);
        tvWxpay.setEnabled(!show);
    }

    private void payByAlipay(String priceId) {
        // priceId 为服务器下单返回的支付宝订单串，在后台线程调起支付
        new Thread(new PayRunnable(this, priceId)).start();
    }

    private void payByWechat(String priceId) {
        // priceId 为服务器下单返回的微信支付参数（JSON）
        JsonObject order = JsonUtils.fromJson(priceId, JsonObject.class);
        if (!wxApi.isWXAppInstalled()) {
            showMessageDialog("提示", "未安装微信，支付未完成", true);
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.get("appid").getAsString();
        req.partnerId = order.get("partnerid").getAsString();
        req.prepayId = order.get("prepayid").getAsString();
        req.packageValue = order.get("package").getAsString();
        req.nonceStr = order.get("noncestr").getAsString();
        req.timeStamp = order.get("timestamp").getAsString();
        req.sign = order.get("sign").getAsString();
        // The API was created with a null app id, so it is registered with the app id from this
        // order before sending.
        wxApi.registerApp(req.appId);
        if (!wxApi.sendReq(req)) {
            showMessageDialog("提示", "支付未完成", true);
        }
    }

    private void loadPrices() {
        setLoading(true);
        payPresenter.loadGoods();
    }

    @Override
    public void onSuccess(int what, Object ret) {
        // Loading is turned off before dispatch, so the pay buttons are enabled again after every
        // result.
        setLoading(false);
        switch (what) {
            case 0:
                showGoods((GoodsData) ret);
                break;
            case 1:
                payByAlipay((String) ret);
                break;
            case 2:
                payByWechat((String) ret);
                break;
        }
    }

    @Override
    public void onError(int what, int err, String warn) {
        // Both failure paths re-enable the buttons first, matching onSuccess.
        setLoading(false);
        if (what == 0) {
            // 会员价格加载失败，确定后重新加载
            showDialog("获取会员价格失败，是否重试？", new PayClickListener(this), false);
        } else {
            showToast(warn);
        }
    }

    final void showTip(String msg) {
        // 在后台线程执行（PayRunnable）：msg 为支付宝订单串，支付结果经 handler 回到主线程
        Map<String, String> result = new PayTask(this).payV2(msg, true);
        // what 1 is the only value PayHandler accepts.
        handler.obtainMessage(1, result).sendToTarget();
    }

    final void onDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadPrices();
    }

    @OnClick({R.id.iv_pay_back, R.id.tv_alipay, R.id.tv_wxpay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pay_back:
                finish();
                break;
            case R.id.tv_alipay:
            case R.id.tv_wxpay:
                GoodsData.Goods goods = priceAdapter.getSelectedGoods();
                // Without a selected plan, no order is created and loading is never turned on.
                if (goods == null) {
                    showToast("请选择会员套餐");
                    break;
                }
                setLoading(true);
                // The channel chosen here decides whether the order returns as what 1 (Alipay) or
                // what 2 (WeChat).
                payPresenter.createOrder(view.getId() == R.id.tv_alipay ? "ali" : "wx", goods.getId());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initViews();
        GlobalData globalData = GlobalDataLoader.getGlobalData();
        tvPayTitle.setText(globalData.getMember_center().getValue());
        tvPayFunction.setText(globalData.getMember_privilege().getValue());
        tvAlipay.setText(globalData.getAli_pay().getValue());
        tvWxpay.setText(globalData.getWx_pay().getValue());
        handler = new PayHandler(this);
        payPresenter = new OrderPresenter(this, this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        priceAdapter = new PayPriceAdapter(this);
        // 价格卡片一行三个
        rvPrice.setLayoutManager(new GridLayoutManager(this, 3));
        rvPrice.setAdapter(priceAdapter);
        loadPrices();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        payPresenter.release();
        wxApi.detach();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume rather than once, so the phone shown stays current when the user
        // returns to this screen.
        tvUser.setText(AllocConfig.getPhone());
    }

    private static final class PayHandler extends Handler {

        private WeakReference<PayActivity> activityRef;

        PayHandler(PayActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            PayActivity activity = activityRef.get();
            // what 1：支付宝支付结果
            if (activity != null && msg.what == 1) {
                // The message object is the Map returned by payV2, which PayResultBean wraps to
                // read resultStatus.
                PayActivity.handlePayResult(activity, new PayResultBean((Map<String, String>) msg.obj));
            }
        }
    }
}
