/*
 * Binds InstructionActivity's root layout and back button to its fields, and forwards back-button
 * clicks to onClick, which closes the screen. unbind clears both fields and the listener, and a
 * second call throws because target is already null.
 */
package com.tormefen.alloc.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormefen.alloc.R;

/**
 * 使用说明界面
 **/
public class InstructionActivity_ViewBinding implements Unbinder {
    private InstructionActivity target;

    /**
     * Kept so unbind can remove the click listener after the field is cleared.
     */
    private View viewIvBack;

    public InstructionActivity_ViewBinding(final InstructionActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_instruction, "field 'rootView'", ViewGroup.class);
        View view = Utils.findRequiredView(source, R.id.iv_instruction_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_instruction_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InstructionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.ivBack = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
