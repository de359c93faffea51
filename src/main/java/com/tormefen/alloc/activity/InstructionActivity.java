package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

/**
 *  使用说明页面
 **/
public class InstructionActivity extends BaseActivity {
    /**
     * The root view is kept, as are the WebView and the global data.
     */
    @BindView(R.id.activity_instruction)
    ViewGroup rootView;  //主视图
    @BindView(R.id.iv_instruction_back)
    ImageView ivBack;    //返回按钮
    private WebView webView;
    private GlobalData globalData;

    /**
     * Sets up the WebView and its client before any content is shown.
     */
    private void initWebView() {
        OmasStub.omasVoid(42, new Object[]{this});
    }

    @OnClick(R.id.iv_instruction_back)
    public void onClick(View view){
        OmasStub.omasVoid(43, new Object[]{this, view});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(44, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(45, new Object[]{this});
    }
}
