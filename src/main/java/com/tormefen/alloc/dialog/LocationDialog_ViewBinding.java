/*
 * Binds LocationDialog's title, tip, phone field and locate button to the inflated layout, and
 * sends clicks on the locate button and close icon to the dialog's onClick. The locate button is
 * both a field and a click source, so it is found, cast and also kept privately. The close icon is
 * kept only for its listener. unbind clears the fields and listeners once, and throws if called
 * again.
 */
package com.tormefen.alloc.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class LocationDialog_ViewBinding implements Unbinder {
  private LocationDialog target;

  private View viewLoc;

  private View viewClose;

  public LocationDialog_ViewBinding(LocationDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_loc_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_loc_tip, "field 'tvTip'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_loc_phone, "field 'etPhone'", EditText.class);
    // A missing or wrongly typed view throws here, during ButterKnife.bind in onCreate, rather
    // than later at first use.
    view = Utils.findRequiredView(source, R.id.btn_loc, "field 'btnLoc' and method 'onClick'");
    target.btnLoc = Utils.castView(view, R.id.btn_loc, "field 'btnLoc'", Button.class);
    viewLoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No dialog field holds the close icon, so viewClose is the only reference that can be used to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_close_loc, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.etPhone = null;
    target.btnLoc = null;

    // viewLoc is the same view as btnLoc, and it is still reachable after the dialog's field was
    // set to null.
    viewLoc.setOnClickListener(null);
    viewLoc = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
