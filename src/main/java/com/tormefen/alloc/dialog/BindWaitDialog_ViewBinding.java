/*
 * Binds BindWaitDialog's six view fields to the inflated dialog layout and sends clicks on the
 * negative button to the dialog's onClick. Only that button gets a listener; the other five fields
 * are plain lookups. unbind clears all six fields and the listener, and it throws if called a
 * second time.
 */
package com.tormefen.alloc.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class BindWaitDialog_ViewBinding implements Unbinder {
  private BindWaitDialog target;

  private View viewCancel;

  public BindWaitDialog_ViewBinding(BindWaitDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.ivDialogIcon = Utils.findRequiredViewAsType(source, R.id.iv_dialog_icon, "field 'ivDialogIcon'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'tvMessage'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.dialog_et_content, "field 'etContent'", EditText.class);
    // The negative button is both a field and a click source. It is found once as a plain View and
    // then cast, and if the id is missing the error text names both uses.
    view = Utils.findRequiredView(source, R.id.dialog_negative, "field 'btnCancel' and method 'onClick'");
    // castView fails with an error naming the field if the view is not a Button.
    target.btnCancel = Utils.castView(view, R.id.dialog_negative, "field 'btnCancel'", Button.class);
    viewCancel = view;
    // Clicks pass through the debouncing wrapper before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The positive button is bound only so the dialog can hide it; it gets no click listener.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_positive, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    BindWaitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDialogIcon = null;
    target.tvMessage = null;
    target.etContent = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    // viewCancel holds the same object as btnCancel. It is kept separately because the dialog's
    // field was set to null just above.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
