/*
 * Shows the user agreement page from the configured server in a WebView inside a non-cancelable
 * dialog, with a placeholder replaced by the app name. The hidden first load ends in
 * onPageFinished, which injects a script sending the page HTML to TermJsBridge. renderHtml
 * replaces the placeholder with jsoup and loads the result as data with scripting and the bridge
 * removed. pageLoaded marks that the second load has begun, so its finish shows the view.
 * Detaching destroys the WebView.
 */
package com.tormefen.alloc.dialog;

import log.AppLog;
import util.ScreenUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.config.AllocConfig;
import com.tormefen.alloc.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class TermDialog extends Dialog {
    /**
     * Made in code, added under the inflated root, and destroyed on detach.
     */
    private WebView webView;
    /**
     * Flipped in renderHtml before the reload; onPageFinished relies on it to avoid a second
     * extraction.
     */
    private boolean pageLoaded = false;
    private Context context;

    public TermDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_term, null);

        if (webView == null) {
            webView = new WebView(context.getApplicationContext());

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Its bottom edge rests on term_divider2 in the RelativeLayout root.
            param.addRule(RelativeLayout.ABOVE, R.id.term_divider2);

            webView.setLayoutParams(param);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // 76 percent text size.
        webSettings.setTextZoom(76);
        webSettings.setJavaScriptEnabled(true);
        // "local_obj" is the name the injected script calls and the one renderHtml removes; all
        // three must agree.
        webView.addJavascriptInterface(new TermJsBridge(), "local_obj");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当有新连接时，交给浏览器打开，不在带本地接口的 WebView 中加载
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // true means the WebView does not follow the link itself; the link is opened
                // externally instead.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Before extraction, the document's innerHTML, wrapped in head tags, is passed to
                // showSource. After the rewritten page loads, the view is only made visible.
                if (!pageLoaded) {
                    view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                            "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Kept invisible until the rewritten page finishes, hiding the raw placeholder.
        webView.setVisibility(View.INVISIBLE);
        // String concatenation; the server URL must end with its separator for this path to form.
        webView.loadUrl(AllocConfig.getServerUrl() + "app/user_agreement/fl_aa.html");

        ((ViewGroup) v).addView(webView);

        Button btnConfirm = v.findViewById(R.id.bt_confirm_term);
        btnConfirm.setOnClickListener(v1 -> dismiss());

        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // E.g. a 720 x 1280 screen gives 720*6/7 = 617 px by 1280*9/10 = 1152 px, with integer
        // division.
        lp.width = ScreenUtil.getScreenWidth(context) * 6 / 7;
        lp.height = ScreenUtil.getScreenHeight(context) * 9 / 10;
        // Back and outside touches do not close it; the confirm button does.
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // Skipped once torn down, since the field is nulled below.
        if (webView != null) {
            // Content is cleared and the view detached from its parent before destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            webView.clearHistory();
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // A delayed renderHtml task that finds this null does not reload.
            webView = null;
        }
        super.onDetachedFromWindow();
    }

    final class TermJsBridge {

        /**
         * 定义JavaScript方法
         *
         * @param html/ 定义JS的参数
         */
        @JavascriptInterface
        public void showSource(String html) {
            // Called on a WebView thread; WebView calls are moved onto the view's thread by
            // renderHtml's postDelayed.
            renderHtml(html);
        }
    }

    /**
     * 将页面中的（appName）替换为应用名后重新加载
     */
    private void renderHtml(String html) {
        AppLog.log("网页内容", html);
        pageLoaded = true;
        if (webView != null) {
            // Delayed 1000 ms on the UI thread; webView is checked again inside since it may be
            // destroyed meanwhile.
            webView.postDelayed(() -> {
                Document document = Jsoup.parse(html);
                // Own-text match: an element qualifies only if the placeholder is in its direct
                // text, not in a child's.
                Elements appNameElements = document.getElementsContainingOwnText("（appName）");
                if (appNameElements != null && appNameElements.size() != 0) {
                    for (int i = 0; i < appNameElements.size(); i++) {
                        // 只替换元素自身的文字，保留其中的链接、粗体等子元素
                        for (TextNode textNode : appNameElements.get(i).textNodes()) {
                            // Every occurrence in the node is replaced with the app_name string
                            // resource.
                            textNode.text(textNode.getWholeText().replace("（appName）", context.getResources().getString(R.string.app_name)));
                        }
                    }
                }
                // Serializes the entire parsed document, unchanged where no placeholder was found.
                String docHtml = document.toString();
                if (webView != null) {
                    // 源码已取到：关闭脚本并移除本地接口后再显示替换后的页面
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.removeJavascriptInterface("local_obj");
                    // A null base URL leaves relative references in the rewritten page unresolved
                    // against the server.
                    webView.loadDataWithBaseURL(null, docHtml, "text/html", "utf-8", null);
                }
            }, 1000);
        }
    }
}
