/*
 * Wires a FenceMsgAdapter.ViewHolder to its row. The two text views go into the holder's fields,
 * and the row container gets a debounced click listener that calls the holder's onClick. unbind
 * clears those fields, detaches the listener, and may run only once.
 */
package com.tormefen.alloc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

/**
 * Binds the message text and time and routes clicks on the message row to the holder.
 */
public class FenceMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FenceMsgAdapter.ViewHolder target;

  private View viewFenceMsg;

  public FenceMsgAdapter$ViewHolder_ViewBinding(final FenceMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvFenceMsgText = Utils.findRequiredViewAsType(source, R.id.tv_fence_msg_text, "field 'tvFenceMsgText'", TextView.class);
    target.tvFenceMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_fence_msg_time, "field 'tvFenceMsgTime'", TextView.class);
    // The row container has a click method but no field in the holder, so its view is kept only
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_fence_msg, "method 'onClick'");
    viewFenceMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FenceMsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFenceMsgText = null;
    target.tvFenceMsgTime = null;

    viewFenceMsg.setOnClickListener(null);
    viewFenceMsg = null;
  }
}
