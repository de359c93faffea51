/*
 * Dialog click handler that forwards the dialog and the pressed button index to
 * PayActivity.onDialogConfirm for the activity it was built with.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;

final class PayClickListener implements DialogInterface.OnClickListener {
    private final PayActivity activity;

    PayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirm(dialog, which);
    }
}
