/*
 * Wires LoginActivity to its layout. The constructor stores each required view in the activity's
 * fields and gives five views click listeners that all call the activity's onClick, which tells
 * them apart by id. unbind clears the fields and the listeners, and it may run only once.
 */
package com.tormefen.alloc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrezo.baselibrary.view.TimerButton;
import com.tormefen.alloc.R;

/**
 * 登录界面
 **/
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null target means the bindings are already cleared.
     */
    private LoginActivity target;

    /**
     * Views with listeners are held so unbind can detach them.
     */
    private View viewIvClearPhone;
    private View viewTbGetCode;
    private View viewBtnLogin;
    private View viewTvProtocol;
    private View viewTvPrivacy;

    /**
     * A missing id in source makes the lookup throw with the quoted field name, so layout errors
     * show at bind time.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // ivTopBg is bound as a field only and gets no listener.
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_login_top_bg, "field 'ivTopBg'", ImageView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onClick'");
        target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
        viewIvClearPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The code button is cast to TimerButton; its clicks reach onClick, which requests an SMS
        // code once the phone passes its checks.
        view = Utils.findRequiredView(source, R.id.tb_get_code, "field 'tbGetCode' and method 'onClick'");
        target.tbGetCode = Utils.castView(view, R.id.tb_get_code, "field 'tbGetCode'", TimerButton.class);
        viewTbGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        // The terms row and the checkbox get no listeners here; LoginActivity.initListeners adds
        // the row's listener.
        target.llTerm = Utils.findRequiredView(source, R.id.ll_term, "field 'llTerm'");
        target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
        target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        viewTvProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        // tv_protoco2 keeps the layout's spelling and maps to tvPrivacy, and onClick answers it
        // with the privacy dialog.
        view = Utils.findRequiredView(source, R.id.tv_protoco2, "field 'tvPrivacy' and method 'onClick'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_protoco2, "field 'tvPrivacy'", TextView.class);
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second call throws because target is already null.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer keeps the views.
        target.ivTopBg = null;
        target.etPhone = null;
        target.ivClearPhone = null;
        target.etCode = null;
        target.tbGetCode = null;
        target.btnLogin = null;
        target.llTerm = null;
        target.cbProtocol = null;
        target.tvProtocol = null;
        target.tvPrivacy = null;

        // Each listener captures target, so removing them stops the views from keeping the
        // activity.
        viewIvClearPhone.setOnClickListener(null);
        viewIvClearPhone = null;
        viewTbGetCode.setOnClickListener(null);
        viewTbGetCode = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvProtocol.setOnClickListener(null);
        viewTvProtocol = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
    }
}
