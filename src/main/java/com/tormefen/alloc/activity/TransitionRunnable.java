package com.tormefen.alloc.activity;

import com.omes.scorpion.OmasStub;

final class TransitionRunnable implements Runnable {
    private final TransitionActivity activity;

    TransitionRunnable(TransitionActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on whichever thread executes it and holds the activity strongly until then.
     */
    @Override
    public void run() {
        OmasStub.omasVoid(242, new Object[]{this});
    }
}
