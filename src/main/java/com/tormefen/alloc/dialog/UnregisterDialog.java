/*
 * A non-cancelable confirmation dialog whose title and tip text come from GlobalData. The close
 * icon only dismisses. The confirm button calls UnregisterListener.onConfirm and then dismisses.
 * ButterKnife binds the two text views and the click handler in onCreate.
 */
package com.tormefen.alloc.dialog;

import util.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

public class UnregisterDialog extends Dialog {

    @BindView(R.id.tv_unregister_title)
    TextView tvUnregisterTitle;
    @BindView(R.id.tv_unregister_tip)
    TextView tvUnregisterTip;

    private Context context;
    private GlobalData globalData;
    /**
     * May be null; the confirm button then only closes.
     */
    private UnregisterListener listener;

    public interface UnregisterListener {
        void onConfirm();
    }

    public UnregisterDialog(Context context, GlobalData globalData, UnregisterListener listener) {
        super(context, R.style.TranslucentDialog);
        this.context = context;
        this.globalData = globalData;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_unregister, null);
        // Must come before the setText calls, which use the bound fields.
        ButterKnife.bind(this, v);
        // Needs both GlobalData entries to be present; a null entry fails here.
        tvUnregisterTitle.setText(globalData.getLogout_btn().getContent());
        tvUnregisterTip.setText(globalData.getConfirm_logout_account().getValue());

        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Window width is 290 dp in pixels.
        getWindow().getAttributes().width = DensityUtils.dp2px(context, 290.0F);
        // Only the close icon or the button closes it; back and outside touches do not.
        setCancelable(false);
    }

    @OnClick({R.id.iv_close_unregister, R.id.btn_unregister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_unregister:
                dismiss();
                break;
            case R.id.btn_unregister:
                if (listener != null) {
                    // Callback before dismiss, while the dialog is still showing.
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
