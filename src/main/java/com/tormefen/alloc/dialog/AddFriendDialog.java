/*
 * Shows a fixed-width, non-cancelable dialog that collects a phone number to add as a friend.
 * onCreate inflates the layout, binds the views through ButterKnife and sizes the window. Clicks
 * on the close icon and the confirm button arrive in onClick, which checks the number and passes
 * it to the OnPhoneConfirmListener before dismissing. The listener is cleared when the window
 * detaches, so a confirm reaches it only while the dialog is shown.
 */
package com.tormefen.alloc.dialog;

import utils.ClickUtils;
import util.DensityUtils;
import utils.ToastUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.config.AllocConfig;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

public class AddFriendDialog extends Dialog {

    private Context context;
    private GlobalData globalData;
    private OnPhoneConfirmListener listener;

    @BindView(R.id.tv_add_friend_title)
    TextView tvTitle;

    @BindView(R.id.et_friend_phone)
    EditText etPhone;

    public AddFriendDialog(Context context, GlobalData globalData, OnPhoneConfirmListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.globalData = globalData;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_add_friend, null);
        // Binding must come before the title and phone field are used below, or both are still
        // null.
        ButterKnife.bind(this,view);

        tvTitle.setText("添加好友");
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is three quarters of the screen width, using integer division: a 1080-pixel screen
        // gives 810.
        lp.width = DensityUtils.getScreenWidth(context) * 3 / 4;

        // The back key and outside taps do not close it; only the close icon or a valid confirm
        // dismisses.
        setCancelable(false);
    }

    // 从窗口移除时清空监听
    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.iv_close_addf,R.id.btn_confirm})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_confirm:
                // Checks run in order: empty input, then the format test in ClickUtils.isMobile,
                // then the user's own number from AllocConfig.getPhone(). The first failure shows
                // a toast and leaves the dialog open.
                String phone=etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show(context,"请输入手机号");
                }
                else if(!ClickUtils.isMobile(phone)){
                    ToastUtil.show(context,"请输入正确手机号码");
                }
                else if(phone.equals(AllocConfig.getPhone())){
                    ToastUtil.show(context,"不能添加自己为好友");
                }
                else {
                    // The null check covers a listener cleared by onDetachedFromWindow or passed
                    // as null; the dialog still dismisses either way.
                    if(listener!=null){
                        listener.onConfirm(phone);
                    }
                    dismiss();
                }
                break;
            case R.id.iv_close_addf:
                dismiss();
                break;
        }
    }

    /**
     * Receives the validated number. It is called before dismiss.
     */
    public interface OnPhoneConfirmListener{
        void onConfirm(String phone);
    }

}
