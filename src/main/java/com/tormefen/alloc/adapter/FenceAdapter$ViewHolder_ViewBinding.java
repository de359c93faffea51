/*
 * Binding for one fence list row: the constructor looks up five text views into the holder's
 * fields and puts debounced click listeners on the row and the delete button, both calling the
 * holder's onClick. The two clickable views are kept so unbind can detach their listeners. unbind
 * clears the fields and listeners, and a second unbind throws.
 */
package com.tormefen.alloc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

/**
 * Binds the fence row texts and routes row and delete clicks to the holder.
 */
public class FenceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FenceAdapter.ViewHolder target;

  private View viewFence;

  private View viewFenceDelete;

  public FenceAdapter$ViewHolder_ViewBinding(final FenceAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.tvFenceName = Utils.findRequiredViewAsType(source, R.id.tv_fence_name, "field 'tvFenceName'", TextView.class);
    target.tvFenceSite = Utils.findRequiredViewAsType(source, R.id.tv_fence_site, "field 'tvFenceSite'", TextView.class);
    target.tvFenceRadius = Utils.findRequiredViewAsType(source, R.id.tv_fence_radius, "field 'tvFenceRadius'", TextView.class);
    target.tvFenceInto = Utils.findRequiredViewAsType(source, R.id.tv_fence_into, "field 'tvFenceInto'", TextView.class);
    target.tvFenceOut = Utils.findRequiredViewAsType(source, R.id.tv_fence_out, "field 'tvFenceOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fence, "method 'onClick'");
    viewFence = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The holder gets the tapped view, the row or the delete text, as v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fence_delete, "method 'onClick'");
    viewFenceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FenceAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFenceName = null;
    target.tvFenceSite = null;
    target.tvFenceRadius = null;
    target.tvFenceInto = null;
    target.tvFenceOut = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    viewFence.setOnClickListener(null);
    viewFence = null;
    viewFenceDelete.setOnClickListener(null);
    viewFenceDelete = null;
  }
}
