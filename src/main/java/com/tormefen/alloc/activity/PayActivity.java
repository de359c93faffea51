package com.tormefen.alloc.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.omes.scorpion.OmasStub;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tormefen.alloc.R;
import com.tormefen.alloc.adapter.PayPriceAdapter;
import com.tormefen.alloc.bean.GoodsData;
import com.tormefen.alloc.bean.PayResultBean;

import java.lang.ref.WeakReference;

import app.presenter.OrderPresenter;

/**
 * Purchase screen with a price list and Alipay and WeChat Pay buttons. Order results come back
 * through OrderListener.
 */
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
    /**
     * This value is shared by every instance and can be changed. While it stays -1, passing it to
     * startActivityForResult means no onActivityResult call comes back.
     */
    public static int REQUEST_CODE = -1;

    private PayHandler handler;

    private IWXAPI wxApi;

    /**
     * Static entry point that takes the activity explicitly. It takes the same PayResultBean type
     * as handlePayResult.
     */
    static void access$1400(PayActivity activity, PayResultBean ret) {
        OmasStub.omasVoid(177, new Object[]{activity, ret});
    }

    private void showGoods(GoodsData goods) {
        OmasStub.omasVoid(178, new Object[]{this, goods});
    }

    private void handlePayResult(PayResultBean ret) {
        OmasStub.omasVoid(179, new Object[]{this, ret});
    }

    private void setLoading(boolean show) {
        OmasStub.omasVoid(180, new Object[]{this, show});
    }

    private void payByAlipay(String priceId) {
        OmasStub.omasVoid(181, new Object[]{this, priceId});
    }

    private void payByWechat(String priceId) {
        OmasStub.omasVoid(182, new Object[]{this, priceId});
    }

    private void loadPrices() {
        OmasStub.omasVoid(183, new Object[]{this});
    }

    @Override
    public void onSuccess(int what, Object ret) {
        OmasStub.omasVoid(184, new Object[]{this, what, ret});
    }

    @Override
    public void onError(int what, int err, String warn) {
        OmasStub.omasVoid(185, new Object[]{this, what, err, warn});
    }

    final void showTip(String msg) {
        OmasStub.omasVoid(186, new Object[]{this, msg});
    }

    /**
     * Same (dialog, which) shape as DialogInterface.OnClickListener.
     */
    final void onDialogConfirm(DialogInterface dialog, int which) {
        OmasStub.omasVoid(187, new Object[]{this, dialog, which});
    }

    /**
     * One handler serves the back, Alipay and WeChat buttons. The id of view tells which of the
     * three was tapped.
     */
    @OnClick({R.id.iv_pay_back, R.id.tv_alipay, R.id.tv_wxpay})
    public void onClick(View view) {
        OmasStub.omasVoid(188, new Object[]{this, view});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(189, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(190, new Object[]{this});
    }

    @Override
    protected void onResume() {
        OmasStub.omasVoid(191, new Object[]{this});
    }

    /**
     * A non-static inner Handler would hold the activity implicitly. Making it static and holding
     * the activity weakly means queued messages do not keep a destroyed PayActivity alive.
     */
    private static final class PayHandler extends Handler {

        /**
         * get() returns null once the activity has been collected, so every use must check for
         * null first.
         */
        private WeakReference<PayActivity> activityRef;

        PayHandler(PayActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            OmasStub.omasVoid(202, new Object[]{this, msg});
        }
    }
}
