/*
 * Shows the usage guide in a WebView that is built in code, added to the bound root layout and
 * pointed at the guide address from global data. InstructionPageClient shows the loading state
 * while each page loads. onDestroy detaches the WebView and destroys it.
 */
package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter.GlobalDataLoader;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

/**
 *  使用说明页面
 **/
public class InstructionActivity extends BaseActivity {
    @BindView(R.id.activity_instruction)
    ViewGroup rootView;  //主视图
    @BindView(R.id.iv_instruction_back)
    ImageView ivBack;    //返回按钮
    /**
     * Created in initWebView instead of the layout, and set back to null in onDestroy.
     */
    private WebView webView;
    private GlobalData globalData;

    private void initWebView() {
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        // 教程图片按屏幕宽度显示
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new InstructionPageClient(this));
        // rootView is a bound field, so initWebView runs after initViews in onCreate.
        rootView.addView(webView);
    }

    @OnClick(R.id.iv_instruction_back)
    public void onClick(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        initViews();
        globalData = GlobalDataLoader.getGlobalData();
        initWebView();
        // 使用教程是服务器上的一张图片
        webView.loadUrl(globalData.getUse_course_url().getValue());
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from the layout before destroy(), so it is no longer attached
        // when torn down.
        if (webView != null) {
            rootView.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
