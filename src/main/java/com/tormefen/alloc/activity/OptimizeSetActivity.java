package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.R;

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
        OmasStub.omasVoid(194, new Object[]{this, view});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(195, new Object[]{this, savedInstanceState});
    }
}
