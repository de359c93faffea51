package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.R;

/**
 * 网页浏览界面
 */

public class WebViewActivity extends BaseActivity {

    /**
     * Package-private so WebViewActivity_ViewBinding can assign it directly. Making it private
     * would break that binding.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;
    private WebView webView;
    private int pageLoadState;

    private boolean pageLoaded = false;

    private void loadUrl(String url) {
        OmasStub.omasVoid(247, new Object[]{this, url});
    }

    private void initWebView() {
        OmasStub.omasVoid(248, new Object[]{this});
    }

    final void setTitleText(String message) {
        OmasStub.omasVoid(249, new Object[]{this, message});
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        OmasStub.omasVoid(250, new Object[]{this});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(251, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(252, new Object[]{this});
    }

    /**
     * An inner, non-static class, so every instance holds a reference to the enclosing activity.
     */
    final class WebAppInterface {

        @JavascriptInterface
        public void showSource(String html) {
            // this is the interface object, not the activity. html is whatever the page passes.
            OmasStub.omasVoid(217, new Object[]{this, html});
        }

        @JavascriptInterface
        public void backToMine() {
            OmasStub.omasVoid(213, new Object[]{this});
        }

        @JavascriptInterface
        public void goToPermissionPage() {
            OmasStub.omasVoid(216, new Object[]{this});
        }

        @JavascriptInterface
        public void goToBatteryOptimazePage() {
            OmasStub.omasVoid(215, new Object[]{this});
        }

        @JavascriptInterface
        public void goToAutoLauncherPage() {
            OmasStub.omasVoid(214, new Object[]{this});
        }


    }
}
