/*
 * Wires a FenceFriendAdapter.ViewHolder to its row view. The constructor finds the two label views
 * and the two buttons in the source view and stores them in the holder's fields. It then gives
 * each button a debounced click listener that calls the holder's onClick with the tapped view.
 * Both button views are also kept here, so unbind can detach their listeners. unbind undoes all of
 * this once and clears the holder reference.
 */
package com.tormefen.alloc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

/**
 * Binds the friend row texts and routes the fence and message buttons to the holder.
 */
public class FenceFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FenceFriendAdapter.ViewHolder target;

  private View viewFriendFence;

  private View viewFriendMsg;

  public FenceFriendAdapter$ViewHolder_ViewBinding(final FenceFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvFriendNick = Utils.findRequiredViewAsType(source, R.id.tv_friend_nick, "field 'tvFriendNick'", TextView.class);
    target.tvFriendPhone = Utils.findRequiredViewAsType(source, R.id.tv_friend_phone, "field 'tvFriendPhone'", TextView.class);
    // The description string goes into the error raised when the row layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_friend_fence, "field 'tvFriendFence' and method 'onClick'");
    target.tvFriendFence = Utils.castView(view, R.id.tv_friend_fence, "field 'tvFriendFence'", TextView.class);
    viewFriendFence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend_msg, "field 'tvFriendMsg' and method 'onClick'");
    target.tvFriendMsg = Utils.castView(view, R.id.tv_friend_msg, "field 'tvFriendMsg'", TextView.class);
    viewFriendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FenceFriendAdapter.ViewHolder target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFriendNick = null;
    target.tvFriendPhone = null;
    target.tvFriendFence = null;
    target.tvFriendMsg = null;

    // Removing the listeners stops taps from reaching the holder after unbind.
    viewFriendFence.setOnClickListener(null);
    viewFriendFence = null;
    viewFriendMsg.setOnClickListener(null);
    viewFriendMsg = null;
  }
}
