package com.tormefen.alloc.activity;

import android.content.DialogInterface;

import com.omes.scorpion.OmasStub;

final class BaseActivityClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is a button constant like BUTTON_POSITIVE or an item index, boxed into the
        // argument array.
        OmasStub.omasVoid(122, new Object[]{this, dialog, Integer.valueOf(which)});
    }
}
