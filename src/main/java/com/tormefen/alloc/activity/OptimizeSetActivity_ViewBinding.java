/*
 * ButterKnife binding for OptimizeSetActivity. It assigns the title and list views and routes
 * clicks on the back icon to onClick. unbind clears those fields and removes the click listener.
 */
package com.tormefen.alloc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

public class OptimizeSetActivity_ViewBinding implements Unbinder {
  private OptimizeSetActivity target;

  private View viewSetBack;

  public OptimizeSetActivity_ViewBinding(final OptimizeSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_set_title, "field 'tvTitle'", TextView.class);
    target.rvSet = Utils.findRequiredViewAsType(source, R.id.rv_set, "field 'rvSet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_set_back, "method 'onClick'");
    viewSetBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OptimizeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvSet = null;

    // The listener is removed from the retained back view, so the view no longer references the
    // activity.
    viewSetBack.setOnClickListener(null);
    viewSetBack = null;
  }
}
