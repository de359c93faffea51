/*
 * Wires an OtherPhoneAdapter.ViewHolder to its row. The nick and phone labels are stored in the
 * holder. The track button is both stored and given a debounced listener that calls the holder's
 * onClick. The button view is kept so that unbind can remove that listener; unbind then nulls the
 * holder's fields and fails if called twice.
 */
package com.tormefen.alloc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

/**
 * Binds the phone row texts and routes clicks on the track button to the holder.
 */
public class OtherPhoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OtherPhoneAdapter.ViewHolder target;

  private View viewOtherTrack;

  public OtherPhoneAdapter$ViewHolder_ViewBinding(final OtherPhoneAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvOtherNick = Utils.findRequiredViewAsType(source, R.id.tv_other_nick, "field 'tvOtherNick'", TextView.class);
    target.tvOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'tvOtherPhone'", TextView.class);
    // Fetched as a plain view first because it is needed twice: cast into the holder field and
    // used as the click target.
    view = Utils.findRequiredView(source, R.id.tv_other_track, "field 'tvOtherTrack' and method 'onClick'");
    target.tvOtherTrack = Utils.castView(view, R.id.tv_other_track, "field 'tvOtherTrack'", TextView.class);
    viewOtherTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OtherPhoneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOtherNick = null;
    target.tvOtherPhone = null;
    target.tvOtherTrack = null;

    viewOtherTrack.setOnClickListener(null);
    viewOtherTrack = null;
  }
}
