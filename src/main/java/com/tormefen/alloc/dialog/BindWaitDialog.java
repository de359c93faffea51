/*
 * Shows a waiting dialog with a countdown on its cancel button, and closes itself with a toast
 * when time runs out. onCreate reuses a general dialog layout and hides every part except the
 * message and the cancel button. It fills the message from GlobalData and starts a CountDownTimer
 * whose length in seconds also comes from GlobalData. The timer is cancelled when the window
 * detaches, and tapping cancel dismisses early.
 */
package com.tormefen.alloc.dialog;

import utils.ToastUtil;
import util.ScreenUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

public class BindWaitDialog extends Dialog {

    private Context context;

    private GlobalData globalData;

    private CountDownTimer countDownTimer;

    @BindView(R.id.dialog_title)
    TextView tvTitle;

    @BindView(R.id.iv_dialog_icon)
    ImageView ivDialogIcon;

    @BindView(R.id.dialog_message)
    TextView tvMessage;

    @BindView(R.id.dialog_et_content)
    EditText etContent;

    @BindView(R.id.dialog_negative)
    Button btnCancel;

    @BindView(R.id.dialog_positive)
    Button btnConfirm;

    public BindWaitDialog(Context context, GlobalData globalData) {
        super(context, R.style.Dialog);
        this.context = context;
        this.globalData = globalData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_custom, null);
        ButterKnife.bind(this, view);

        // The shared layout has a title, an icon, an input field and a positive button that this
        // dialog does not use.
        tvTitle.setVisibility(View.GONE);
        ivDialogIcon.setVisibility(View.GONE);
        etContent.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);

        // The leading newline pushes the message down by one line.
        tvMessage.setText("\n" + globalData.getWait_success().getValue());

        countDownTimer=new CountDownTimer(
                Integer.valueOf(globalData.getWait_bind_alert().getContent())*1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds by integer division: 29500 ms left shows 29s.
                btnCancel.setText("取消（"+millisUntilFinished/1000L+"s）");
            }

            @Override
            public void onFinish() {
                // Reached only when the timer runs out without being cancelled, which means the
                // dialog is still attached.
                ToastUtil.show(context,globalData.getOppnent_not_response().getValue());
                dismiss();
            }
        };

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context) * 3 / 4;

        setCancelable(false);

        // Started at the end of onCreate, so the countdown begins when the dialog is first
        // created.
        countDownTimer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling here stops onFinish from toasting or dismissing after the dialog has gone,
        // whatever closed it. The null check covers a detach before onCreate has set the timer.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.dialog_negative})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_negative://取消
                dismiss();
                break;
        }
    }

}
