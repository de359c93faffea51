/*
 * Dialog click handler holding a phone and an alias; on click it passes both, with the dialog and
 * button index, to the static BaseActivity.onBindRequestRefused.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;

final class StringPairClickListener implements DialogInterface.OnClickListener {

    private final String phone;
    private final String alias;

    StringPairClickListener(String phone, String alias) {
        this.phone = phone;
        this.alias = alias;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.onBindRequestRefused(phone, alias, dialog, which);
    }
}
