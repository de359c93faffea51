/*
 * Pull-to-refresh and load-more callbacks for PayRecordActivity, sending the same list types and
 * page values as its own loadFirstPage and loadNextPage through the activity's static accessors.
 */
package com.tormefen.alloc.activity;

import com.andview.refreshview.XRefreshView;

class PayRecordRefreshListener extends XRefreshView.SimpleXRefreshListener {

    /**
     * Holds a strong reference, so the listener lives only as long as the refresh view it is set
     * on.
     */
    final PayRecordActivity activity;

    PayRecordRefreshListener(PayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean isSlideToTop) {
        // 下拉刷新：重新加载第一页（列表类型 1）
        PayRecordActivity.getPresenter(activity).loadPayRecords(1, PayRecordActivity.getPageIndex(activity));
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // 加载更多：加载下一页（列表类型 2）
        PayRecordActivity.getPresenter(activity).loadPayRecords(2, PayRecordActivity.getPageCount(activity));
    }
}
