/*
 * Routes dialog key events to BaseActivity.onDialogKey and returns its result, so the activity
 * decides whether the key counts as consumed.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BaseActivityKeyListener implements DialogInterface.OnKeyListener {
    private final BaseActivity activity;

    BaseActivityKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        return activity.onDialogKey(dialog, keyCode, keyEvent);
    }
}
