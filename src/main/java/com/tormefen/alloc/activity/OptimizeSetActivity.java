package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.GlobalDataLoader;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

/**
 * Screen with a title, a RecyclerView list and a back button, all bound by
 * OptimizeSetActivity_ViewBinding.
 */
public class OptimizeSetActivity extends BaseActivity {
    @BindView(R.id.tv_set_title)
    TextView tvTitle;
    @BindView(R.id.rv_set)
    RecyclerView rvSet;

    /**
     * Declared for iv_set_back only.
     */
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
        // 设置列表：定位权限许可的各条，点击打开对应的系统页（权限、自启动，后台活动与省电为电池优化）
        final String[] items = globalData.getLocate_permission().getValue().split("\\\\n");
        rvSet.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSet.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items[position]);
                holder.itemView.setOnClickListener(v -> startActivity(
                        WebViewActivity.settingsPage(OptimizeSetActivity.this, Math.min(position, 2))));
            }

            @Override
            public int getItemCount() {
                return items.length;
            }
        });
    }
}
