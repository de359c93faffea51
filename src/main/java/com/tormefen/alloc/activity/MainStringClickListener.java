package com.tormefen.alloc.activity;

import android.content.DialogInterface;

import com.omes.scorpion.OmasStub;

final class MainStringClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String message;

    /**
     * message is fixed at construction, so each distinct message needs its own listener.
     */
    MainStringClickListener(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        OmasStub.omasVoid(0, new Object[]{this, dialog, Integer.valueOf(which)});
    }


}
