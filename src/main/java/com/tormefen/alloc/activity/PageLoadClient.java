/*
 * WebView client for WebViewActivity that shows the loading state when a page starts and hides it
 * when the page finishes. After that it runs script that hands the page markup to the local_obj
 * interface. URLs offered to shouldOverrideUrlLoading go out as ACTION_VIEW intents.
 */
package com.tormefen.alloc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import log.AppLog;

class PageLoadClient extends WebViewClient {

    final WebViewActivity activity;

    PageLoadClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the raw markup that WebViewActivity's script interface receives, before any
     * replacement.
     */
    static final void printSource(String html) {
        AppLog.log("网页内容", html);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
        // 把网页源码交给 js 接口 showSource（替换其中的应用名）
        view.evaluateJavascript("window.local_obj.showSource('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');", NoOpValueCallback.INSTANCE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.setLoading(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //当有新连接时，交给浏览器打开，不在带本地接口的 WebView 中加载
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Returning true keeps the WebView from loading the URL itself.
        return true;
    }
}
