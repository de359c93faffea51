/*
 * ButterKnife binding for MainActivity. The constructor looks up each required view in source and
 * assigns the four tab buttons and the bottom radio group, failing with the quoted field name if a
 * view is missing. unbind nulls the same fields and drops the target.
 */
package com.tormefen.alloc.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RadioButton, so a
    // layout change fails here at bind time.
    target.rbLoc = Utils.findRequiredViewAsType(source, R.id.rb_loc, "field 'rbLoc'", RadioButton.class);
    target.rbTrack = Utils.findRequiredViewAsType(source, R.id.rb_track, "field 'rbTrack'", RadioButton.class);
    target.rbFence = Utils.findRequiredViewAsType(source, R.id.rb_fence, "field 'rbFence'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.rgBottombar = Utils.findRequiredViewAsType(source, R.id.rg_main_bottombar, "field 'rgBottombar'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null below, so a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLoc = null;
    target.rbTrack = null;
    target.rbFence = null;
    target.rbMine = null;
    target.rgBottombar = null;
  }
}
