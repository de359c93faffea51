/*
 * ButterKnife binding for PayRecordActivity. It assigns the error and no-data views, the tip and
 * title texts, the record list and the refresh view. The retry button and the back icon get
 * debounced click listeners that call onClick, which tells them apart by view id. unbind nulls the
 * fields and removes both listeners.
 */
package com.tormefen.alloc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.tormefen.alloc.R;

public class PayRecordActivity_ViewBinding implements Unbinder {
  private PayRecordActivity target;

  private View viewTryAgain;

  private View viewBack;

  public PayRecordActivity_ViewBinding(final PayRecordActivity target, View source) {
    this.target = target;

    View view;
    // The error and no-data views are bound as plain View, because the activity only toggles their
    // visibility.
    target.errorView = Utils.findRequiredView(source, R.id.pay_record_error_view, "field 'errorView'");
    target.noDataView = Utils.findRequiredView(source, R.id.pay_record_nodata_view, "field 'noDataView'");
    target.txNoDataTip = Utils.findRequiredViewAsType(source, R.id.tx_no_data_tip, "field 'txNoDataTip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvPayRecord = Utils.findRequiredViewAsType(source, R.id.rv_pay_record, "field 'rvPayRecord'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.pay_record_refresh_view, "field 'refreshView'", XRefreshView.class);
    // The retry button is bound only for its click, so its view is kept in viewTryAgain for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_try_again, "method 'onClick'");
    viewTryAgain = view;
    // Debouncing keeps a quick double tap on retry from starting two first-page loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayRecordActivity target = this.target;
    // The target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.noDataView = null;
    target.txNoDataTip = null;
    target.tvTitle = null;
    target.rvPayRecord = null;
    target.refreshView = null;

    // The listeners are removed through the kept views so the retry and back views stop
    // referencing the activity.
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
