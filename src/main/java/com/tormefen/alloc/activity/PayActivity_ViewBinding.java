/*
 * ButterKnife binding for PayActivity. The constructor assigns the title, phone, function and
 * warm-tip texts, the two lists and the two pay buttons. The Alipay, WeChat and back views also
 * get debounced click listeners that all call onClick, which tells them apart by view id. unbind
 * nulls every field and removes the three listeners, so the views no longer reach the activity.
 */
package com.tormefen.alloc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View viewAlipay;

  private View viewWxpay;

  private View viewPayBack;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUser'", TextView.class);
    target.tvPayFunction = Utils.findRequiredViewAsType(source, R.id.tv_pay_function, "field 'tvPayFunction'", TextView.class);
    target.rvVipFunction = Utils.findRequiredViewAsType(source, R.id.rv_vip_function, "field 'rvVipFunction'", RecyclerView.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    // The pay buttons are both a field and a click target, so the view is found once, cast into
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onClick'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    viewAlipay = view;
    // Debouncing drops a quick second tap, which otherwise could call createOrder twice before
    // setLoading disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wxpay, "field 'tvWxpay' and method 'onClick'");
    target.tvWxpay = Utils.castView(view, R.id.tv_wxpay, "field 'tvWxpay'", TextView.class);
    viewWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The warm-tip text is bound only as a field. It gets no click listener.
    target.tvWarmTip = Utils.findRequiredViewAsType(source, R.id.tv_warm_tip, "field 'tvWarmTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pay_back, "method 'onClick'");
    viewPayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // target is cleared right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayTitle = null;
    target.tvUser = null;
    target.tvPayFunction = null;
    target.rvVipFunction = null;
    target.rvPrice = null;
    target.tvAlipay = null;
    target.tvWxpay = null;
    target.tvWarmTip = null;

    // Listeners are removed through the kept views, because the target's own fields are already
    // null at this point.
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWxpay.setOnClickListener(null);
    viewWxpay = null;
    viewPayBack.setOnClickListener(null);
    viewPayBack = null;
  }
}
