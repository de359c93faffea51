/*
 * Runs SMS-code login: the user enters a phone number, asks for a code, types it in, ticks the
 * terms box and logs in. Clicks are checked here and passed to LoginPresenter, which answers
 * through onCodeSent, onLogin or onLoginError. The login request turns loading on, and onLogin and
 * onLoginError turn it off. Hint and terms texts come from global data, and a first-run terms
 * dialog appears unless a stored flag says otherwise.
 */
package com.tormefen.alloc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrezo.baselibrary.view.TimerButton;
import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.dialog.PrivacyPolicyDialog;
import com.tormefen.alloc.dialog.TermDialog;
import com.tormefen.alloc.dialog.UserTermDialog;
import com.tormefen.alloc.utils.PreferenceUtils;

import app.presenter.GlobalDataLoader;
import app.presenter.LoginPresenter;
import app.socket.SocketBootstrap;
import utils.ClickUtils;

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
    @BindView(R.id.tv_protoco2)
    TextView tvPrivacy;
    @BindView(R.id.iv_login_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    /**
     * Created first in onCreate and detached in onDestroy.
     */
    private LoginPresenter presenter;
    /**
     * Set only when the first-run dialog is shown; onDestroy dismisses it if present.
     */
    private UserTermDialog tipDialog;

    private void initPresenter() {
        presenter = new LoginPresenter(this, this);
    }

    public void initViews() {
        super.initViews();
        // Uses the bound etPhone, so it follows super.initViews().
        etPhone.setHint(GlobalDataLoader.getGlobalData().getLogin_phone().getContent());
    }

    private void initTimer() {
        // 计时按钮空闲时的文字，倒计时结束后恢复为它
        tbGetCode.setText("获取验证码");
    }

    private void initProtocol() {
        GlobalData data = GlobalDataLoader.getGlobalData();
        // Both titles are wrapped in book-title marks, e.g. content X becomes 《X》.
        tvProtocol.setText("《" + data.getUser_protocol().getContent() + "》");
        tvPrivacy.setText("《" + data.getPrivacy_strategy().getContent() + "》");
        // 首次进入先弹出用户协议与隐私政策提示
        if (!"false".equals(PreferenceUtils.getString(this, "isFirstEnter", ""))) {
            // Shown unless the stored isFirstEnter value is exactly "false"; nothing in this class
            // writes that value.
            tipDialog = new UserTermDialog(this);
            tipDialog.show();
        }
    }

    public void initListeners() {
        super.initListeners();
        llTerm.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Ignores the view; each call flips the checkbox that login requires.
     */
    final void onProtocolClick(View view) {
        // 点击协议一栏切换勾选
        cbProtocol.toggle();
    }

    @Override
    public void onLoginError(int type, String msg) {
        // 0 获取验证码失败，1 验证码错误，2 登录失败
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onLogin(String phone) {
        // 登录成功：用刚保存的令牌启动长连接，进入主界面
        hideLoading();
        SocketBootstrap.start();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCodeSent() {
        // Started only after the presenter confirms the code was sent, so a failed request does
        // not start it.
        tbGetCode.startTimer("", 60);
        showToast("验证码已发送");
    }

    @OnClick({R.id.iv_clear_phone, R.id.tb_get_code, R.id.btn_login, R.id.tv_protocol, R.id.tv_protoco2})
    public void onClick(View view) {
        // The trimmed phone is read before the switch, so every branch reads it, even clear.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;
            case R.id.tb_get_code:
                // checkPhone shows its own toast when it rejects the number.
                if (checkPhone(phone)) {
                    presenter.requestSmsCode(phone);
                }
                break;
            case R.id.btn_login:
                String code = etCode.getText().toString().trim();
                // Checks run in order, phone then code then terms box, and only the first failure
                // shows a toast; loading starts only when all of them pass.
                if (!checkPhone(phone)) {
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (!cbProtocol.isChecked()) {
                    showToast("请先阅读并同意用户协议和隐私政策");
                } else {
                    hideSoftInput(view);
                    setLoading(true);
                    presenter.verifySmsCode(phone, code);
                }
                break;
            case R.id.tv_protocol:
                new TermDialog(this).show();
                break;
            case R.id.tv_protoco2:
                PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(this);
                // A non-cancelable dialog is not closed by the back key.
                privacyDialog.setCancelable(false);
                privacyDialog.show();
                break;
        }
    }

    /**
     * Empty input is rejected first, so isMobile only sees non-empty strings; the invalid-number
     * message comes from global data.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        }
        if (!ClickUtils.isMobile(phone)) {
            showToast(GlobalDataLoader.getGlobalData().getInput_success_phone().getValue());
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The presenter comes first, then views, then texts and dialog, then listeners;
        // initProtocol may show a dialog at once.
        initPresenter();
        initViews();
        initTimer();
        initProtocol();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        // A dialog left showing would outlive the destroyed activity's window.
        if (tipDialog != null) tipDialog.dismiss();
        super.onDestroy();
    }
}
