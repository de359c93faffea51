/*
 * Lets a dialog button route its click, with the dialog and the button index, to
 * BaseActivity.onDialogNegative on the held activity.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;

final class BaseActivityClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogNegative(dialog, which);
    }
}
