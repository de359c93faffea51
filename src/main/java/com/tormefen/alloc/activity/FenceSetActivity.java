/*
 * Lets the user place or edit a geofence on a Baidu map: a center point, a radius drawn as a
 * circle, a name, an address and enter/leave switches, then saves it through FencePresenter.
 * onCreate must run initMap before initData and initListeners, since both use baiduMap and the
 * geocoder. Map taps, POI taps and address searches all end in updateCenter, which redraws the
 * marker and circle and starts a reverse geocode whose answer fills the address field. saveFence
 * sends the shared center and radius fields and opens a loading state, which onResult or
 * onFenceError then closes.
 */
package com.tormefen.alloc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.dialog.ModifyNameDialog;
import com.tormefen.alloc.view.SlideSwitch;

import app.presenter.FencePresenter;
import app.presenter.GlobalDataLoader;

/**
 * Implements FenceCallback so the presenter created in onCreate reports save results to onResult
 * and failures to onFenceError.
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
    /**
     * Taken from mMapView in initMap and null until then, so nothing that draws on the map may run
     * before initMap.
     */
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
     * Created in initMap and destroyed in onDestroy; both forward and reverse lookups report to
     * GeoCoderListener.
     */
    private GeoCoder geoCoder = null;
    /**
     * The fence center that saveFence sends; set from the map target in initData and replaced by
     * each updateCenter.
     */
    private LatLng center;
    /**
     * Built once in the constructor and reused for every marker that updateCenter draws.
     */
    private BitmapDescriptor markerIcon;

    /**
     * Radius in metres; 500 holds only until initData replaces it with the configured default or
     * the saved fence's radius.
     */
    private int radius = 500;
    private BindPhoneBean bindPhoneBean;
    private FencePresenter presenter;
    /**
     * The circle currently on the map, or null before the first updateCenter; updateRadiusText
     * resizes it in place.
     */
    private Circle circle;
    /**
     * The saved fence being edited, or null when adding; it decides the title, the starting values
     * and whether saveFence adds or updates.
     */
    private FenceBean fenceBean;
    private int[] mapPadding = new int[4];
    private GlobalData globalData;

    public FenceSetActivity() {
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.loc_online);
    }

    /**
     * moveCenter also moves the map to the location.
     */
    private void updateCenter(LatLng location, boolean moveCenter) {
        // 围栏中心：标记加上当前半径的圆，并查询中心地址
        center = location;
        // clear() removes every overlay, so the map holds only one marker and one circle at a
        // time; the circle is re-created at the current radius and kept in circle so later radius
        // changes reach it.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(location).icon(markerIcon));
        circle = (Circle) baiduMap.addOverlay(new CircleOptions().center(location).radius(radius)
                .fillColor(0x3300a0e9).stroke(new Stroke(3, 0xff00a0e9)));
        // With false the overlays are redrawn but the map does not move.
        if (moveCenter) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
        }
        // The address arrives asynchronously in onGetReverseGeoCodeResult, which writes it to
        // tvFenceAddress; a failed lookup leaves the previous address shown.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    /**
     * Static bridge so same-package listeners such as FenceMapClickListener can reach the private
     * updateCenter.
     */
    static void updateCenter(FenceSetActivity activity, LatLng location, boolean moveCenter) {
        activity.updateCenter(location, moveCenter);
    }

    /**
     * Must run before initData and initListeners, which both use baiduMap; it also hides the map's
     * zoom buttons and creates the geocoder with its result listener.
     */
    private void initMap() {
        baiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCoderListener());
    }

    /**
     * Runs last in onCreate because it registers listeners on baiduMap, which initMap creates;
     * each listener gets this activity, and the search watcher shows or hides the search tip as
     * the box empties or fills.
     */
    public void initListeners() {
        super.initListeners();
        baiduMap.setOnMapClickListener(new FenceMapClickListener(this));
        baiduMap.setOnMapLoadedCallback(new FenceMapLoadedListener(this));
        etSearchContent.setOnEditorActionListener(new FenceEditorActionListener(this));
        etSearchContent.addTextChangedListener(new FenceSearchWatcher(this));
    }

    /**
     * Fills the titles from global data, then sets up either an add or an edit; it calls baiduMap,
     * so initMap must run first.
     */
    private void initData() {
        globalData = GlobalDataLoader.getGlobalData();
        // userInfo supplies the phone number that saveFence passes to the presenter.
        bindPhoneBean = (BindPhoneBean) getIntent().getSerializableExtra("userInfo");
        // 修改时带入原围栏，添加时为空
        fenceBean = (FenceBean) getIntent().getSerializableExtra("fenceInfo");
        tvRight.setText(globalData.getComplete_btn().getContent());
        tvSearchTip.setText(globalData.getSearch_site().getContent());
        tvFenceNameTitle.setText(globalData.getFence_name().getValue());
        tvRadiusTitle.setText(globalData.getSet_fence_range().getContent());
        tvEnterTitle.setText(globalData.getFence_into().getName());
        tvExitTitle.setText(globalData.getFence_leave().getName());
        // Add mode takes the radius from the fourth fence_scope field, e.g. "100;1000;100;500"
        // splits into four parts and index 3 gives 500, and turns a switch on only when its config
        // value is "1". Edit mode copies the saved values and moves the map to the saved point
        // without animation.
        if (fenceBean == null) {
            tvTitle.setText(globalData.getAdd_fence().getValue());
            // fence_scope：最小;最大;步长;默认半径
            radius = Integer.parseInt(globalData.getFence_scope().getValue().split(";")[3]);
            ssEnter.setStateWithoutCallback("1".equals(globalData.getFence_into().getValue()));
            ssExit.setStateWithoutCallback("1".equals(globalData.getFence_leave().getValue()));
        } else {
            tvTitle.setText(fenceBean.getName());
            etFenceName.setText(fenceBean.getName());
            tvFenceAddress.setText(fenceBean.getDetailSite());
            radius = fenceBean.getRadius();
            ssEnter.setStateWithoutCallback(fenceBean.isIntoSwitch());
            ssExit.setStateWithoutCallback(fenceBean.isOutSwitch());
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(fenceBean.getLat(), fenceBean.getLon())));
        }
        // Read after the edit branch has moved the map; no marker or circle exists yet, so circle
        // stays null until the first updateCenter.
        center = baiduMap.getMapStatus().target;
        // With circle still null, this only writes the radius label.
        updateRadiusText();
    }

    @SuppressLint("SetTextI18n")
    private void updateRadiusText(){
        // E.g. radius 300 shows "300米"; a circle already on the map is resized without redrawing
        // the marker.
        tvFenceRadius.setText(radius + "米");
        if (circle != null) {
            circle.setRadius(radius);
        }
    }

    /**
     * Both arguments are ignored: any result closes the loading state from saveFence, returns
     * RESULT_OK to the caller and closes the screen.
     */
    @Override
    public void onResult(int type, Object obj) {
        // 2：添加或修改成功，回到围栏列表刷新
        hideLoading();
        showToast("保存成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Takes the name dialog and the name confirmed in it: the name goes into the field and the
     * dialog is closed.
     */
    final void onNameConfirmed(Dialog dialog, String name) {
        etFenceName.setText(name);
        dialog.dismiss();
    }

    /**
     * Actions other than search return false, so default handling goes on; the search action is
     * always consumed, even for blank input, which only shows a toast.
     */
    final boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String place = etSearchContent.getText().toString().trim();
        if (TextUtils.isEmpty(place)) {
            showToast("请输入地点");
        } else {
            // The geocode answer comes back in onGetGeoCodeResult, which recenters the fence or
            // shows a not-found toast.
            hideSoftInput(v);
            geoCoder.geocode(new GeoCodeOption().city("").address(place));
        }
        return true;
    }

    /**
     * type and status are ignored; the presenter's remark is shown as is after the loading state
     * closes.
     */
    @Override
    public void onFenceError(int type, int status, String remark) {
        hideLoading();
        showToast(remark);
    }

    /**
     * A blank name stops here before any loading is shown; the address sent is whatever
     * tvFenceAddress shows, from the saved fence or the last successful reverse geocode.
     */
    final void saveFence() {
        String name = etFenceName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入" + globalData.getFence_name().getValue());
            return;
        }
        setLoading(true);
        String address = tvFenceAddress.getText().toString();
        // fenceBean picks add or update, and update also sends the saved fence id; both send the
        // current center, radius and switch states.
        if (fenceBean == null) {
            presenter.addFence(bindPhoneBean.getPhone(), center.latitude, center.longitude, name, address,
                    radius, ssEnter.getState(), ssExit.getState());
        } else {
            presenter.updateFence(bindPhoneBean.getPhone(), center.latitude, center.longitude, name, address,
                    radius, ssEnter.getState(), ssExit.getState(), fenceBean.getId());
        }
    }

    /**
     * fence_scope is split on every click, even for back and save, which don't use it.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_edit_fence_name, R.id.iv_minus, R.id.iv_add})
    public void onClick(View view) {
        // fence_scope：最小;最大;步长;默认半径
        String[] scope = globalData.getFence_scope().getValue().split(";");
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                saveFence();
                break;
            case R.id.iv_edit_fence_name:
                // The dialog starts from the current name, and its length limit is the configured
                // fence_nick_length parsed as an integer.
                new ModifyNameDialog(this, globalData.getFence_name().getValue(), "请输入" + globalData.getFence_name().getValue(),
                        etFenceName.getText().toString(), Integer.parseInt(globalData.getFence_nick_length().getValue()),
                        new ModifyNameListener(this)).show();
                break;
            case R.id.iv_minus:
                // Steps down but never below the minimum: with "100;1000;100;500" and radius 150,
                // 150 - 100 = 50, so max(100, 50) gives 100.
                radius = Math.max(Integer.parseInt(scope[0]), radius - Integer.parseInt(scope[2]));
                updateRadiusText();
                break;
            case R.id.iv_add:
                // Steps up but never above the maximum: with radius 950, 950 + 100 = 1050, so
                // min(1000, 1050) gives 1000; a saved radius outside the range is clamped only
                // once a button is pressed.
                radius = Math.min(Integer.parseInt(scope[1]), radius + Integer.parseInt(scope[2]));
                updateRadiusText();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_set);
        initViews();
        // This activity is passed twice, once as the context and once as the FenceCallback.
        presenter = new FencePresenter(this, this);
        // initData moves and reads the map and initListeners registers on baiduMap, so initMap
        // comes before both.
        initMap();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // The presenter, the geocoder and the map view are released before super.onDestroy; the
        // Baidu SDK requires the map view to receive its lifecycle calls.
        presenter.detach();
        geoCoder.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The map view is paused before the activity and, in onResume, resumed after it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * An inner class, so results can update this activity's views and call updateCenter directly.
     */
    public class GeoCoderListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // 查找地点：找到后把围栏中心移到该处
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // A null result or any error code counts as not found, and the center stays where
                // it was.
                showToast("未找到该地点");
                return;
            }
            updateCenter(result.getLocation(), true);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Only a successful reverse geocode changes the address; otherwise the old text stays,
            // and saveFence would send it.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                tvFenceAddress.setText(result.getAddress());
            }
        }
    }

}
