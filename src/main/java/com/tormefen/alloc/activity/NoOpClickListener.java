/*
 * Single shared dialog click handler that holds no activity and calls the static
 * BaseActivity.onDialogPositive with the dialog and button index.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.onDialogPositive(dialog, which);
    }
}
