/*
 * Passes editor actions from a text field to FenceSetActivity.onSearchAction and returns its
 * boolean, which tells the text view whether the action was handled.
 */
package com.tormefen.alloc.activity;

import android.view.KeyEvent;
import android.widget.TextView;


final class FenceEditorActionListener implements TextView.OnEditorActionListener {

    private final FenceSetActivity activity;

    FenceEditorActionListener(FenceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.onSearchAction(v, actionId, event);
    }
}
