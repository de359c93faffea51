package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;
import com.omes.scorpion.OmasStub;

/**
 * Pull-to-refresh callbacks for PayRecordActivity. The listener holds the activity strongly for as
 * long as the refresh view keeps it.
 */
class PayRecordRefreshListener extends XRefreshView.a_2 {

    final PayRecordActivity activity;

    PayRecordRefreshListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isSlideToTop) {
        OmasStub.omasVoid(253, new Object[]{this, isSlideToTop});
    }

    @Override
    public void b(boolean isSilence) {
        OmasStub.omasVoid(254, new Object[]{this, isSilence});
    }
}
