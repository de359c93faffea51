/*
 * Connects FenceFragment to its layout. The constructor finds each view by id in source and stores
 * it in the fragment's fields. It also routes add-friend button clicks to the fragment's onClick
 * through a listener that drops rapid repeat clicks. unbind clears those fields and the click
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.tormefen.alloc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class FenceFragment_ViewBinding implements Unbinder {
  private FenceFragment target;

  /**
   * Kept only so that unbind can take the click listener off the button again.
   */
  private View addFriendClickView;

  public FenceFragment_ViewBinding(final FenceFragment target, View source) {
    this.target = target;

    View view;
    target.tvFenceTitle = Utils.findRequiredViewAsType(source, R.id.tv_fence_title, "field 'tvFenceTitle'", TextView.class);
    target.ivNoFriend = Utils.findRequiredViewAsType(source, R.id.iv_no_friend, "field 'ivNoFriend'", ImageView.class);
    target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_no_friend, "field 'tvNoFriend'", TextView.class);
    // The description string names the field and the method in the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend' and method 'onClick'");
    target.btnAddFriend = Utils.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'", Button.class);
    addFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvFenceFriend = Utils.findRequiredViewAsType(source, R.id.rv_fence_friend, "field 'rvFenceFriend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail at the check above instead of touching
    // stale views.
    this.target = null;

    target.tvFenceTitle = null;
    target.ivNoFriend = null;
    target.tvNoFriend = null;
    target.btnAddFriend = null;
    target.rvFenceFriend = null;

    // Removing the listener stops a click on a still-attached button from reaching a fragment
    // whose view fields are now null.
    addFriendClickView.setOnClickListener(null);
    addFriendClickView = null;
  }
}
