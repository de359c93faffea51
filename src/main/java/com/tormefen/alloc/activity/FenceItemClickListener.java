/*
 * Remembers which FenceBean a dialog was shown for and, on a button click, passes that bean with
 * the dialog and button index to FenceListActivity.onDeleteConfirmed.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;

import com.tormefen.alloc.bean.FenceBean;

final class FenceItemClickListener implements DialogInterface.OnClickListener {
    private final FenceListActivity activity;
    private final FenceBean bean;

    FenceItemClickListener(FenceListActivity activity, FenceBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteConfirmed(bean, dialog, which);
    }
}
