/*
 * Binds CustomerDialog's title, two tip texts, dial button and close icon to the inflated layout,
 * and forwards clicks on the dial button and close icon to the dialog's onClick. Views that are
 * both fields and click sources are found as plain Views, cast, and kept in private fields. This
 * lets unbind detach their listeners after clearing the dialog's fields. unbind may run once; a
 * second call throws.
 */
package com.tormefen.alloc.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class CustomerDialog_ViewBinding implements Unbinder {
  private CustomerDialog target;

  private View viewClose;

  private View viewDial;

  public CustomerDialog_ViewBinding(CustomerDialog target, View source) {
    this.target = target;

    View view;
    // The close icon is looked up first. A missing id throws with a message naming both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.iv_close_customer, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close_customer, "field 'ivClose'", ImageView.class);
    viewClose = view;
    // The debouncing wrapper filters rapid repeat taps, so one tap leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_customer_title, "field 'tvTitle'", TextView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tx_customer_dialog_tip1, "field 'tipText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tx_customer_dialog_tip2, "field 'timeText'", TextView.class);
    // The dial button uses the same find-then-cast pattern. Its label is what onClick reads to
    // decide whether to dial.
    view = Utils.findRequiredView(source, R.id.btn_dial, "field 'btnDial' and method 'onClick'");
    target.btnDial = Utils.castView(view, R.id.btn_dial, "field 'btnDial'", Button.class);
    viewDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tipText = null;
    target.timeText = null;
    target.btnDial = null;

    // Listeners are removed through the saved views, because the dialog's ivClose and btnDial
    // fields were already set to null.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDial.setOnClickListener(null);
    viewDial = null;
  }
}
