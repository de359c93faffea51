package com.tormefen.alloc.activity;

import android.content.DialogInterface;

final class StringPairClickListener implements DialogInterface.OnClickListener {

    private final String name;
    private final String value;

    /**
     * Both strings are stored as given and fixed for the listener's life. Neither is checked for
     * null.
     */
    StringPairClickListener(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.onConfirmDialogClick(name, value, dialog, which);
    }
}
