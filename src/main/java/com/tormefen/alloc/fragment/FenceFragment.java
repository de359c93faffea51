/*
 * Lists the friends bound to the user so that each one can open their fence list or fence
 * messages, with labels taken from the global config. onCreateView binds the views, builds the
 * permission presenter and applies the global data. It then builds the adapter from the host
 * MainActivity's bind-phone list. An empty list shows the empty view and, when the config enables
 * it, a single example friend parsed from JSON. A message click on a real friend goes through the
 * presenter, whose onResult either opens the messages or asks the activity to refresh its track.
 */
package com.tormefen.alloc.fragment;

import utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.presenter.FencePermissionPresenter;
import app.presenter.GlobalDataLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormefen.alloc.R;
import com.tormefen.alloc.activity.FenceListActivity;
import com.tormefen.alloc.activity.FenceMsgActivity;
import com.tormefen.alloc.activity.MainActivity;
import com.tormefen.alloc.adapter.FenceFriendAdapter;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.utils.JsonUtils;

import java.util.LinkedList;
import java.util.List;

public class FenceFragment extends Fragment implements FencePermissionPresenter.FencePermissionCallback {
    Unbinder unbinder;
    @BindView(R.id.tv_fence_title)
    TextView tvFenceTitle;
    @BindView(R.id.iv_no_friend)
    ImageView ivNoFriend;
    @BindView(R.id.tv_no_friend)
    TextView tvNoFriend;
    @BindView(R.id.btn_add_friend)
    Button btnAddFriend;
    @BindView(R.id.rv_fence_friend)
    RecyclerView rvFenceFriend;

    private MainActivity activity;
    private GlobalData globalData;
    private FenceFriendAdapter friendAdapter;
    private FencePermissionPresenter fenceFriendPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be MainActivity, otherwise the cast throws ClassCastException; the
        // fragment later uses its showAddFriendDialog, refreshTrack and bindPhoneData.
        activity = (MainActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_fence, container, false);
        unbinder = ButterKnife.bind(this, view);
        fenceFriendPresenter = new FencePermissionPresenter(activity, this);
        // Runs before setupRecycler, so friendAdapter is still null here and only the texts are
        // set. The adapter gets globalData through its constructor instead.
        bindGlobalData(GlobalDataLoader.getGlobalData());
        setupRecycler();
        return view;
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroyView() {
        // The presenter and the adapter listener are released before the views are unbound,
        // because unbind sets the bound fields to null.
        fenceFriendPresenter.detach();
        friendAdapter.setListener(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_friend:
                activity.showAddFriendDialog();
                break;
        }
    }

    /**
     * 绑定全局配置
     *
     * @param gData 全局配置
     */
    public void bindGlobalData(GlobalData gData) {
        // Called once during creation and possibly again later. The bound views must exist, so it
        // may run only between onCreateView and onDestroyView.
        globalData = gData;

        tvFenceTitle.setText(globalData.getElectronic_fence_tabbar().getContent());
        tvNoFriend.setText(globalData.getNo_friend_please_add().getValue());
        btnAddFriend.setText(globalData.getAdd_friend().getContent());

        if (friendAdapter != null) {
            friendAdapter.setGlobalData(globalData);
        }
    }

    /**
     * 设置列表
     */
    private void setupRecycler() {
        friendAdapter = new FenceFriendAdapter(activity, globalData);
        friendAdapter.setListener(new FenceFriendAdapter.OnFriendClickListener() {
            @Override
            public void onFenceClick(BindPhoneBean friend) {
                openFenceList(friend);
            }

            @Override
            public void onMessageClick(BindPhoneBean friend) {
                // The example friend is built locally, so its messages open directly without a
                // permission query.
                if (friend.isExample()) {
                    openFenceMsg(friend);
                } else {
                    // Request code 0; the answer comes back through onResult or onError2.
                    fenceFriendPresenter.queryPermission(0, friend);
                }
            }
        });
        rvFenceFriend.setAdapter(friendAdapter);
        rvFenceFriend.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        showFriends(activity.bindPhoneData.getList());
    }

    /**
     * 展示列表
     *
     * @param bindPhoneBeans 好友列表
     */
    public void showFriends(List<BindPhoneBean> bindPhoneBeans) {
        // The real list is set first even when it is null or empty, so with the example turned off
        // the adapter shows nothing.
        friendAdapter.setBeans(bindPhoneBeans);
        if (bindPhoneBeans == null || bindPhoneBeans.size() == 0) {
            showEmptyView();
            // For example, an empty list with dummy_info open gives a one-item list holding the
            // parsed bean flagged as the example. The dummy_info content must parse to a bean,
            // because setExample is called on the result.
            if (globalData.getDummy_info().getOpen()) { // show example
                List<BindPhoneBean> list = new LinkedList<>();
                BindPhoneBean example = JsonUtils.fromJson(globalData.getDummy_info().getContent(), BindPhoneBean.class);
                example.setExample(true);
                list.add(example);
                friendAdapter.setBeans(list);
            }
        } else {
            showListView();
        }
    }

    /**
     * 显示列表
     */
    private void showListView() {
        ivNoFriend.setVisibility(View.GONE);
        tvNoFriend.setVisibility(View.GONE);
        btnAddFriend.setVisibility(View.GONE);
        rvFenceFriend.setVisibility(View.VISIBLE);
    }

    /**
     * 展示无好友空白页
     */
    private void showEmptyView() {
        // The recycler stays visible in the empty state so that the example row can appear under
        // the empty message.
        rvFenceFriend.setVisibility(View.VISIBLE);
        ivNoFriend.setVisibility(View.VISIBLE);
        tvNoFriend.setVisibility(View.VISIBLE);
        // The add-friend button appears only when the add_friend config entry is open.
        if (globalData.getAdd_friend().getOpen()) {
            btnAddFriend.setVisibility(View.VISIBLE);
        } else {
            btnAddFriend.setVisibility(View.GONE);
        }
    }

    /**
     * 电子围栏列表
     *
     * @param friend 好友信息
     */
    private void openFenceList(BindPhoneBean friend) {
        Intent intent = new Intent(activity, FenceListActivity.class);
        intent.putExtra("userInfo", friend);
        startActivity(intent);
    }

    /**
     * 电子围栏消息
     *
     * @param friend 好友信息
     */
    private void openFenceMsg(BindPhoneBean friend) {
        Intent intent = new Intent(activity, FenceMsgActivity.class);
        intent.putExtra("userInfo", friend);
        // Started through the activity, so the result for request code 1 reaches MainActivity's
        // onActivityResult, not this fragment's.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onResult(int requestCode, boolean match, Object data) {
        // requestCode is ignored here; on a match, data must be the BindPhoneBean that was passed
        // to queryPermission.
        if (match) {
            openFenceMsg((BindPhoneBean) data);
        } else {
            activity.refreshTrack();
        }
    }

    @Override
    public void onError2(int requestCode, int errCode, String errMsg) {
        ToastUtil.show(activity, errMsg);
    }
}
