/*
 * Lists the user's payment records with pull-to-refresh and load-more. Both load paths call
 * PayRecordPresenter with a list type: 1 loads the first page from pageIndex, and 2 loads the next
 * page from pageCount. onSuccess tells the two apart by that type, replacing the list for 1 and
 * appending for 2. pageCount counts the pages already loaded, and the refresh view is marked
 * complete when a page holds fewer than 20 records.
 */
package com.tormefen.alloc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.tormefen.alloc.R;
import com.tormefen.alloc.adapter.PayRecordAdapter;
import com.tormefen.alloc.bean.PayRecordBean;

import java.util.List;

import app.presenter.GlobalDataLoader;
import app.presenter.PayRecordPresenter;

public class PayRecordActivity extends BaseActivity implements PayRecordPresenter.PayRecordListener {
    @BindView(R.id.pay_record_refresh_view)
    XRefreshView refreshView;
    @BindView(R.id.rv_pay_record)
    RecyclerView rvPayRecord;   /* 消费记录列表 */
    @BindView(R.id.pay_record_error_view)
    View errorView;    /* 消费记录列表 - 错误界面 */
    @BindView(R.id.pay_record_nodata_view)
    View noDataView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tx_no_data_tip)
    TextView txNoDataTip;  /* 消费记录列表 - 无数据提示 */

    /**
     * This class never changes pageIndex, so it stays 0. pageCount starts equal to it and is
     * advanced only in onSuccess.
     */
    private long pageIndex = 0, pageCount = pageIndex;
    private PayRecordAdapter adapter;
    private PayRecordPresenter presenter;

    /**
     * These static accessors let PayRecordRefreshListener read the paging state and the presenter.
     */
    static long getPageIndex(PayRecordActivity activity) {
        return activity.pageIndex;
    }

    static PayRecordPresenter getPresenter(PayRecordActivity activity) {
        return activity.presenter;
    }

    static long getPageCount(PayRecordActivity activity) {
        return activity.pageCount;
    }

    private void setRecords(List<PayRecordBean> list) {
        // A null or empty first page clears the adapter and shows the no-data tip, using text from
        // cached global data.
        if (list == null || list.isEmpty()) {
            adapter.setRecords(null);
            txNoDataTip.setText(GlobalDataLoader.getGlobalData().getNo_pay_record().getValue());
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            adapter.setRecords(list);
        }
    }

    private void initRecycler() {
        adapter = new PayRecordAdapter(this);
        rvPayRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPayRecord.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new PayRecordRefreshListener(this));
    }

    private void loadFirstPage() {
        // 列表类型 1：从第一页加载
        presenter.loadPayRecords(1, pageIndex);
    }

    private void loadNextPage() {
        // 列表类型 2：接着已加载的页数加载下一页
        presenter.loadPayRecords(2, pageCount);
    }

    @Override
    public void onSuccess(int what, List<PayRecordBean> records) {
        // Both indicators are stopped because the callback does not say whether a refresh or a
        // load-more was running.
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
        errorView.setVisibility(View.GONE);
        int size = records == null ? 0 : records.size();
        if (what == 2) {
            if (size > 0) {
                adapter.appendRecords(records);
                // pageCount grows only when a page has records, so after an empty load-more the
                // next attempt asks for the same page again.
                pageCount++;
            }
        } else {
            setRecords(records);
            // Example: pageIndex 0 gives pageCount 1. The next load-more asks for 1, and if that
            // page has records, pageCount becomes 2.
            pageCount = pageIndex + 1;
        }
        // 每页 20 条，不足一页即已全部加载
        refreshView.setLoadComplete(size < 20);
    }

    @Override
    public void onError(int what, int code, String tip) {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
        // 首次加载或刷新失败时显示错误页，可重试
        if (what != 2) {
            noDataView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
        // Every failure shows the tip. A failed load-more keeps the list already on screen.
        showToast(tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.bt_try_again, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_try_again:
                errorView.setVisibility(View.GONE);
                // The error view is hidden first, and the retry reloads from the first page.
                loadFirstPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        initViews();
        tvTitle.setText(GlobalDataLoader.getGlobalData().getPay_record().getContent());
        presenter = new PayRecordPresenter(this, this);
        initRecycler();
        initRefresh();
        // The adapter and refresh listener are set up before the first load, because onSuccess
        // uses both.
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
