package com.tormefen.alloc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.omes.scorpion.OmasStub;
import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.view.SlideSwitch;

import app.presenter.FencePresenter;

/**
 * Screen for setting one fence. It acts as the FencePresenter callback, so presenter results and
 * errors come back through onResult and onError.
 */
public class FenceSetActivity extends BaseActivity implements FencePresenter.FenceCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.ll_search_place)
    View viewSearch;
    @BindView(R.id.tv_search_tip)
    TextView tvSearchTip;
    @BindView(R.id.ll_fence_name)
    LinearLayout llFenceName;
    @BindView(R.id.fence_map_view)
    MapView mMapView;
    private BaiduMap baiduMap;
    @BindView(R.id.tv_fence_name_title)
    TextView tvFenceNameTitle;
    @BindView(R.id.iv_edit_fence_name)
    ImageView ivEditName;
    @BindView(R.id.et_fence_name)
    TextView etFenceName;
    @BindView(R.id.tv_fence_address)
    TextView tvFenceAddress;
    @BindView(R.id.tv_radius_title)
    TextView tvRadiusTitle;
    @BindView(R.id.tv_fence_radius)
    TextView tvFenceRadius;
    @BindView(R.id.iv_minus)
    ImageView ivMinusRadius;
    @BindView(R.id.iv_add)
    ImageView ivAddRadius;
    @BindView(R.id.ll_fence_radius)
    LinearLayout llFenceRadius;
    @BindView(R.id.tv_enter_title)
    TextView tvEnterTitle;
    @BindView(R.id.ss_enter)
    SlideSwitch ssEnter;
    @BindView(R.id.ll_fence_enter)
    LinearLayout llFenceEnter;
    @BindView(R.id.tv_exit_title)
    TextView tvExitTitle;
    @BindView(R.id.ss_exit)
    SlideSwitch ssExit;
    @BindView(R.id.ll_fence_exit)
    LinearLayout llFenceExit;
    /**
     * Stays null until it is assigned elsewhere, so any use before that must allow for null.
     */
    private GeoCoder geoCoder = null;
    private LatLng center;
    private BitmapDescriptor markerIcon;

    /**
     * The starting radius, 500, is used until something else replaces it.
     */
    private int radius = 500;
    private BindPhoneBean bindPhoneBean;
    private FencePresenter presenter;
    private Circle circle;
    private FenceBean fenceBean;
    /**
     * Four entries, all zero at construction.
     */
    private int[] mapPadding = new int[4];
    private GlobalData globalData;

    public FenceSetActivity() {
        // The marker icon is built in the constructor, before onCreate. It exists as soon as the
        // object does and does not depend on the layout or binding.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.loc_online);
    }

    /**
     * The argument order is (this, location, moveCenter). moveCenter is passed through unchanged
     * with the location.
     */
    private void updateCenter(LatLng location, boolean moveCenter) {
        OmasStub.omasVoid(91, new Object[]{this, location, moveCenter});
    }

    /**
     * A static entry that takes the activity explicitly, so code holding only an activity
     * reference can ask for a center update. Keep the argument order (activity, location,
     * moveCenter) in step with updateCenter.
     */
    static void access$1400(FenceSetActivity activity, LatLng location, boolean moveCenter) {
        OmasStub.omasVoid(92, new Object[]{activity, location, moveCenter});
    }

    private void initMap() {
        OmasStub.omasVoid(93, new Object[]{this});
    }

    private void initListeners() {
        OmasStub.omasVoid(94, new Object[]{this});
    }

    private void initData() {
        OmasStub.omasVoid(95, new Object[]{this});
    }

    @SuppressLint("SetTextI18n")
    private void updateRadiusText(){
        OmasStub.omasVoid(96, new Object[]{this});
    }

    @Override
    public void onResult(int type, Object obj) {
        OmasStub.omasVoid(97, new Object[]{this, type, obj});
    }

    /**
     * Takes the dialog and the current alias together, so the dialog can be filled with the
     * existing name.
     */
    final void showNameDialog(Dialog dialog, String alias) {
        OmasStub.omasVoid(98, new Object[]{this, dialog, alias});
    }

    /**
     * The boolean is returned to the caller as is. Any value there must follow the editor-action
     * contract of the TextView callback.
     */
    final boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        return OmasStub.omasBoolean(99, new Object[]{this, v, actionId, event});
    }

    @Override
    public void onError(int type, int status, String remark) {
        OmasStub.omasVoid(100, new Object[]{this, type, status, remark});
    }

    final void saveFence() {
        OmasStub.omasVoid(101, new Object[]{this});
    }

    /**
     * One handler serves back, the right title action, name editing and both radius buttons.
     * Adding an id here also needs a matching branch in the handler.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_edit_fence_name, R.id.iv_minus, R.id.iv_add})
    public void onClick(View view) {
        OmasStub.omasVoid(102, new Object[]{this, view});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(103, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(104, new Object[]{this});
    }

    @Override
    public void onPause() {
        OmasStub.omasVoid(105, new Object[]{this});
    }

    @Override
    public void onResume() {
        OmasStub.omasVoid(106, new Object[]{this});
    }

    /**
     * An inner class, so each listener is tied to one activity instance. It handles both forward
     * and reverse geocode results.
     */
    public class GeoCoderListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            OmasStub.omasVoid(120, new Object[]{this, result});
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            OmasStub.omasVoid(121, new Object[]{this, result});
        }
    }

}
