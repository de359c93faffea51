/*
 * Wires a PayPriceAdapter.ViewHolder to its row layout. The constructor looks up each required
 * child view by id, stores it in the holder's fields, and routes clicks on view_pay to the
 * holder's onClick. unbind reverses all of that, and it can run only once.
 */
package com.tormefen.alloc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class PayPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayPriceAdapter.ViewHolder target;

  private View viewPay;

  public PayPriceAdapter$ViewHolder_ViewBinding(final PayPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the layout lacks
    // the id. The same view is both the holder's viewBg field and the click source.
    view = Utils.findRequiredView(source, R.id.view_pay, "field 'viewBg' and method 'onClick'");
    target.viewBg = view;
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_pay_des, "field 'tvDes'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_pay_tag, "field 'tvTag'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_old_price, "field 'tvOldPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PayPriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvTag = null;
    target.tvRealPrice = null;
    target.tvOldPrice = null;

    // viewPay is kept separately because the holder's field was already cleared above. Removing
    // the listener drops the anonymous listener's reference to the holder.
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
