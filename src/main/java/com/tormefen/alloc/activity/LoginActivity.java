package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.omes.scorpion.OmasStub;
import com.lanrezo.baselibrary.view.TimerButton;
import com.tormefen.alloc.R;
import com.tormefen.alloc.dialog.UserTermDialog;

import app.presenter.LoginPresenter;

/**
 * 登录界面
 **/
public class LoginActivity extends BaseActivity implements LoginPresenter.LoginCallback{
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tb_get_code)
    TimerButton tbGetCode;
    @BindView(R.id.ll_term)
    View llTerm;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * The id is spelled tv_protoco2 and is bound to the privacy text. The name must match the
     * layout exactly.
     */
    @BindView(R.id.tv_protoco2)
    TextView tvPrivacy;
    @BindView(R.id.iv_login_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    private LoginPresenter presenter;
    private UserTermDialog tipDialog;

    /**
     * The setup steps are separate methods, presenter, views, timer, protocol and listeners, and
     * their calling order lives in onCreate.
     */
    private void initPresenter() {
        OmasStub.omasVoid(107, new Object[]{this});
    }

    private void initViews() {
        OmasStub.omasVoid(108, new Object[]{this});
    }

    private void initTimer() {
        OmasStub.omasVoid(109, new Object[]{this});
    }

    private void initProtocol() {
        OmasStub.omasVoid(110, new Object[]{this});
    }

    private void initListeners() {
        OmasStub.omasVoid(111, new Object[]{this});
    }

    final void onProtocolClick(View view) {
        OmasStub.omasVoid(112, new Object[]{this, view});
    }

    @Override
    public void onError(int type, String msg) {
        OmasStub.omasVoid(113, new Object[]{this, type, msg});
    }

    @Override
    public void onLogin(String phone) {
        OmasStub.omasVoid(114, new Object[]{this, phone});
    }

    @Override
    public void onCodeSent() {
        OmasStub.omasVoid(115, new Object[]{this});
    }

    /**
     * One handler covers clearing the phone, getting a code, login and both agreement links. A new
     * id needs a branch there.
     */
    @OnClick({R.id.iv_clear_phone, R.id.tb_get_code, R.id.btn_login, R.id.tv_protocol, R.id.tv_protoco2})
    public void onClick(View view) {
        OmasStub.omasVoid(116, new Object[]{this, view});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(117, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(118, new Object[]{this});
    }
}
