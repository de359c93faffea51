/*
 * Connects MineFragment's fields and click handling to the views of an inflated layout, and
 * disconnects them again when the fragment is done. The constructor looks up every view by
 * resource id, stores it on the fragment, and for nine clickable views installs a listener that
 * forwards to MineFragment.onClick. unbind() reverses this once: it clears the fragment's fields,
 * then removes the listeners through references this class kept for itself. After unbind() the
 * instance cannot be bound again and a second unbind() throws.
 */
package com.tormefen.alloc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;
import com.tormefen.alloc.view.SlideSwitch;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as its "already cleared"
   * marker.
   */
  private MineFragment target;

  /**
   * The binding keeps its own reference to each clickable view because unbind() nulls the
   * fragment's fields first and still needs these views to detach their listeners.
   */
  private View userNameView;

  private View avatarView;

  private View customerView;

  private View tutorialView;

  private View optimizeView;

  private View payRecordView;

  private View privacyView;

  private View protocolView;

  private View logoutView;

  /**
   * Each lookup is required: if the layout lacks an id or the view has the wrong type,
   * construction throws and the fragment is left only partly bound.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is
    // missing, so every id used here must exist in the layout given as source.
    target.viewTop = Utils.findRequiredView(source, R.id.view_mine_top, "field 'viewTop'");
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_mine_top_bg, "field 'viewTopBg'");
    target.tvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
    // Clickable views are fetched as plain View first so the listener can be attached to them, and
    // castView then checks the type before the fragment's field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    userNameView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same target.onClick, which has to tell the views apart by
        // the id of v.
        target.onClick(v);
      }
    });
    target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_mine_customer, "field 'tvCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_mine_customer, "field 'viewCustomer' and method 'onClick'");
    target.viewCustomer = Utils.castView(view, R.id.view_mine_customer, "field 'viewCustomer'", LinearLayout.class);
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switch is only stored; no listener is attached here, so its changes must be handled in
    // MineFragment itself.
    target.ssForbidLoc = Utils.findRequiredViewAsType(source, R.id.ss_forbid_loc, "field 'ssForbidLoc'", SlideSwitch.class);
    target.tvForbidLoc = Utils.findRequiredViewAsType(source, R.id.tv_mine_forbid_loc, "field 'tvForbidLoc'", TextView.class);
    target.viewForbidLoc = Utils.findRequiredViewAsType(source, R.id.view_mine_forbid_loc, "field 'viewForbidLoc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_mine_tutorial, "field 'viewTutorial' and method 'onClick'");
    // Assigned with no castView, so this field takes the view whatever its type; only
    // findRequiredView's presence check applies.
    target.viewTutorial = view;
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTutorial = Utils.findRequiredViewAsType(source, R.id.iv_mine_tutorial, "field 'ivTutorial'", ImageView.class);
    target.tvTutorial = Utils.findRequiredViewAsType(source, R.id.tv_mine_tutorial, "field 'tvTutorial'", TextView.class);
    target.ivTutorialArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_tutorial_arrow, "field 'ivTutorialArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_mine_optimize, "field 'viewOptimize' and method 'onClick'");
    target.viewOptimize = view;
    optimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivOptimize = Utils.findRequiredViewAsType(source, R.id.iv_mine_optimize, "field 'ivOptimize'", ImageView.class);
    target.tvOptimize = Utils.findRequiredViewAsType(source, R.id.tv_mine_optimize, "field 'tvOptimize'", TextView.class);
    target.ivOptimizeArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_optimize_arrow, "field 'ivOptimizeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_mine_payrecord, "field 'viewPayRecord' and method 'onClick'");
    target.viewPayRecord = view;
    payRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPayRecord = Utils.findRequiredViewAsType(source, R.id.iv_mine_payrecord, "field 'ivPayRecord'", ImageView.class);
    target.tvPayRecord = Utils.findRequiredViewAsType(source, R.id.tv_mine_payrecord, "field 'tvPayRecord'", TextView.class);
    target.ivPayRecordArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_payrecord_arrow, "field 'ivPayRecordArrow'", ImageView.class);
    // Looked up and stored with no click handler, like the other non-clickable views in this
    // constructor.
    target.rlColumn1 = Utils.findRequiredViewAsType(source, R.id.rl_column1, "field 'rlColumn1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_mine_privacy, "field 'viewPrivacy' and method 'onClick'");
    target.viewPrivacy = view;
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPrivacy = Utils.findRequiredViewAsType(source, R.id.iv_mine_privacy, "field 'ivPrivacy'", ImageView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_mine_privacy, "field 'tvPrivacy'", TextView.class);
    target.ivPrivacyArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_privacy_arrow, "field 'ivPrivacyArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_mine_protocol, "field 'viewProtocol' and method 'onClick'");
    target.viewProtocol = view;
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_mine_protocol, "field 'ivProtocol'", ImageView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_mine_protocol, "field 'tvProtocol'", TextView.class);
    target.ivProtocolArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_protocol_arrow, "field 'ivProtocolArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_mine_logout, "field 'viewLogout' and method 'onClick'");
    target.viewLogout = view;
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLogout = Utils.findRequiredViewAsType(source, R.id.iv_mine_logout, "field 'ivLogout'", ImageView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_mine_logout, "field 'tvLogout'", TextView.class);
    target.ivLogoutArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_logout_arrow, "field 'ivLogoutArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled so the fragment no longer holds views from
    // the destroyed layout.
    target.viewTop = null;
    target.viewTopBg = null;
    target.tvLoginPhone = null;
    target.tvUserName = null;
    target.ivAvatarBg = null;
    target.ivAvatar = null;
    target.tvCustomer = null;
    target.viewCustomer = null;
    target.ssForbidLoc = null;
    target.tvForbidLoc = null;
    target.viewForbidLoc = null;
    target.viewTutorial = null;
    target.ivTutorial = null;
    target.tvTutorial = null;
    target.ivTutorialArrow = null;
    target.viewOptimize = null;
    target.ivOptimize = null;
    target.tvOptimize = null;
    target.ivOptimizeArrow = null;
    target.viewPayRecord = null;
    target.ivPayRecord = null;
    target.tvPayRecord = null;
    target.ivPayRecordArrow = null;
    target.rlColumn1 = null;
    target.viewPrivacy = null;
    target.ivPrivacy = null;
    target.tvPrivacy = null;
    target.ivPrivacyArrow = null;
    target.viewProtocol = null;
    target.ivProtocol = null;
    target.tvProtocol = null;
    target.ivProtocolArrow = null;
    target.viewLogout = null;
    target.ivLogout = null;
    target.tvLogout = null;
    target.ivLogoutArrow = null;

    // Each anonymous listener captures the final target, so a view keeping its listener would keep
    // the fragment reachable; clearing both the listener and the stored view releases it.
    userNameView.setOnClickListener(null);
    userNameView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    customerView.setOnClickListener(null);
    customerView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
    optimizeView.setOnClickListener(null);
    optimizeView = null;
    payRecordView.setOnClickListener(null);
    payRecordView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
