/*
 * Shows a non-cancelable terms dialog whose two text blocks carry clickable spans that open either
 * the user agreement or the privacy policy dialog. The accept view works only while the checkbox
 * is ticked. It then stores "isFirstEnter" as "false", runs the listener given to setAgreeListener
 * and dismisses. The decline view dismisses and then calls finishAll on the ActivityStack
 * singleton. The agree listener is cleared when the window detaches, so it has to be set again
 * before each showing.
 */
package com.tormefen.alloc.dialog;

import manager.ActivityStack;
import util.ScreenUtil;
import utils.ToastUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tormefen.alloc.R;
import com.tormefen.alloc.utils.PreferenceUtils;

public class UserTermDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional callback run after acceptance; it may stay null, and onDetachedFromWindow resets it
     * to null.
     */
    private View.OnClickListener agreeListener;
    /**
     * Context given to the constructor, used for inflation, resources, preferences and the two
     * child dialogs.
     */
    private Context context;
    //是否同意协议
    private CheckBox agreeCheckBox;

    public UserTermDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.dialog_user_term, null);
        TextView tvWarmTip = root.findViewById(R.id.tv_warm_tip);
        TextView tvCheckTerm = root.findViewById(R.id.tv_check_term);
        agreeCheckBox = root.findViewById(R.id.cb_term);
        TextView tvReceive = root.findViewById(R.id.tv_receive);
        TextView tvUnreceive = root.findViewById(R.id.tv_unreceive);
        tvReceive.setOnClickListener(this);
        tvUnreceive.setOnClickListener(this);

        SpannableString warmTip = new SpannableString(context.getResources().getString(R.string.warm_tip_content));
        // Offsets are character indices into the string resource, with the end excluded, so 34..40
        // covers six characters. The resource text must be at least 47 characters long or setSpan
        // throws.
        warmTip.setSpan(new TermClickSpan(TermClickSpan.USER_AGREEMENT), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        warmTip.setSpan(new TermClickSpan(TermClickSpan.PRIVACY_POLICY), 41, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWarmTip.setText(warmTip);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would open nothing.
        tvWarmTip.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString checkTerm = new SpannableString(context.getResources().getString(R.string.warm_tip_check));
        // Same pattern on the checkbox label, using characters 5..11 and 12..18, so that text
        // needs at least 18 characters.
        checkTerm.setSpan(new TermClickSpan(TermClickSpan.USER_AGREEMENT), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkTerm.setSpan(new TermClickSpan(TermClickSpan.PRIVACY_POLICY), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCheckTerm.setText(checkTerm);
        tvCheckTerm.setMovementMethod(LinkMovementMethod.getInstance());

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Width is 6/7 of the screen, multiplied before dividing so integer division loses less: a
        // width of 1080 gives 6480 / 7 = 925 pixels.
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth(context) * 6 / 7;
        // The back key and touches outside do not close the dialog, so one of the two buttons has
        // to be pressed.
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener releases whatever it references once the dialog leaves the window.
        // A later show runs no agree callback unless setAgreeListener is called again.
        setAgreeListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_receive:
                if (agreeCheckBox.isChecked()) {
                    // The flag is written before the listener runs, so the listener already sees
                    // the stored value.
                    PreferenceUtils.putString(context, "isFirstEnter", "false");
                    if (agreeListener != null) {
                        agreeListener.onClick(v);
                    }
                    dismiss();
                } else {
                    ToastUtil.show(context, "请先阅读并同意用户协议和隐私政策！");
                }
                break;
            case R.id.tv_unreceive:
                dismiss();
                ActivityStack.getInstance().finishAll();
                break;
        }
    }

    public void setAgreeListener(View.OnClickListener listener) {
        agreeListener = listener;
    }

    private class TermClickSpan extends ClickableSpan {
        private static final int USER_AGREEMENT = 0;
        private static final int PRIVACY_POLICY = 1;
        /**
         * Selects which dialog onClick opens; a value other than the two constants opens nothing.
         */
        private int spanIndex;

        private TermClickSpan(int spanIndex) {
            this.spanIndex = spanIndex;
        }

        @Override
        public void onClick(View widget) {
            switch (spanIndex) {
                case USER_AGREEMENT:
                    showTermDialog();
                    break;
                case PRIVACY_POLICY:
                    showPrivacyPolicyDialog();
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super first applies the link color and underline. These lines then replace the text
            // color with colorPrimary and set linkColor and the background behind the span to
            // white, and the next line removes the underline.
            ds.setColor(context.getResources().getColor(R.color.colorPrimary));
            ds.linkColor = context.getResources().getColor(R.color.white);
            ds.bgColor = context.getResources().getColor(R.color.white);
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * The USER_AGREEMENT span opens TermDialog and the PRIVACY_POLICY span opens
     * PrivacyPolicyDialog.
     */
    private void showTermDialog() {
        TermDialog dialog = new TermDialog(context);
        dialog.show();
    }

    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(context);
        // Unlike the terms dialog, the privacy dialog cannot be closed with the back key or an
        // outside touch.
        dialog.setCancelable(false);
        dialog.show();
    }
}
