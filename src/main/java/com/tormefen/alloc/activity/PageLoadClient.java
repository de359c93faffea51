package com.tormefen.alloc.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.omes.scorpion.OmasStub;

class PageLoadClient extends WebViewClient {

    final WebViewActivity activity;

    PageLoadClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it reaches no activity state. Only the html string is passed on.
     */
    static final void printSource(String html) {
        OmasStub.omasVoid(173, new Object[]{html});
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        OmasStub.omasVoid(174, new Object[]{this, view, url});
    }

    /**
     * favicon is null when none is cached for the page.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        OmasStub.omasVoid(175, new Object[]{this, view, url, favicon});
    }

    /**
     * Returning true stops the WebView from loading url itself. False lets it load normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return OmasStub.omasBoolean(176, new Object[]{this, view, url});
    }
}
