/*
 * Ties WebView page loading to the instruction screen's loading indicator, which is shown when a
 * page starts and hidden when it finishes.
 */
package com.tormefen.alloc.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InstructionPageClient extends WebViewClient{
    final InstructionActivity activity;

    InstructionPageClient(InstructionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view,String url){
        super.onPageFinished(view, url);
        activity.hideLoading();
    }

    @Override
    public void onPageStarted(WebView view,String url,Bitmap favicon){
        super.onPageStarted(view, url, favicon);
        activity.setLoading(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links load in the same WebView, and returning true keeps the system from handing them to
        // another app.
        view.loadUrl(url);
        return true;
    }

}
