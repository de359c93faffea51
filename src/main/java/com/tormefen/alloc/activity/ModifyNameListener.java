/*
 * Receives the dialog and the name confirmed in ModifyNameDialog and forwards both unchanged to
 * FenceSetActivity.onNameConfirmed.
 */
package com.tormefen.alloc.activity;

import android.app.Dialog;

import com.tormefen.alloc.dialog.ModifyNameDialog;

final class ModifyNameListener implements ModifyNameDialog.OnNameConfirmListener {

    private final FenceSetActivity activity;

    ModifyNameListener(FenceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog, String newName) {
        activity.onNameConfirmed(dialog, newName);
    }
}
