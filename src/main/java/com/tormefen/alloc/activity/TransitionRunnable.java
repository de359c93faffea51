/*
 * Runnable that calls TransitionActivity.jumpToMain on the activity it holds.
 */
package com.tormefen.alloc.activity;

final class TransitionRunnable implements Runnable {
    private final TransitionActivity activity;

    TransitionRunnable(TransitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToMain();
    }
}
