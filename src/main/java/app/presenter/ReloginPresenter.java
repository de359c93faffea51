/*
 * Logs in again with a stored alias and a phone, taking no activity. It refreshes the token and
 * portrait prefix and then starts the socket layer through SocketBootstrap. The static state and
 * lastLoginTime are shared by every instance and throttle calls: while a request is in flight, or
 * within a second after a response, relogin returns without doing anything. The request is bound
 * to no lifecycle, and its result goes to whatever callback is set when it arrives.
 */
package app.presenter;

import android.text.TextUtils;

import app.config.AllocConfig;
import app.net.RetrofitClient;
import scheduler.IoScheduler;
import app.socket.SocketBootstrap;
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
 * Presenter for handling relogin operations
 */
public class ReloginPresenter {

    /**
     * Only relogin writes this. State 3 is not throttled, so a retry after a transport failure
     * goes out at once.
     */
    public static int state = 0;  // 0:none  1:request  2:response received  3:failed
    public static long lastLoginTime = 0L;

    private ReloginCallback callback;

    public ReloginPresenter(ReloginCallback callback) {
        setCallback(callback);
    }

    /**
     * Perform relogin operation
     * @param phone phone number to relogin with
     */
    public void relogin(String phone) {
        // Avoid relogging in too often
        if (state == 1) return;
        // Example: a response at 500 ms stores 500. A call at 1200 (700 ms later) returns here,
        // while one at 1600 proceeds.
        if (state == 2 && System.currentTimeMillis() - lastLoginTime < 1000) return;
        if (TextUtils.isEmpty(phone)) return;
        
        state = 1;

        String alias = PrefsUtils.get(MyApplication.getContext(), "alias", "");
        Map<String, Object> map = new HashMap<>();
        map.put("alias", alias);
        map.put("etx", RandomUtil.randomString(6));
        map.put("phone", phone);
        map.put("tx", RandomUtil.getTimestamp());
        map.put("sign", RandomUtil.sign(map));

        RetrofitClient.getInstance().getApi().relogin(RetrofitClient.toJsonBody(map))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new ResultObserver<LoginBean>("二次登陆") {
                    @Override
                    public void onSuccess(Result<LoginBean> result) {
                        // A response counts as received even when the server rejects the login, so
                        // that case is throttled like a success.
                        state = 2;
                        lastLoginTime = System.currentTimeMillis();

                        if (result.isSuccess()) {
                            AllocConfig.setPortraitPrefix(result.getData().getPortrait_url());
                            PrefsUtils.put(MyApplication.getContext(), "portraitPrefix", result.getData().getPortrait_url());
                            PrefsUtils.put(MyApplication.getContext(), "token", result.getData().getToken());

                            // The socket starts only after the new token and portrait prefix are
                            // stored.
                            SocketBootstrap.start();

                            if (callback != null) callback.onSuccess();
                        } else {
                            if (callback != null) callback.onError(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        state = 3;
                        lastLoginTime = System.currentTimeMillis();

                        if (callback != null) callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Set callback for relogin result
     * @param callback callback interface
     */
    public void setCallback(ReloginCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback interface for relogin operations
     */
    public interface ReloginCallback {
        void onSuccess();
        void onError(int code, String message);
    }
}
