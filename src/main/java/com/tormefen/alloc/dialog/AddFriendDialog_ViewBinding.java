/*
 * Wires AddFriendDialog to its inflated layout. The constructor looks up the title and phone views
 * and stores them in the dialog's package-private fields. It also routes clicks on the close icon
 * and the confirm button to the dialog's onClick. unbind reverses this by clearing the fields and
 * both click listeners, and it can run only once.
 */
package com.tormefen.alloc.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class AddFriendDialog_ViewBinding implements Unbinder {
  private AddFriendDialog target;

  private View viewClose;

  private View viewConfirm;

  public AddFriendDialog_ViewBinding(AddFriendDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_friend_phone, "field 'etPhone'", EditText.class);
    // The close icon is needed only as a click source, so it is kept in a private field that
    // unbind uses to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_close_addf, "method 'onClick'");
    viewClose = view;
    // The debouncing wrapper filters rapid repeat clicks before doClick forwards the clicked view
    // to onClick, where its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendDialog target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
