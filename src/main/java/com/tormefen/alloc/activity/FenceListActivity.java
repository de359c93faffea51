package com.tormefen.alloc.activity;

import android.content.DialogInterface;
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
import com.tormefen.alloc.adapter.FenceAdapter;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;

import app.presenter.FencePermissionPresenter;
import app.presenter.FencePresenter;

/**
 * Screen listing the fences tied to a bound phone, with pull-to-refresh paging, per-item select
 * and delete, and an error view with a retry button. Results arrive from FencePresenter and
 * FencePermissionPresenter through the onResult, onError2 and onError3 callbacks. The view fields
 * are filled by FenceListActivity_ViewBinding. Every method forwards to OmasStub with a fixed
 * integer key and this plus its arguments. The static access$ methods take the activity
 * explicitly, so the companion classes in this package can reach its presenters, bound phone and
 * fence handling.
 */
public class FenceListActivity extends BaseActivity implements FencePresenter.FenceCallback, FencePermissionPresenter.FencePermissionCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh_view_fence)
    XRefreshView refreshView;
    @BindView(R.id.rv_fence_list)
    RecyclerView rvFenceList;
    @BindView(R.id.fence_error_view)
    View errorView;

    private FenceAdapter adapter;

    private FencePermissionPresenter fenceListPresenter;
    private BindPhoneBean bindPhone;
    private FencePresenter presenter;
    private GlobalData globalData;

    /**
     * Returns whatever OmasStub.omasObject yields, cast to FencePermissionPresenter; if another
     * type came back, the cast would throw ClassCastException.
     */
    static FencePermissionPresenter access$1400(FenceListActivity activity) {
        return (FencePermissionPresenter) OmasStub.omasObject(218, new Object[]{activity});
    }

    /**
     * The only void accessor here; it takes a FenceBean, so it acts on a fence rather than
     * returning state.
     */
    static void access$2200(FenceListActivity activity, FenceBean fence) {
        OmasStub.omasVoid(219, new Object[]{activity, fence});
    }

    static BindPhoneBean access$2300(FenceListActivity activity) {
        return (BindPhoneBean) OmasStub.omasObject(221, new Object[]{activity});
    }

    static FencePresenter access$2400(FenceListActivity activity) {
        return (FencePresenter) OmasStub.omasObject(223, new Object[]{activity});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(236, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(237, new Object[]{this});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(234, new Object[]{this, requestCode, resultCode, data});
    }

    /**
     * One handler serves the back icon, the right-side title action and the retry button; the View
     * passed in tells them apart.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.bt_try_again})
    public void onClick(View view) {
        OmasStub.omasVoid(235, new Object[]{this, view});
    }


    private void onFenceSelected(FenceBean fence) {
        OmasStub.omasVoid(220, new Object[]{this, fence});
    }

    private void onFenceDelete(final FenceBean fence) {
        OmasStub.omasVoid(222, new Object[]{this, fence});
    }

    /**
     * Package-private and final, taking the fence plus a dialog and button index, which matches a
     * dialog click callback that captured the fence to act on.
     */
    final void onDeleteConfirmed(FenceBean fence, DialogInterface dialog, int which) {
        OmasStub.omasVoid(231, new Object[]{this, fence, dialog, which});
    }

    private void initPresenter() {
        OmasStub.omasVoid(224, new Object[]{this});
    }

    private void initRefresh() {
        OmasStub.omasVoid(225, new Object[]{this});
    }

    private void initAdapter() {
        OmasStub.omasVoid(226, new Object[]{this});
    }

    private void loadFences() {
        OmasStub.omasVoid(227, new Object[]{this});
    }


    /**
     * The statue string is passed through unchanged with the two codes.
     */
    @Override
    public void onError3(int subCode, int errorCode, String statue) {
        OmasStub.omasVoid(233, new Object[]{this, subCode, errorCode, statue});
    }

    /**
     * Of the two onResult overloads, this one carries a code and a single result, while the other
     * carries a page number and a lastPage flag for paged loads.
     */
    @Override
    public void onResult(int code, Object result){
        OmasStub.omasVoid(229, new Object[]{this, code, result});
    }




    @Override
    public void onResult(int page, boolean lastPage, Object result) {
        OmasStub.omasVoid(230, new Object[]{this, page, lastPage, result});
    }

    private void showEmptyView() {
        OmasStub.omasVoid(228, new Object[]{this});
    }


    /**
     * The page number travels with the error, as it does in the paged onResult.
     */
    @Override
    public void onError2(int page, int subCode, String message) {
        OmasStub.omasVoid(232, new Object[]{this, page, subCode, message});
    }
}
