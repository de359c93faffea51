package com.tormefen.alloc.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.omes.scorpion.OmasStub;

class FenceSetActivity$2 implements TextWatcher{
    final FenceSetActivity activity;

    /**
     * Keeps the activity so text changes can act on its views.
     */
    FenceSetActivity$2(FenceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
        // All three TextWatcher hooks are forwarded. Work done in them runs on every edit, so it
        // should stay light.
        OmasStub.omasVoid(159, new Object[]{this, s, start, count, after});
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        OmasStub.omasVoid(160, new Object[]{this, s, start, before, count});
    }

    @Override
    public void afterTextChanged(Editable s){
        // Called once the change is already in s. Editing s here starts the watcher again.
        OmasStub.omasVoid(158, new Object[]{this, s});
    }

}
