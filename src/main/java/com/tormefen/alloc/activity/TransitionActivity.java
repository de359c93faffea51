package com.tormefen.alloc.activity;

import android.os.Bundle;
import android.os.Handler;

import com.omes.scorpion.OmasStub;

import app.presenter.BasePresenter;

public class TransitionActivity extends BaseActivity implements BasePresenter.BasePresenterCallback {

    private BasePresenter presenter;
    /**
     * Created along with the activity on the main thread, so it posts to the main looper.
     */
    private Handler handler = new Handler();

    /**
     * Holds this activity, so while the task is posted on handler it keeps the activity reachable.
     */
    Runnable jumpTask = new TransitionRunnable(this);

    private void checkLogin() {
        OmasStub.omasVoid(204, new Object[]{this});
    }

    final void jumpToMain() {
        OmasStub.omasVoid(205, new Object[]{this});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(206, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(207, new Object[]{this});
    }
}
