/*
 * Binds a TrackAdapter.ViewHolder. tv_track_time goes into tvTrackTime, and clicks on rl_track are
 * passed to the holder's onClick. unbind clears both and throws if it is called twice.
 */
package com.tormefen.alloc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class TrackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrackAdapter.ViewHolder target;

  private View viewTrack;

  public TrackAdapter$ViewHolder_ViewBinding(final TrackAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTrackTime = Utils.findRequiredViewAsType(source, R.id.tv_track_time, "field 'tvTrackTime'", TextView.class);
    // rl_track is wired for its click only. viewTrack keeps it so unbind can remove the listener
    // that holds target.
    view = Utils.findRequiredView(source, R.id.rl_track, "method 'onClick'");
    viewTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrackAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrackTime = null;

    viewTrack.setOnClickListener(null);
    viewTrack = null;
  }
}
