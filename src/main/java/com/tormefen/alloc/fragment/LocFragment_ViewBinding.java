/*
 * Connects LocFragment to its layout. The constructor looks up sixteen views by id into the
 * fragment's fields and attaches one listener to each of seven clickable views, each forwarding to
 * the fragment's onClick. Every forwarding listener debounces, so a rapid second tap is dropped.
 * Because all seven share that single onClick, the fragment has to tell them apart by view id.
 * unbind nulls the sixteen fields and removes the seven listeners, and throws
 * IllegalStateException if it is called a second time.
 */
package com.tormefen.alloc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tormefen.alloc.R;

public class LocFragment_ViewBinding implements Unbinder {
  private LocFragment target;

  /**
   * One field per clickable view, held only so that unbind can remove its listener. The first four
   * of these views also back fields of the fragment; the last three do not.
   */
  private View addFriendClickView;

  private View refreshLocClickView;

  private View switchMapModeClickView;

  private View backSelfClickView;

  private View locButtonView;

  private View mapAddView;

  private View mapMinusView;

  public LocFragment_ViewBinding(final LocFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is missing from the layout or the view has
    // another type, rather than later on first use.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.etLocPhone = Utils.findRequiredViewAsType(source, R.id.et_loc_phone, "field 'etLocPhone'", EditText.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the RelativeLayout field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.view_add_friend, "field 'viewAddFriend' and method 'onClick'");
    target.viewAddFriend = Utils.castView(view, R.id.view_add_friend, "field 'viewAddFriend'", RelativeLayout.class);
    addFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvBindPhone = Utils.findRequiredViewAsType(source, R.id.rv_bind_phone, "field 'rvBindPhone'", RecyclerView.class);
    target.tvRefreshLoc = Utils.findRequiredViewAsType(source, R.id.tv_refresh_loc, "field 'tvRefreshLoc'", TextView.class);
    // Same pattern as the add-friend view, here cast to LinearLayout for the refresh-location
    // field.
    view = Utils.findRequiredView(source, R.id.view_refresh_loc, "field 'viewRefreshLoc' and method 'onClick'");
    target.viewRefreshLoc = Utils.castView(view, R.id.view_refresh_loc, "field 'viewRefreshLoc'", LinearLayout.class);
    refreshLocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSwitchMapMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_map_mode, "field 'tvSwitchMapMode'", TextView.class);
    // The map-mode switch is bound the same way, with its own field and a forwarding click
    // listener.
    view = Utils.findRequiredView(source, R.id.view_switch_map_mode, "field 'viewSwitchMapMode' and method 'onClick'");
    target.viewSwitchMapMode = Utils.castView(view, R.id.view_switch_map_mode, "field 'viewSwitchMapMode'", LinearLayout.class);
    switchMapModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tvUserAccount'", TextView.class);
    target.viewUserInfo = Utils.findRequiredViewAsType(source, R.id.view_user_info, "field 'viewUserInfo'", RelativeLayout.class);
    target.tvBackSelf = Utils.findRequiredViewAsType(source, R.id.tv_back_self, "field 'tvBackSelf'", TextView.class);
    // The back-to-self view follows the same pattern, again cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.view_back_self, "field 'viewBackSelf' and method 'onClick'");
    target.viewBackSelf = Utils.castView(view, R.id.view_back_self, "field 'viewBackSelf'", LinearLayout.class);
    backSelfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMapZoom = Utils.findRequiredViewAsType(source, R.id.ll_map_zoom, "field 'llMapZoom'", LinearLayout.class);
    // btn_loc has no field on the fragment; it is bound only for its click, so the description
    // names the method alone.
    view = Utils.findRequiredView(source, R.id.btn_loc, "method 'onClick'");
    locButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The zoom-in and zoom-out images are wired the same way as btn_loc, with no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_map_add, "method 'onClick'");
    mapAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_minus, "method 'onClick'");
    mapMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail at the check above instead of reusing stale
    // views.
    this.target = null;

    target.mMapView = null;
    target.etLocPhone = null;
    target.tvAddFriend = null;
    target.viewAddFriend = null;
    target.rvBindPhone = null;
    target.tvRefreshLoc = null;
    target.viewRefreshLoc = null;
    target.tvSwitchMapMode = null;
    target.viewSwitchMapMode = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserAccount = null;
    target.viewUserInfo = null;
    target.tvBackSelf = null;
    target.viewBackSelf = null;
    target.llMapZoom = null;

    // All seven views are non-null here, because the constructor either set each one or threw
    // before an instance existed.
    addFriendClickView.setOnClickListener(null);
    addFriendClickView = null;
    refreshLocClickView.setOnClickListener(null);
    refreshLocClickView = null;
    switchMapModeClickView.setOnClickListener(null);
    switchMapModeClickView = null;
    backSelfClickView.setOnClickListener(null);
    backSelfClickView = null;
    locButtonView.setOnClickListener(null);
    locButtonView = null;
    mapAddView.setOnClickListener(null);
    mapAddView = null;
    mapMinusView.setOnClickListener(null);
    mapMinusView = null;
  }
}
