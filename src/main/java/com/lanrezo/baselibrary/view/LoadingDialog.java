/*
 * Shows a loading overlay whose animations run with the dialog's lifecycle. onCreate inflates the
 * layout and builds the animations, and onStart needs both, which the dialog lifecycle supplies by
 * creating before starting. onStart fades the background in and spins the circle; onStop stops the
 * spin and fades out, and the end of the fade-out dismisses the dialog. setCancelable and
 * setOnKeyListener only record values: the dialog registers itself as the key listener and applies
 * both in onKey.
 */
package com.lanrezo.baselibrary.view;

import res.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class LoadingDialog extends ProgressDialog implements DialogInterface.OnKeyListener {
    private View loadingCircle;
    private RelativeLayout loadingBg;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private RotateAnimation rotateAnimation;
    private DialogInterface.OnKeyListener userKeyListener;
    /**
     * The base dialog receives this value once, in initView; onKey reads it on every key event.
     */
    private boolean cancelable = false;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        // The fade-in keeps its final alpha because of fillAfter, so the background stays opaque
        // after 200 ms.
        loadingBg.startAnimation(fadeInAnimation);
        loadingCircle.startAnimation(rotateAnimation);
        super.onStart();
    }

    @Override
    protected void onStop() {
        loadingCircle.clearAnimation();
        // The dialog is dismissed only when this fade-out ends, in its listener below.
        loadingBg.startAnimation(fadeOutAnimation);
        super.onStop();
    }

    private void initView() {

        setContentView(R.layout.layout_progressbar);
        loadingCircle = findViewById(R.id.loading_circle);
        loadingBg = findViewById(R.id.loading_bg);
        // Calling super is needed because the override below only stores the flag.
        super.setCancelable(cancelable);
        // Going through super installs this dialog as the real listener; the override would only
        // store it as the caller's listener.
        super.setOnKeyListener(this);
        getWindow().setGravity(Gravity.CENTER);
        // A transparent window shows only the views of the layout, with no default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initAnimations();
    }

    private void initAnimations() {
        // Pivots at the centre of the view (0.5 of its own size) and turns 360 degrees every 2000
        // ms, restarting forever at a constant, linear speed.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(100);
        fadeOutAnimation.setInterpolator(new LinearInterpolator());
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingBg.clearAnimation();
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        userKeyListener = onKeyListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (userKeyListener != null) {
            result = userKeyListener.onKey(dialog, keyCode, event);
        }
        // The caller's listener has already run. Back still dismisses and consumes the event when
        // cancelable, even if that listener returned false.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing() && cancelable) {
            dismiss();
            result = true;
        }
        return result;
    }

}
