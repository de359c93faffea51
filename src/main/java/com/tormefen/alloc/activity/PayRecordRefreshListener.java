package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;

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
        // 下拉刷新：重新加载第一页（列表类型 1）
        PayRecordActivity.access$2200(activity).loadPayRecords(1, PayRecordActivity.access$1400(activity));
    }

    @Override
    public void b(boolean isSilence) {
        // 加载更多：加载下一页（列表类型 2）
        PayRecordActivity.access$2200(activity).loadPayRecords(2, PayRecordActivity.access$2300(activity));
    }
}
