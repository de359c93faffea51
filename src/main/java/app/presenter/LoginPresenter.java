/*
 * Runs phone-number login in three steps. requestSmsCode asks for an SMS code, and verifySmsCode
 * checks the code the user typed. Only if the server accepts it does verifySmsCode call login,
 * which stores the session and reports success. Each request body is a map signed with RandomUtil
 * and turned into JSON; it runs on the IO scheduler, reports on the main-thread scheduler and is
 * dropped when the activity is destroyed. Errors arrive at onLoginError with a stage code: 0 for
 * requesting, 1 for verifying, 2 for login.
 */
package app.presenter;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import app.config.AllocConfig;
import app.net.RetrofitClient;
import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.bean.LoginBean;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.ResultObserver;
import com.tormefen.alloc.utils.PrefsUtils;
import com.tormefen.alloc.utils.RandomUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state besides the activity and callback. The session produced by login is written to
 * preferences and AllocConfig.
 */
public class LoginPresenter {

    private RxAppCompatActivity activity;
    private LoginCallback callback;

    public LoginPresenter(RxAppCompatActivity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Request SMS verification code.
     * Sends the phone number to the server to request a verification code.
     *
     * @param phone phone number
     */
    public void requestSmsCode(String phone) {
        String tx = RandomUtil.getTimestamp();
        String etx = RandomUtil.randomString(6);
        String appId = "YOUR_APP_ID";
        // This request's signature is built from the four values passed explicitly, not from the
        // map, so the map's key names don't affect it.
        String sign = RandomUtil.sign(tx, appId, etx, phone);

        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("ext", etx);
        map.put("phone", phone);
        map.put("sign", sign);
        map.put("tx", tx);

        if (activity == null) {
            return;
        }

        RetrofitClient.getInstance().getApi()
                .requestSmsCode(RetrofitClient.toJsonBody(map))
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new ResultObserver<String>("获取验证码") {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.isSuccess()) {
                            notifyCodeSent();
                        } else {
                            notifyError(0, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(0, errorMsg);
                    }
                });
    }

    /**
     * Verify SMS code and login.
     * First verifies the SMS code, then proceeds to login.
     *
     * @param phone phone number
     * @param smsCode SMS verification code
     */
    public void verifySmsCode(String phone, String smsCode) {
        String tx = RandomUtil.getTimestamp();
        String etx = RandomUtil.randomInt(100000) + "";

        Map<String, Object> map = new HashMap<>();
        map.put("etx", etx);
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("tx", tx);
        // The signature is taken over the map as filled so far, so it must be added last. A key
        // put after this line would not be covered.
        map.put("sign", RandomUtil.sign(map));

        if (activity == null) {
            return;
        }

        // First verify SMS code
        RetrofitClient.getInstance().getApi()
                .verifySmsCode(RetrofitClient.toJsonBody(map))
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new ResultObserver<String>("校验验证码") {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (result.isSuccess()) {
                            // After SMS verification success, proceed to login
                            login(phone);
                        } else {
                            notifyError(1, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(1, errorMsg);
                    }
                });
    }

    /**
     * Login with phone number.
     *
     * @param phone phone number
     */
    public void login(String phone) {
        // The alias computed here is sent to the server and, on success, stored in preferences,
        // where ReloginPresenter reads it back.
        String alias = RandomUtil.createAlias(activity, phone);

        Map<String, Object> map = new HashMap<>();
        map.put("alias", alias);
        map.put("etx", RandomUtil.randomString(6));
        map.put("phone", phone);
        map.put("platform", AllocConfig.getAppCode());
        map.put("system", "and");
        map.put("tag", "FL_AA");
        map.put("tx", RandomUtil.getTimestamp());
        map.put("version", 100);
        // As in verifySmsCode, the signature covers every entry put above, so it is computed after
        // them.
        map.put("sign", RandomUtil.sign(map));

        if (activity == null) {
            return;
        }

        // Login with phone number
        RetrofitClient.getInstance().getApi()
                .login(RetrofitClient.toJsonBody(map))
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new ResultObserver<LoginBean>("登录") {
                    @Override
                    public void onSuccess(Result<LoginBean> result) {
                        if (result.isSuccess()) {
                            // The portrait prefix is set in AllocConfig and saved, and phone,
                            // alias and token are written to preferences. All of this happens
                            // before AllocConfig.setPhone and the callback, so the listener sees a
                            // fully stored session.
                            AllocConfig.setPortraitPrefix(result.getData().getPortrait_url());
                            PrefsUtils.put(MyApplication.getContext(), "phone", phone);
                            PrefsUtils.put(MyApplication.getContext(), "alias", alias);
                            PrefsUtils.put(MyApplication.getContext(), "portraitPrefix", result.getData().getPortrait_url());
                            PrefsUtils.put(MyApplication.getContext(), "token", result.getData().getToken());

                            AllocConfig.setPhone(phone);

                            // onLogin is always given an empty string as its version here.
                            notifyLogin("");
                        } else {
                            notifyError(2, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(2, errorMsg);
                    }
                });
    }

    /**
     * Clears both fields. New requests then return before sending, and late results are dropped by
     * the null checks in the notify methods.
     */
    public void detach() {
        this.activity = null;
        this.callback = null;
    }

    private void notifyCodeSent() {
        if (callback != null) {
            callback.onCodeSent();
        }
    }

    private void notifyLogin(String version) {
        if (callback != null) {
            callback.onLogin(version);
        }
    }

    private void notifyError(int code, String errorMsg) {
        if (callback != null) {
            callback.onLoginError(code, errorMsg);
        }
    }

    public interface LoginCallback {
        void onCodeSent();
        void onLogin(String version);
        void onLoginError(int code, String message);
    }
}
