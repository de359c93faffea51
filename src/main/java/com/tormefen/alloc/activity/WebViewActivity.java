/*
 * Shows a web page given by intent extras in a WebView that it builds in code. After each load,
 * PageLoadClient runs script that passes the page markup to WebAppInterface.showSource, which
 * replaces the （appName） placeholder with the app name once and then reloads the result, and its
 * title, on the main thread. The same interface lets page script open settings screens or return
 * to the main screen.
 */
package com.tormefen.alloc.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormefen.alloc.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

/**
 * 网页浏览界面
 */

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;
    /**
     * Set to null in onDestroy, so the reload queued by showSource does nothing after destroy.
     */
    private WebView webView;
    private int pageLoadState;

    /**
     * Guards showSource: the reload of the rewritten markup finishes as a page too and calls
     * showSource again, and this flag stops that second pass from rewriting and reloading in a
     * loop.
     */
    private boolean pageLoaded = false;

    private void loadUrl(String url) {
        // Reset for each new URL so that its page gets one replacement pass.
        pageLoaded = false;
        webView.loadUrl(url);
    }

    private void initWebView() {
        // Built with the application context and added into llWebview by code.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 网页通过 local_obj 调用 WebAppInterface 的方法
        webView.addJavascriptInterface(new WebAppInterface(), "local_obj");
        webView.setWebViewClient(new PageLoadClient(this));
        llWebview.addView(webView);
    }

    final void setTitleText(String title) {
        // 网页自己的标题（由 WebViewRunnable 在主线程设置），没有时保留传入的标题
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
        // title：标题，url：网页地址（由打开的界面按服务器地址拼好）
        tvTitle.setText(getIntent().getStringExtra("title"));
        initWebView();
        loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanking the page, clearing history and detaching all happen before destroy; webView
            // is then nulled for the pending reload check in showSource.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            llWebview.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    final class WebAppInterface {

        @JavascriptInterface
        public void showSource(String html) {
            // this is the interface object, not the activity. html is whatever the page passes.
            // 网页加载完成后由 PageLoadClient 调用：把其中的（appName）换成应用名后重新显示，只换一次
            PageLoadClient.printSource(html);
            if (pageLoaded) {
                return;
            }
            pageLoaded = true;
            Document document = Jsoup.parse(html);
            // Matches only elements whose own text holds the placeholder; for example, the text
            // node Welcome to （appName） becomes Welcome to followed by the app_name string.
            for (Element element : document.getElementsContainingOwnText("（appName）")) {
                // 只替换元素自身的文字，保留其中的链接、粗体等子元素
                for (TextNode textNode : element.textNodes()) {
                    textNode.text(textNode.getWholeText().replace("（appName）", getString(R.string.app_name)));
                }
            }
            // Interface methods run on a WebView background thread, so both view updates are
            // posted to the UI thread; a page without a title gives an empty string, which
            // setTitleText ignores.
            runOnUiThread(new WebViewRunnable(WebViewActivity.this, document.title()));
            runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadDataWithBaseURL(null, document.toString(), "text/html", "utf-8", null);
                }
            });
        }

        @JavascriptInterface
        public void backToMine() {
            // 回到主界面（我的页仍在），关掉其上的界面
            startActivity(new Intent(WebViewActivity.this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }

        @JavascriptInterface
        public void goToPermissionPage() {
            // 本应用的设置页，权限在此开启
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        }

        @JavascriptInterface
        public void goToBatteryOptimazePage() {
            // Opens the system list of battery optimization settings.
            startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }

        @JavascriptInterface
        public void goToAutoLauncherPage() {
            // 自启动管理没有统一的系统页：小米、华为打开各自的管理页，其他机型打开应用管理
            Intent intent = new Intent();
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            }
            // For any other manufacturer the intent has neither an action nor a component and
            // resolves to nothing; the fallback also covers devices that lack the targeted screen.
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            }
            startActivity(intent);
        }


    }
}
