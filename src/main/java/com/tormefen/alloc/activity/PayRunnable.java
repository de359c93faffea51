/*
 * Runnable that, when run, shows the payload string captured at construction as a tip through
 * PayActivity.showTip.
 */
package com.tormefen.alloc.activity;

final class PayRunnable implements Runnable {
    private final PayActivity activity;
    private final String payload;

    PayRunnable(PayActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        activity.showTip(payload);
    }
}
