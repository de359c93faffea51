package com.tormefen.alloc.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.omes.scorpion.OmasStub;

/**
 * Holds the activity so page events can update it.
 */
class InstructionActivity$1 extends WebViewClient{
    final InstructionActivity activity;

    InstructionActivity$1(InstructionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view,String url){
        // Called when a page finishes. onPageStarted marks the start of the same load.
        OmasStub.omasVoid(208, new Object[]{this, view, url});
    }

    @Override
    public void onPageStarted(WebView view,String url,Bitmap favicon){
        OmasStub.omasVoid(209, new Object[]{this, view, url, favicon});
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The value is returned to WebView as is. true means the app has handled the URL and
        // WebView will not load it.
        return OmasStub.omasBoolean(210, new Object[]{this, view, url});
    }

}
