package com.tormefen.alloc.activity;

import com.omes.scorpion.OmasStub;

final class PayRunnable implements Runnable {
    private final PayActivity activity;
    private final String payload;

    /**
     * run() takes no arguments, so payload must be captured here.
     */
    PayRunnable(PayActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        OmasStub.omasVoid(170, new Object[]{this});
    }
}
