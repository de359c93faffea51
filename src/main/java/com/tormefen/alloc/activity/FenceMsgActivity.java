package com.tormefen.alloc.activity;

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
import com.tormefen.alloc.adapter.FenceMsgAdapter;
import com.tormefen.alloc.bean.FenceMsgBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.utils.JsonUtils;

import java.util.List;

import app.presenter.FenceMsgPresenter;
import app.presenter.GlobalDataLoader;

/**
 * Screen listing fence messages for a bound phone, with pull-to-refresh paging, a no-network view
 * with a retry button, and per-message clicks. FenceMsgPresenter reports back through onResult and
 * onFenceMsgError. FenceMsgActivity_ViewBinding fills the view fields.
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
    private FenceMsgPresenter presenter;
    private FenceMsgAdapter adapter;
    private BindPhoneBean  bindPhone;
    private GlobalData globalData;

    /**
     * Static accessors take the activity explicitly so other classes in this package can obtain
     * the bound phone and the presenter.
     */
    static BindPhoneBean getBindPhone(FenceMsgActivity activity) {
        return activity.bindPhone;
    }

    static FenceMsgPresenter getPresenter(FenceMsgActivity activity) {
        return activity.presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_msg);
        initViews();
        bindPhone = (BindPhoneBean) getIntent().getSerializableExtra("userInfo");
        globalData = GlobalDataLoader.getGlobalData();
        tvTitle.setText(globalData.getTarget_message().getValue().replace("{U}", bindPhone.getPhone()));
        initPresenter();
        initAdapter();
        initRefresh();
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        adapter.setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles only back and retry; this screen has no right-side action.
     */
    @OnClick({R.id.iv_back, R.id.bt_try_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_try_again:
                viewNoNet.setVisibility(View.GONE);
                loadMessages();
                break;
        }
    }

    private void initPresenter() {
        presenter = new FenceMsgPresenter(this, this);
    }

    private void initRefresh() {
        // 示例好友的消息来自全局数据，不刷新
        refreshView.setPullRefreshEnable(!bindPhone.isExample());
        refreshView.setPullLoadEnable(!bindPhone.isExample());
        refreshView.setXRefreshViewListener(new FenceMsgRefreshListener(this));
    }

    private void initAdapter() {
        adapter = new FenceMsgAdapter(this, globalData);
        adapter.setListener(new FenceMsgClickListener(this));
        rvFenceMsg.setAdapter(adapter);
        rvFenceMsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void loadMessages() {
        // 示例好友：显示全局数据中的示例围栏消息
        if (bindPhone.isExample()) {
            onResult(0, 1, JsonUtils.fromJsonList(globalData.getDummy_fence_record().getValue(), FenceMsgBean.class));
            return;
        }
        // 列表类型 1 从最新一条开始加载
        presenter.queryMessages(bindPhone, 0, 1);
    }

    /**
     * Takes the code, the list type and the message list.
     */
    @Override
    public void onResult(int code, Object listType, Object messageList) {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
        viewNoNet.setVisibility(View.GONE);
        List<FenceMsgBean> messages = (List<FenceMsgBean>) messageList;
        boolean empty = messages == null || messages.size() == 0;
        // 列表类型 2 为加载更多：接在已有消息之后，没有更多时停止加载
        if ((int) listType == 2) {
            if (!empty) {
                adapter.appendMessages(messages);
            }
            refreshView.setLoadComplete(empty);
        } else if (empty) {
            showEmptyView();
        } else {
            adapter.setMessages(messages);
            refreshView.setLoadComplete(false);
        }
    }

    private void showEmptyView() {
        adapter.setMessages(null);
        refreshView.setLoadComplete(true);
        showToast(globalData.getNo_fence_info().getValue());
    }

    /**
     * Package-private and final, so a message click can be routed here from another class in this
     * package.
     */
    final void onMessageClick(FenceMsgBean msg) {
        // 把点击的围栏消息交回主界面（请求码 1），由主界面在地图上显示
        Intent intent = new Intent();
        intent.putExtra("fenceMsg", msg);
        intent.putExtra("userInfo", bindPhone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFenceMsgError(int code, int listType, String message) {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
        // 首次加载或刷新失败时显示无网络页，可重试
        if (listType != 2) {
            viewNoNet.setVisibility(View.VISIBLE);
        }
        showToast(message);
    }
}
