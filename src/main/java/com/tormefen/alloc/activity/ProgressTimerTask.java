package com.tormefen.alloc.activity;

import com.omes.scorpion.OmasStub;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final UpdateAppActivity activity;

    ProgressTimerTask(UpdateAppActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the Timer's own background thread, not on the main thread.
     */
    @Override
    public void run() {
        OmasStub.omasVoid(273, new Object[]{this});
    }
}
