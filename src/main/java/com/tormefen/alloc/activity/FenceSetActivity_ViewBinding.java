/*
 * Connects FenceSetActivity to its layout. The constructor looks up each required view under
 * source and stores it in the activity's field, and it gives five clickable views listeners that
 * forward clicks to the activity's onClick, which tells them apart by id. unbind reverses this by
 * clearing the fields and the listeners, and it may run only once. The view references kept here
 * exist so unbind can remove those listeners.
 */
package com.tormefen.alloc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.tormefen.alloc.R;
import com.tormefen.alloc.view.SlideSwitch;

/**
 * 电子围栏设置界面
 **/
public class FenceSetActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private FenceSetActivity target;

    /**
     * Each view with a click listener is kept here, since the activity may have no field for it,
     * as with the back button.
     */
    private View viewTvRight;
    private View viewIvMinus;
    private View viewIvAdd;
    private View viewIvEditFenceName;
    private View viewIvBack;

    /**
     * Each required lookup throws with the quoted field name when the id is absent from source, so
     * a layout missing one of these ids fails at bind time instead of leaving a null field.
     */
    public FenceSetActivity_ViewBinding(final FenceSetActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_right is both a field and a click target: it is found once, cast to TextView and
        // given a listener whose click onClick treats as save.
        View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        // DebouncingOnClickListener ignores clicks on any bound view until a runnable it posts to
        // the main thread has run, so clicks in very quick succession reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        target.viewSearch = Utils.findRequiredView(source, R.id.ll_search_place, "field 'viewSearch'");
        target.tvSearchTip = Utils.findRequiredViewAsType(source, R.id.tv_search_tip, "field 'tvSearchTip'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.fence_map_view, "field 'mMapView'", MapView.class);
        target.tvFenceAddress = Utils.findRequiredViewAsType(source, R.id.tv_fence_address, "field 'tvFenceAddress'", TextView.class);
        target.tvRadiusTitle = Utils.findRequiredViewAsType(source, R.id.tv_radius_title, "field 'tvRadiusTitle'", TextView.class);
        target.tvFenceRadius = Utils.findRequiredViewAsType(source, R.id.tv_fence_radius, "field 'tvFenceRadius'", TextView.class);
        // Minus and plus both forward to onClick, which steps and clamps the radius.
        view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinusRadius' and method 'onClick'");
        target.ivMinusRadius = Utils.castView(view, R.id.iv_minus, "field 'ivMinusRadius'", ImageView.class);
        viewIvMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAddRadius' and method 'onClick'");
        target.ivAddRadius = Utils.castView(view, R.id.iv_add, "field 'ivAddRadius'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llFenceRadius = Utils.findRequiredViewAsType(source, R.id.ll_fence_radius, "field 'llFenceRadius'", LinearLayout.class);
        target.tvEnterTitle = Utils.findRequiredViewAsType(source, R.id.tv_enter_title, "field 'tvEnterTitle'", TextView.class);
        target.ssEnter = Utils.findRequiredViewAsType(source, R.id.ss_enter, "field 'ssEnter'", SlideSwitch.class);
        target.llFenceEnter = Utils.findRequiredViewAsType(source, R.id.ll_fence_enter, "field 'llFenceEnter'", LinearLayout.class);
        target.tvExitTitle = Utils.findRequiredViewAsType(source, R.id.tv_exit_title, "field 'tvExitTitle'", TextView.class);
        target.ssExit = Utils.findRequiredViewAsType(source, R.id.ss_exit, "field 'ssExit'", SlideSwitch.class);
        target.llFenceExit = Utils.findRequiredViewAsType(source, R.id.ll_fence_exit, "field 'llFenceExit'", LinearLayout.class);
        target.tvFenceNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_fence_name_title, "field 'tvFenceNameTitle'", TextView.class);
        // The edit icon opens the name dialog through onClick.
        view = Utils.findRequiredView(source, R.id.iv_edit_fence_name, "field 'ivEditName' and method 'onClick'");
        target.ivEditName = Utils.castView(view, R.id.iv_edit_fence_name, "field 'ivEditName'", ImageView.class);
        viewIvEditFenceName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etFenceName = Utils.findRequiredViewAsType(source, R.id.et_fence_name, "field 'etFenceName'", TextView.class);
        target.llFenceName = Utils.findRequiredViewAsType(source, R.id.ll_fence_name, "field 'llFenceName'", LinearLayout.class);
        // The back button has no field; only its listener is set, and the reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second call throws, since the first call clears target.
     */
    @Override
    public void unbind() {
        FenceSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity stops holding the views after unbind.
        target.tvTitle = null;
        target.tvRight = null;
        target.etSearchContent = null;
        target.viewSearch = null;
        target.tvSearchTip = null;
        target.mMapView = null;
        target.tvFenceAddress = null;
        target.tvRadiusTitle = null;
        target.tvFenceRadius = null;
        target.ivMinusRadius = null;
        target.ivAddRadius = null;
        target.llFenceRadius = null;
        target.tvEnterTitle = null;
        target.ssEnter = null;
        target.llFenceEnter = null;
        target.tvExitTitle = null;
        target.ssExit = null;
        target.llFenceExit = null;
        target.tvFenceNameTitle = null;
        target.ivEditName = null;
        target.etFenceName = null;
        target.llFenceName = null;

        // The listeners are removed because each one captures the activity as target.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvMinus.setOnClickListener(null);
        viewIvMinus = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvEditFenceName.setOnClickListener(null);
        viewIvEditFenceName = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
