package com.tormefen.alloc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.R;
import com.tormefen.alloc.adapter.PayRecordAdapter;
import com.tormefen.alloc.bean.PayRecordBean;

import java.util.List;

import app.presenter.PayRecordPresenter;

/**
 * Paged list of payment records with pull-to-refresh, an error view with a retry button, and a
 * no-data view.
 */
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
     * Both counters are long and start at 0. pageCount only copies pageIndex's initial value and
     * is not linked to it, so later changes to one leave the other alone.
     */
    private long pageIndex = 0, pageCount = pageIndex;
    private PayRecordAdapter adapter;
    private PayRecordPresenter presenter;

    /**
     * Returns a long straight from omasLong with no cast, unlike the object accessor below.
     */
    static long access$1400(PayRecordActivity activity) {
        return OmasStub.omasLong(6, new Object[]{activity});
    }

    /**
     * The cast throws ClassCastException if the stub returns anything other than a
     * PayRecordPresenter.
     */
    static PayRecordPresenter access$2200(PayRecordActivity activity) {
        return (PayRecordPresenter) OmasStub.omasObject(8, new Object[]{activity});
    }

    static long access$2300(PayRecordActivity activity) {
        return OmasStub.omasLong(9, new Object[]{activity});
    }

    private void setRecords(List<PayRecordBean> list) {
        OmasStub.omasVoid(7, new Object[]{this, list});
    }

    private void initRecycler() {
        OmasStub.omasVoid(10, new Object[]{this});
    }

    private void initRefresh() {
        OmasStub.omasVoid(11, new Object[]{this});
    }

    private void loadFirstPage() {
        OmasStub.omasVoid(12, new Object[]{this});
    }

    private void loadNextPage() {
        OmasStub.omasVoid(13, new Object[]{this});
    }

    @Override
    public void onSuccess(int what, List<PayRecordBean> records) {
        OmasStub.omasVoid(14, new Object[]{this, what, records});
    }

    @Override
    public void onError(int what, int code, String tip) {
        OmasStub.omasVoid(15, new Object[]{this, what, code, tip});
    }

    /**
     * data may be null when the started activity finishes without setting a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(16, new Object[]{this, requestCode, resultCode, data});
    }

    /**
     * Handles bt_try_again and iv_back. The id of view tells which one was tapped.
     */
    @OnClick({R.id.bt_try_again, R.id.iv_back})
    public void onClick(View view) {
        OmasStub.omasVoid(17, new Object[]{this, view});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(18, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(19, new Object[]{this});
    }
}
