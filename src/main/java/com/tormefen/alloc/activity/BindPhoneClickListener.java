/*
 * Dialog click handler that carries the BindPhoneBean it was built with and hands it, together
 * with the dialog and button index, to MainActivity.onBindPhoneConfirm.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;

import com.tormefen.alloc.bean.bind.BindPhoneBean;

final class BindPhoneClickListener implements
        DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final BindPhoneBean bindPhoneBean;

    BindPhoneClickListener(MainActivity activity, BindPhoneBean bindPhoneBean) {
        this.activity = activity;
        this.bindPhoneBean = bindPhoneBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onBindPhoneConfirm(bindPhoneBean, dialog, which);
    }
}
