/*
 * Forwards tab changes in a RadioGroup, with the group and the newly checked button id, to
 * MainActivity.onTabChecked.
 */
package com.tormefen.alloc.activity;

import android.widget.RadioGroup;

final class MainCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final MainActivity activity;

    MainCheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onTabChecked(group, checkedId);
    }
}
