/*
 * Sends clicks on the view it is attached to into LoginActivity.onProtocolClick, passing the
 * clicked view along.
 */
package com.tormefen.alloc.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onProtocolClick(view);
    }
}
