/*
 * Settings screen listing two pages, the user agreement and the privacy policy. Their titles come
 * from cached global data, and their URLs are built on the configured server. Each row opens
 * WebViewActivity with the row's title and URL as extras.
 */
package com.tormefen.alloc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.config.AllocConfig;
import app.presenter.GlobalDataLoader;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

public class OptimizeSetActivity extends BaseActivity {
    @BindView(R.id.tv_set_title)
    TextView tvTitle;
    @BindView(R.id.rv_set)
    RecyclerView rvSet;

    @OnClick(R.id.iv_set_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize_set);
        initViews();
        GlobalData globalData = GlobalDataLoader.getGlobalData();
        tvTitle.setText(globalData.getOptimize_setting().getContent());
        // 设置列表：每项打开服务器上的一个网页（标题、地址）
        final String[][] pages = {
                {globalData.getUser_protocol().getContent(), AllocConfig.getServerUrl() + "app/user_agreement/fl_aa.html"},
                {globalData.getPrivacy_strategy().getContent(), AllocConfig.getServerUrl() + "app/privacy/fl_aa.html"}};
        rvSet.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSet.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated view.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String[] page = pages[position];
                ((TextView) holder.itemView).setText(page[0]);
                // The listener is set again on every bind, so a recycled row opens the page for
                // its current position.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(OptimizeSetActivity.this, WebViewActivity.class)
                        .putExtra("title", page[0]).putExtra("url", page[1])));
            }

            @Override
            public int getItemCount() {
                return pages.length;
            }
        });
    }
}
