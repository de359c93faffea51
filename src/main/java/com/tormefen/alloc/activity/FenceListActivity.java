package com.tormefen.alloc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.tormefen.alloc.R;
import com.tormefen.alloc.adapter.FenceAdapter;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.utils.JsonUtils;

import java.util.Collections;
import java.util.List;

import app.presenter.FencePermissionPresenter;
import app.presenter.FencePresenter;
import app.presenter.GlobalDataLoader;

/**
 * Screen listing the fences tied to a bound phone, with pull-to-refresh paging, per-item select
 * and delete, and an error view with a retry button. Results arrive from FencePresenter and
 * FencePermissionPresenter through the onResult, onError2 and onFenceError callbacks.
 * The view fields are filled by FenceListActivity_ViewBinding. The static accessors take the
 * activity explicitly, so the companion classes in this package can reach its presenters, bound
 * phone and fence handling.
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

    private FencePermissionPresenter permissionPresenter;
    private BindPhoneBean bindPhone;
    private FencePresenter presenter;
    private GlobalData globalData;

    /**
     * Returns the activity's FencePermissionPresenter.
     */
    static FencePermissionPresenter getPermissionPresenter(FenceListActivity activity) {
        return activity.permissionPresenter;
    }

    /**
     * The only void accessor here; it takes a FenceBean, so it acts on a fence rather than
     * returning state.
     */
    static void onFenceDelete(FenceListActivity activity, FenceBean fence) {
        activity.onFenceDelete(fence);
    }

    static BindPhoneBean getBindPhone(FenceListActivity activity) {
        return activity.bindPhone;
    }

    static FencePresenter getPresenter(FenceListActivity activity) {
        return activity.presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_list);
        initViews();
        bindPhone = (BindPhoneBean) getIntent().getSerializableExtra("userInfo");
        globalData = GlobalDataLoader.getGlobalData();
        tvTitle.setText(globalData.getElectronic_fence().getContent());
        tvRight.setText(globalData.getAdd_fence_btn().getContent());
        tvRight.setVisibility(globalData.getAdd_fence_btn().getOpen() ? View.VISIBLE : View.GONE);
        initPresenter();
        initAdapter();
        initRefresh();
        loadFences();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        permissionPresenter.detach();
        adapter.setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 围栏添加或修改成功后刷新列表
        if (resultCode == RESULT_OK) {
            loadFences();
        }
    }

    /**
     * One handler serves the back icon, the right-side title action and the retry button; the View
     * passed in tells them apart.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.bt_try_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // 添加围栏前先查询围栏权限（会员）
                permissionPresenter.queryPermission(0, null);
                break;
            case R.id.bt_try_again:
                errorView.setVisibility(View.GONE);
                loadFences();
                break;
        }
    }


    private void onFenceSelected(FenceBean fence) {
        // fence 为空时添加围栏，否则修改该围栏
        Intent intent = new Intent(this, FenceSetActivity.class);
        intent.putExtra("userInfo", bindPhone);
        intent.putExtra("fenceInfo", fence);
        startActivityForResult(intent, 1);
    }

    private void onFenceDelete(final FenceBean fence) {
        showDialog(globalData.getConfirm_delete_fence().getValue(), new FenceItemClickListener(this, fence), true);
    }

    /**
     * Package-private and final, taking the fence plus a dialog and button index, which matches a
     * dialog click callback that captured the fence to act on.
     */
    final void onDeleteConfirmed(FenceBean fence, DialogInterface dialog, int which) {
        dialog.dismiss();
        setLoading(true);
        presenter.deleteFence(fence);
    }

    private void initPresenter() {
        presenter = new FencePresenter(this, this);
        permissionPresenter = new FencePermissionPresenter(this, this);
    }

    private void initRefresh() {
        // 示例好友的围栏来自全局数据，不刷新
        refreshView.setPullRefreshEnable(!bindPhone.isExample());
        refreshView.setPullLoadEnable(!bindPhone.isExample());
        refreshView.setXRefreshViewListener(new FenceListRefreshListener(this));
    }

    private void initAdapter() {
        adapter = new FenceAdapter(this);
        adapter.setListener(new FenceListClickListener(this));
        rvFenceList.setAdapter(adapter);
        rvFenceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void loadFences() {
        // 示例好友：显示全局数据中的示例围栏
        if (bindPhone.isExample()) {
            onResult(1, Collections.singletonList(
                    JsonUtils.fromJson(globalData.getDummy_fence_config().getValue(), FenceBean.class)));
            return;
        }
        presenter.fetchFences(bindPhone.getPhone());
    }


    /**
     * The errorMsg string is shown as a toast.
     */
    @Override
    public void onFenceError(int subCode, int errorCode, String errorMsg) {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
        hideLoading();
        // 列表加载失败时显示错误页，可重试
        if (subCode == 1) {
            errorView.setVisibility(View.VISIBLE);
        }
        showToast(errorMsg);
    }

    /**
     * Of the two onResult overloads, this one carries a code and a single result, while the other
     * carries a page number and a lastPage flag for paged loads.
     */
    @Override
    public void onResult(int code, Object result){
        switch (code) {
            case 1:
                // 围栏列表一次返回全部，无更多可加载
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                refreshView.setLoadComplete(true);
                errorView.setVisibility(View.GONE);
                List<FenceBean> fences = (List<FenceBean>) result;
                if (fences == null || fences.size() == 0) {
                    showEmptyView();
                } else {
                    adapter.setFences(fences);
                }
                break;
            case 3:
                hideLoading();
                showToast("删除成功");
                loadFences();
                break;
        }
    }




    @Override
    public void onResult(int page, boolean lastPage, Object result) {
        // 有围栏权限时添加（result 为空）或修改围栏，否则进入开通会员页
        if (lastPage) {
            onFenceSelected((FenceBean) result);
        } else {
            startActivityForResult(new Intent(this, PayActivity.class), PayActivity.REQUEST_CODE);
        }
    }

    private void showEmptyView() {
        adapter.setFences(null);
        showToast(globalData.getNo_set_fence().getValue());
    }


    /**
     * The page number travels with the error, as it does in the paged onResult.
     */
    @Override
    public void onError2(int page, int subCode, String message) {
        showToast(message);
    }
}
