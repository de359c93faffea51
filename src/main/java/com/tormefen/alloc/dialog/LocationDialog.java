/*
 * Shows a non-cancelable dialog that asks for a target phone number to locate. Its title, tip,
 * hint and button label all come from GlobalData. onCreate inflates and binds the layout and fills
 * in the texts. onClick checks the entered number and passes it to the OnPhoneConfirmListener
 * before closing. The listener is dropped when the window detaches, so late clicks reach no one.
 */
package com.tormefen.alloc.dialog;

import util.DensityUtils;
import utils.ToastUtil;
import utils.ClickUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

public class LocationDialog extends Dialog {
    private Context context;
    private GlobalData globalData;
    private OnPhoneConfirmListener listener;

    @BindView(R.id.tv_loc_title)
    TextView tvTitle;

    @BindView(R.id.tv_loc_tip)
    TextView tvTip;

    @BindView(R.id.et_loc_phone)
    EditText etPhone;

    @BindView(R.id.btn_loc)
    Button btnLoc;

    public LocationDialog(Context context, GlobalData globalData, OnPhoneConfirmListener listener) {
        super(context, R.style.TranslucentDialog);
        this.context = context;
        this.globalData = globalData;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_location, null);
        ButterKnife.bind(this,view);

        tvTitle.setText(globalData.getLocate_title().getValue());
        // An empty tip text hides the tip view completely, so it takes no space; otherwise the
        // same value is shown.
        if(TextUtils.isEmpty(globalData.getImport_target_phone().getValue())){
            tvTip.setVisibility(View.GONE);
        }
        else {
            tvTip.setText(globalData.getImport_target_phone().getValue());
        }
        etPhone.setHint(globalData.getInput_success_phone().getValue());
        btnLoc.setText(globalData.getLocate_info().getValue());

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is three quarters of the screen width: a 720-pixel screen gives 540.
        lp.width = DensityUtils.getScreenWidth(context) * 3 / 4;

        // Only the close icon or a valid number closes the dialog.
        setCancelable(false);
    }

    // 从窗口移除时清空监听
    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.iv_close_loc,R.id.btn_loc})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_loc:
                // Empty input is checked first, then the format through ClickUtils.isMobile.
                // Either failure shows a toast and keeps the dialog open. Unlike AddFriendDialog,
                // there is no check against the user's own number.
                String phone=etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show(context,"请输入手机号");
                }
                else if(!ClickUtils.isMobile(phone)){
                    ToastUtil.show(context,"请输入正确的手机号码");
                }
                else {
                    // The listener may be null after detach or if none was given. The dialog
                    // dismisses in both cases.
                    if(listener!=null){
                        listener.onConfirm(phone);
                    }
                    dismiss();
                }
                break;
            case R.id.iv_close_loc:
                dismiss();
                break;
        }
    }

    /**
     * This interface has the same shape as AddFriendDialog's but is a separate type, so a caller
     * implements LocationDialog.OnPhoneConfirmListener to receive the number.
     */
    public interface OnPhoneConfirmListener{
        void onConfirm(String phone);
    }
}
