package com.tormefen.alloc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.tormefen.alloc.R;

/**
 * Butter Knife binding for FenceMsgActivity that assigns its four view fields from the inflated
 * source and puts debounced click listeners on the back icon and the retry button. Any missing id,
 * or a view of the wrong type, throws during construction with a message naming the field or
 * method. The two clickable views are kept in fields of this binding.
 */
public class FenceMsgActivity_ViewBinding implements Unbinder {
  private FenceMsgActivity target;
  private View ivBackView;
  private View btTryAgainView;

  public FenceMsgActivity_ViewBinding(final FenceMsgActivity target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    // The no-network view is bound as a plain View, so no cast is needed.
    target.viewNoNet = Utils.findRequiredView(source, R.id.fence_msg_error_view, "field \'viewNoNet\'");
    target.rvFenceMsg = Utils.findRequiredViewAsType(source, R.id.rv_fence_msg, "field \'rvFenceMsg\'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.fence_msg_refresh_view, "field \'refreshView\'", XRefreshView.class);
    // Back and retry are click targets only, so they are stored on the binding and not on the
    // activity.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method \'onClick\'");
    this.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_try_again, "method \'onClick\'");
    this.btTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Unbinding clears the four view fields and the two click listeners, once.
   */
  @Override
  public void unbind() {
    FenceMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewNoNet = null;
    target.rvFenceMsg = null;
    target.refreshView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btTryAgainView.setOnClickListener(null);
    btTryAgainView = null;
  }
}
