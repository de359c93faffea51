/*
 * Binds UnregisterDialog's title and tip text views and sends clicks on the close icon and the
 * confirm button to the dialog's onClick. The clickable views are stored only for their listeners,
 * not as dialog fields. unbind clears the fields and listeners, and calling it twice throws.
 */
package com.tormefen.alloc.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class UnregisterDialog_ViewBinding implements Unbinder {
    private UnregisterDialog target;

    /**
     * Kept so unbind can detach the listener from the same view.
     */
    private View viewCloseUnregister;
    private View viewUnregister;

    public UnregisterDialog_ViewBinding(UnregisterDialog target, View source) {
        this.target = target;

        // Fails naming the field if the id is missing or not a TextView.
        target.tvUnregisterTitle = Utils.findRequiredViewAsType(source, R.id.tv_unregister_title, "field 'tvUnregisterTitle'", TextView.class);
        target.tvUnregisterTip = Utils.findRequiredViewAsType(source, R.id.tv_unregister_tip, "field 'tvUnregisterTip'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close_unregister, "method 'onClick'");
        viewCloseUnregister = view;
        // The debouncing listener drops a further click until the current one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unregister, "method 'onClick'");
        viewUnregister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UnregisterDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a second unbind reaches the exception.
        this.target = null;

        target.tvUnregisterTitle = null;
        target.tvUnregisterTip = null;

        viewCloseUnregister.setOnClickListener(null);
        viewCloseUnregister = null;
        viewUnregister.setOnClickListener(null);
        viewUnregister = null;
    }
}
