package com.tormefen.alloc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.tormefen.alloc.R;

public class FenceListActivity_ViewBinding implements Unbinder {
  private FenceListActivity target;
  private View tvRightView;
  private View ivBackView;
  private View btTryAgainView;

  public FenceListActivity_ViewBinding(final FenceListActivity target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    // tv_right is both a bound field and a click target, so it is looked up once as a plain View,
    // cast to TextView for the field, and the same View gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_right, "field \'tvRight\' and method \'onClick\'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field \'tvRight\'", TextView.class);
    this.tvRightView = view;
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // dispatched, so rapid double taps do not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view_fence, "field \'refreshView\'", XRefreshView.class);
    target.rvFenceList = Utils.findRequiredViewAsType(source, R.id.rv_fence_list, "field \'rvFenceList\'", RecyclerView.class);
    target.errorView = Utils.findRequiredView(source, R.id.fence_error_view, "field \'errorView\'");
    // iv_back is only a click target, so it is stored on the binding and not on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method \'onClick\'");
    this.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local view variable is reused for the retry button after the back icon has been wired.
    view = Utils.findRequiredView(source, R.id.bt_try_again, "method \'onClick\'");
    this.btTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FenceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.refreshView = null;
    target.rvFenceList = null;
    target.errorView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btTryAgainView.setOnClickListener(null);
    btTryAgainView = null;
  }
}
