/*
 * Forwards the phone number confirmed in AddFriendDialog to the presenter that
 * MainActivity.getFriendBindPresenter returns for the held activity, by calling its addFriend.
 */
package com.tormefen.alloc.activity;

import com.tormefen.alloc.dialog.AddFriendDialog;

final class AddFriendListener implements AddFriendDialog.OnPhoneConfirmListener {
    private final MainActivity activity;

    AddFriendListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String phone) {
        MainActivity.getFriendBindPresenter(activity).addFriend(phone);
    }
}
