/*
 * Shows a non-cancelable dialog for editing a name, with the title, hint, starting text and
 * maximum length given by the caller. onCreate fills the field, limits its length and puts the
 * cursor at the end. onClick checks the trimmed input and passes a changed name to the
 * OnNameConfirmListener, together with the dialog itself. A confirmed change does not close the
 * dialog here; the listener gets the dialog so that it can dismiss it.
 */
package com.tormefen.alloc.dialog;

import util.DensityUtils;
import utils.ToastUtil;
import utils.ClickUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;

public class ModifyNameDialog extends Dialog {

    private Context context;
    /**
     * The starting value 16 is always replaced by the constructor argument.
     */
    private int maxLength=16;
    private String title;
    private String hint;
    private String originalName;
    private OnNameConfirmListener listener;

    @BindView(R.id.tv_modify_name_title)
    TextView tvTitle;

    @BindView(R.id.et_nick_name)
    EditText etNickName;

    public ModifyNameDialog(Context context, String title,String hint,String originalName,
                            int maxLength, OnNameConfirmListener listener) {
        super(context, R.style.TranslucentDialog);
        this.context = context;
        this.title=title;
        this.hint=hint;
        this.originalName=originalName;
        this.maxLength=maxLength;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_modify_nickname, null);
        ButterKnife.bind(this,view);

        tvTitle.setText(title);
        etNickName.setHint(hint);
        // Limits input to maxLength characters: with 16, a seventeenth typed character is refused.
        etNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etNickName.setText(originalName);
        // Puts the cursor after the last character, so typing appends to the existing name.
        etNickName.setSelection(etNickName.getText().length());

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.getScreenWidth(context) * 3 / 4;

        setCancelable(false);
    }

    // 从窗口移除时清空监听
    @Override
    public void onDetachedFromWindow() {
        listener = null;
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.iv_close_modifyn,R.id.btn_confirm})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_confirm:
                // The text is trimmed before every check, so leading and trailing spaces never
                // reach the listener.
                String nickName=etNickName.getText().toString().trim();
                // An unchanged name closes the dialog without calling the listener. The comparison
                // uses the untrimmed originalName, so an original with outer spaces never matches.
                if(nickName.equals(originalName)){
                    dismiss();
                }
                else if(TextUtils.isEmpty(nickName)){
                    ToastUtil.show(context,"请输入内容");
                }
                else if(ClickUtils.containsEmoji(nickName)){
                    ToastUtil.show(context,"内容不能包含表情");
                }
                else {
                    // No dismiss follows. The dialog stays open until the listener dismisses it
                    // through the passed Dialog, or until the close icon is tapped.
                    if(listener!=null){
                        listener.onConfirm(this,nickName);
                    }
                }
                break;
            case R.id.iv_close_modifyn:
                dismiss();
                break;
        }
    }

    /**
     * Receives the dialog as well as the name, so the caller controls when the dialog closes.
     */
    public interface OnNameConfirmListener{
        void onConfirm(Dialog dialog,String nickName);
    }
}
