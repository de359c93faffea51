/*
 * Fills WebViewActivity's tvTitle and llWebview from the given root view and sends back-button
 * clicks to its onClick through a debouncing listener; unbind reverses all of this.
 */
package com.tormefen.alloc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;
    private View backView;

    public WebViewActivity_ViewBinding(WebViewActivity target, View view) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llWebview = Utils.findRequiredViewAsType(view, R.id.ll_webview, "field 'llWebview'", LinearLayout.class);
        // The back view is kept so that unbind can detach its listener.
        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llWebview = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
