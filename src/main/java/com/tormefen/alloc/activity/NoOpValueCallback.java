package com.tormefen.alloc.activity;

import android.webkit.ValueCallback;

import com.omes.scorpion.OmasStub;

final class NoOpValueCallback implements ValueCallback<Object> {
    /**
     * A raw-typed shared instance. The private constructor allows no others.
     */
    static final ValueCallback INSTANCE = new NoOpValueCallback();

    private NoOpValueCallback() {
    }

    @Override
    public void onReceiveValue(Object value) {
        OmasStub.omasVoid(270, new Object[]{this, value});
    }
}
