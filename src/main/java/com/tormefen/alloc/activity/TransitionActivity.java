/*
 * Splash screen that decides where to go. When both a saved phone and a saved alias exist, it
 * calls relogin and posts jumpTask to run after one second. Otherwise it opens the login screen
 * and closes at once. onDestroy removes the pending task so it cannot run after the screen is
 * gone.
 */
package com.tormefen.alloc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tormefen.alloc.R;
import com.tormefen.alloc.utils.PrefsUtils;

import app.presenter.BasePresenter;

public class TransitionActivity extends BaseActivity implements BasePresenter.BasePresenterCallback {

    private BasePresenter presenter;
    private Handler handler = new Handler();

    /**
     * The same Runnable instance is posted and later removed in onDestroy. removeCallbacks matches
     * by instance, so this field must not be replaced.
     */
    Runnable jumpTask = new TransitionRunnable(this);

    private void checkLogin() {
        // 已登录（保存了手机号与别名）：重新登录并在闪屏后进入主界面；否则进入登录界面
        if (!TextUtils.isEmpty(PrefsUtils.get(this, "phone", "")) && !TextUtils.isEmpty(PrefsUtils.get(this, "alias", ""))) {
            relogin();
            handler.postDelayed(jumpTask, 1000);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    final void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);
        checkLogin();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash within the one-second delay cancels the posted jump.
        handler.removeCallbacks(jumpTask);
        super.onDestroy();
    }
}
