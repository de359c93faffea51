/*
 * Looks up TrackFragment's four views by id in the inflated layout and stores them on the
 * fragment, then nulls those fields when unbind() is called. It installs no listeners.
 */
package com.tormefen.alloc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class TrackFragment_ViewBinding implements Unbinder {
  private TrackFragment target;

  /**
   * Every lookup is required and type-checked, so a missing id or a wrong view type throws here.
   */
  public TrackFragment_ViewBinding(TrackFragment target, View source) {
    this.target = target;

    target.tvTrackTitle = Utils.findRequiredViewAsType(source, R.id.tv_track_title, "field 'tvTrackTitle'", TextView.class);
    target.tvNoTrackUser = Utils.findRequiredViewAsType(source, R.id.tv_no_track_user, "field 'tvNoTrackUser'", TextView.class);
    target.viewTrackNoData = Utils.findRequiredViewAsType(source, R.id.view_track_no_data, "field 'viewTrackNoData'", LinearLayout.class);
    target.rvOtherTrack = Utils.findRequiredViewAsType(source, R.id.rv_other_track, "field 'rvOtherTrack'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrackFragment target = this.target;
    // A target cleared by an earlier unbind() makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrackTitle = null;
    target.tvNoTrackUser = null;
    target.viewTrackNoData = null;
    target.rvOtherTrack = null;
  }
}
