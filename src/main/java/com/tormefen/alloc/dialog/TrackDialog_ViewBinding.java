/*
 * Binds TrackDialog's five view fields to the inflated layout and sends clicks on the close icon
 * and the confirm button to the dialog's onClick. Each clickable view is looked up once, cast and
 * stored for its field, and kept for its listener. unbind nulls the fields and detaches both
 * listeners; a second call throws IllegalStateException.
 */
package com.tormefen.alloc.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class TrackDialog_ViewBinding implements Unbinder {
    private TrackDialog target;

    /**
     * Held so unbind removes listeners from the exact views they were set on.
     */
    private View viewCloseTrack;
    private View viewConfirm;

    public TrackDialog_ViewBinding(TrackDialog target, View source) {
        this.target = target;

        View view;
        // The quoted description appears in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_close_track, "field 'ivCloseTrack' and method 'onClick'");
        // Throws if the found view is not an ImageView.
        target.ivCloseTrack = Utils.castView(view, R.id.iv_close_track, "field 'ivCloseTrack'", ImageView.class);
        viewCloseTrack = view;
        // Debounced: a further click is ignored until the current one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fails if the id is absent or the view is not a TextView.
        target.tvTrackTitle = Utils.findRequiredViewAsType(source, R.id.tv_track_title, "field 'tvTrackTitle'", TextView.class);
        target.rvTrack = Utils.findRequiredViewAsType(source, R.id.rv_track, "field 'rvTrack'", RecyclerView.class);
        target.tvNoTrackTip = Utils.findRequiredViewAsType(source, R.id.tv_no_track_tip, "field 'tvNoTrackTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TrackDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so repeated unbind calls fail fast.
        this.target = null;

        target.ivCloseTrack = null;
        target.tvTrackTitle = null;
        target.rvTrack = null;
        target.tvNoTrackTip = null;
        target.btnConfirm = null;

        // Removing the listeners drops their references to the dialog.
        viewCloseTrack.setOnClickListener(null);
        viewCloseTrack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
