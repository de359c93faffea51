/*
 * Links a ModifyNameDialog to its inflated views. The constructor fills the dialog's title and
 * nickname fields and sends clicks on the close icon and the confirm button to the dialog's shared
 * onClick, which tells them apart by view id. unbind undoes all of this, and it may run only once
 * per binding: a second call throws because the target is already cleared.
 */
package com.tormefen.alloc.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class ModifyNameDialog_ViewBinding implements Unbinder {
    private ModifyNameDialog target;

    /**
     * Kept so unbind can remove the listeners from the same view objects it set them on.
     */
    private View viewClose;
    private View viewConfirm;

    public ModifyNameDialog_ViewBinding(ModifyNameDialog target, View source) {
        this.target = target;

        // Fails with the quoted field name in its message if the id is missing or the view is not
        // a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_modify_name_title, "field 'tvTitle'", TextView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
        viewClose = Utils.findRequiredView(source, R.id.iv_close_modifyn, "method 'onClick'");
        // The debouncing listener ignores a further click until the current one has been handled,
        // then forwards to the dialog.
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyNameDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated unbind reaches the exception above.
        this.target = null;

        target.tvTitle = null;
        target.etNickName = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
