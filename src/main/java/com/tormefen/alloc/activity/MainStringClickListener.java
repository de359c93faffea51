/*
 * Dialog click handler that keeps the message string it was built with and passes it, plus the
 * dialog and button index, to MainActivity.onFenceConfirm.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;

final class MainStringClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String message;

    MainStringClickListener(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        activity.onFenceConfirm(message, dialog, which);
    }


}
