package com.tormefen.alloc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.R;
import com.tormefen.alloc.adapter.FenceMsgAdapter;
import com.tormefen.alloc.bean.FenceMsgBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;

import app.presenter.FenceMsgPresenter;

/**
 * Screen listing fence messages for a bound phone, with pull-to-refresh paging, a no-network view
 * with a retry button, and per-message clicks. FenceMsgPresenter reports back through onResult and
 * onError4. FenceMsgActivity_ViewBinding fills the view fields. Each method forwards to OmasStub
 * with a fixed integer key and an Object array holding this plus its arguments. Here int arguments
 * are boxed explicitly with Integer.valueOf, which gives the same values as autoboxing.
 */
public class FenceMsgActivity extends BaseActivity implements FenceMsgPresenter.FenceMsgCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fence_msg_error_view)
    View viewNoNet;
    @BindView(R.id.rv_fence_msg)
    RecyclerView rvFenceMsg;
    @BindView(R.id.fence_msg_refresh_view)
    XRefreshView refreshView;

    /**
     * Only this presenter is held here, unlike the fence list's two presenters.
     */
    private FenceMsgPresenter presenter2;
    private FenceMsgAdapter adapter;
    private BindPhoneBean  bindPhone;
    private GlobalData globalData;

    /**
     * Static accessors take the activity explicitly so other classes in this package can obtain
     * the bound phone and the presenter.
     */
    static BindPhoneBean access$1400(FenceMsgActivity activity) {
        return (BindPhoneBean) OmasStub.omasObject(20, new Object[]{activity});
    }

    static FenceMsgPresenter access$2200(FenceMsgActivity activity) {
        return (FenceMsgPresenter) OmasStub.omasObject(21, new Object[]{activity});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(32, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(33, new Object[]{this});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(30, new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
    }

    /**
     * Handles only back and retry; this screen has no right-side action.
     */
    @OnClick({R.id.iv_back, R.id.bt_try_again})
    public void onClick(View view) {
        OmasStub.omasVoid(31, new Object[]{this, view});
    }

    private void initPresenter() {
        OmasStub.omasVoid(22, new Object[]{this});
    }

    private void initRefresh() {
        OmasStub.omasVoid(23, new Object[]{this});
    }

    private void initAdapter() {
        OmasStub.omasVoid(24, new Object[]{this});
    }

    private void loadMessages() {
        OmasStub.omasVoid(25, new Object[]{this});
    }

    /**
     * Takes a page number and two result objects, all passed through untouched.
     */
    @Override
    public void onResult(int page, Object result, Object result2) {
        OmasStub.omasVoid(27, new Object[]{this, Integer.valueOf(page), result, result2});
    }

    private void showEmptyView() {
        OmasStub.omasVoid(26, new Object[]{this});
    }

    /**
     * Package-private and final, so a message click can be routed here from another class in this
     * package.
     */
    final void onMessageClick(FenceMsgBean msg) {
        OmasStub.omasVoid(28, new Object[]{this, msg});
    }

    @Override
    public void onError4(int page, int subCode, String message) {
        OmasStub.omasVoid(29, new Object[]{this, Integer.valueOf(page), Integer.valueOf(subCode), message});
    }
}
