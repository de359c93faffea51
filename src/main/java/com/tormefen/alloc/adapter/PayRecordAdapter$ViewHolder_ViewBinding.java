/*
 * Connects a PayRecordAdapter.ViewHolder to its row. The constructor fills fifteen view fields by
 * id and attaches a click listener to rl_pay_info that calls the holder's onClick. unbind clears
 * those fields and the listener. The ButterKnife.bind call in the holder's constructor is what
 * creates this binding.
 */
package com.tormefen.alloc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class PayRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayRecordAdapter.ViewHolder target;

  private View viewPayInfo;

  public PayRecordAdapter$ViewHolder_ViewBinding(final PayRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // inflated layout. A layout mismatch therefore fails when the row holder is created rather
    // than later at bind time.
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'ivPayIcon'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.txPaytimeLeft = Utils.findRequiredViewAsType(source, R.id.tx_paytime_left, "field 'txPaytimeLeft'", TextView.class);
    target.txPaytimeRight = Utils.findRequiredViewAsType(source, R.id.tx_paytime_right, "field 'txPaytimeRight'", TextView.class);
    target.txEndLeft = Utils.findRequiredViewAsType(source, R.id.tx_end_left, "field 'txEndLeft'", TextView.class);
    target.txEndRight = Utils.findRequiredViewAsType(source, R.id.tx_end_right, "field 'txEndRight'", TextView.class);
    target.txPaymoneyLeft = Utils.findRequiredViewAsType(source, R.id.tx_paymoney_left, "field 'txPaymoneyLeft'", TextView.class);
    target.txPaymoneyRight = Utils.findRequiredViewAsType(source, R.id.tx_paymoney_right, "field 'txPaymoneyRight'", TextView.class);
    target.txPaywayLeft = Utils.findRequiredViewAsType(source, R.id.tx_payway_left, "field 'txPaywayLeft'", TextView.class);
    target.txPaywayRight = Utils.findRequiredViewAsType(source, R.id.tx_payway_right, "field 'txPaywayRight'", TextView.class);
    target.txOrdernoLeft = Utils.findRequiredViewAsType(source, R.id.tx_orderno_left, "field 'txOrdernoLeft'", TextView.class);
    target.txOrdernoRight = Utils.findRequiredViewAsType(source, R.id.tx_orderno_right, "field 'txOrdernoRight'", TextView.class);
    target.viewDetail = Utils.findRequiredView(source, R.id.rl_pay_detail, "field 'viewDetail'");
    // rl_pay_info is bound for its click only and is not stored on the holder. viewPayInfo keeps
    // it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_pay_info, "method 'onClick'");
    viewPayInfo = view;
    // The listener captures target, so the holder stays reachable from the view until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayIcon = null;
    target.tvGoodsName = null;
    target.tvPayTime = null;
    target.tvPrice = null;
    target.txPaytimeLeft = null;
    target.txPaytimeRight = null;
    target.txEndLeft = null;
    target.txEndRight = null;
    target.txPaymoneyLeft = null;
    target.txPaymoneyRight = null;
    target.txPaywayLeft = null;
    target.txPaywayRight = null;
    target.txOrdernoLeft = null;
    target.txOrdernoRight = null;
    target.viewDetail = null;

    viewPayInfo.setOnClickListener(null);
    viewPayInfo = null;
  }
}
