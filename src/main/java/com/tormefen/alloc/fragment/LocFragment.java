/*
 * The location tab: the bound phones above a map. Tapping a phone (or typing one and pressing the
 * locate button) first asks LocationPresenter whether that phone forbids being located, then
 * locates it; the position the server holds is shown on the map with its address from the
 * GeoCoder and its update time. The side buttons refresh, go back to the user's own position,
 * switch the map mode and zoom; the add-friend entry opens MainActivity's AddFriendDialog. A long
 * press on the user card offers to unbind the friend shown.
 */
package com.tormefen.alloc.fragment;

import utils.ClickUtils;
import utils.ToastUtil;
import util.DateUtils;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AllocConfig;
import app.presenter.GlobalDataLoader;
import app.presenter.LocationPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tormefen.alloc.R;
import com.tormefen.alloc.activity.MainActivity;
import com.tormefen.alloc.adapter.OtherPhoneAdapter;
import com.tormefen.alloc.bean.LocationData;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.bind.BindPhoneData;
import com.tormefen.alloc.bean.bind.MinePhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.dialog.LocationTipDialog;
import com.tormefen.alloc.utils.DistanceCheck;

/**
 * Presenter replies come back through the LocationCallback methods below. The last three fields
 * carry state between a tap, those replies and the refresh button.
 */
public class LocFragment extends Fragment implements LocationPresenter.LocationCallback {

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.et_loc_phone)
    EditText etLocPhone;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;
    @BindView(R.id.view_add_friend)
    RelativeLayout viewAddFriend;
    @BindView(R.id.rv_bind_phone)
    RecyclerView rvBindPhone;
    @BindView(R.id.tv_refresh_loc)
    TextView tvRefreshLoc;
    @BindView(R.id.view_refresh_loc)
    LinearLayout viewRefreshLoc;
    @BindView(R.id.tv_switch_map_mode)
    TextView tvSwitchMapMode;
    @BindView(R.id.view_switch_map_mode)
    LinearLayout viewSwitchMapMode;
    @BindView(R.id.iv_user_avatar)
    RoundedImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.view_user_info)
    RelativeLayout viewUserInfo;
    @BindView(R.id.tv_back_self)
    TextView tvBackSelf;
    @BindView(R.id.view_back_self)
    LinearLayout viewBackSelf;
    @BindView(R.id.ll_map_zoom)
    LinearLayout llMapZoom;

    /**
     * Cast from getActivity() in onCreateView, so the host must be MainActivity. Its
     * bindPhoneData, add-friend dialog and unbind confirmation are used directly.
     */
    private MainActivity activity;
    private Unbinder unbinder;
    /**
     * Set by showGlobalData. showUser, showAddress, onClick and the callbacks read their texts,
     * tips and switches from it, so it must be set before any of them run.
     */
    private GlobalData globalData;
    private LocationPresenter presenter;
    private OtherPhoneAdapter adapter;
    private BaiduMap baiduMap;
    /**
     * Created in onCreateView and destroyed in onDestroyView. Its reverse-geocode answers arrive
     * later in showAddress.
     */
    private GeoCoder geoCoder;
    /** 列表中选中的好友，长按名片解绑用；输入号码或回到自己时为 null */
    private BindPhoneBean selected;
    /** 地图上显示的手机号，刷新用 */
    private String locPhone;
    /** 地图上位置的更新时间，地址回来时一起显示 */
    private long positionTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_loc, container, false);
        // Views must be bound before anything below touches them. The unbinder is released last in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        presenter = new LocationPresenter(this, activity);

        baiduMap = mMapView.getMap();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // 这里只用逆地理编码
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                showAddress(result);
            }
        });

        // Must run before the adapter and showPhoneList are set up, because it stores globalData,
        // which the next line and showUser read. On this first call the adapter is still null, so
        // the adapter update is skipped.
        showGlobalData(GlobalDataLoader.getGlobalData());
        // The configured value is parsed as a BaiduMap map type constant. A non-numeric value
        // makes parseInt throw out of onCreateView.
        baiduMap.setMapType(Integer.parseInt(globalData.getDefault_map_status().getValue()));

        adapter = new OtherPhoneAdapter(activity, globalData, activity.bindPhoneData.getList());
        // A tap stores the friend first, so a later long press on the card unbinds this friend. It
        // then fills the card and starts the forbidden check.
        adapter.setListener(bindPhoneBean -> {
            selected = bindPhoneBean;
            showUser(bindPhoneBean.getNick(), bindPhoneBean.getPhone(), bindPhoneBean.getPortrait());
            locate(bindPhoneBean.getPhone());
        });
        rvBindPhone.setAdapter(adapter);
        rvBindPhone.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // When no friend is selected (the user's own card or a typed number), returning false
        // leaves the long press unconsumed and no unbind is offered.
        viewUserInfo.setOnLongClickListener(v -> {
            if (selected == null) {
                return false;
            }
            activity.confirmUnbind(selected);
            return true;
        });
        // Runs after the adapter exists, because showPhoneList calls adapter.setPhones first.
        showPhoneList(activity.bindPhoneData);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView follows the fragment's lifecycle: it resumes after the fragment, pauses
        // before it and is destroyed with the fragment's view.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown releases the presenter, geocoder and adapter listener while mMapView is still
        // bound. Unbind comes last because mMapView is a bound field.
        presenter.detach();
        geoCoder.destroy();
        adapter.setListener(null);
        mMapView.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 显隐数据：按钮文字和是否显示
     */
    public void showGlobalData(GlobalData globalData) {
        // Can be called again when global data changes. For each button, the entry's content gives
        // the text and its open flag gives the visibility.
        this.globalData = globalData;

        tvAddFriend.setText(globalData.getAdd_location().getContent());
        tvRefreshLoc.setText(globalData.getRefresh_site().getContent());
        tvSwitchMapMode.setText(globalData.getMap_2d_3d().getContent());
        tvBackSelf.setText(globalData.getPresent_site().getContent());
        // The hint is the same value shown as the invalid-number toast in onClick.
        etLocPhone.setHint(globalData.getInput_success_phone().getValue());
        viewAddFriend.setVisibility(globalData.getAdd_location().getOpen() ? View.VISIBLE : View.GONE);
        viewRefreshLoc.setVisibility(globalData.getRefresh_site().getOpen() ? View.VISIBLE : View.GONE);
        viewSwitchMapMode.setVisibility(globalData.getMap_2d_3d().getOpen() ? View.VISIBLE : View.GONE);
        viewBackSelf.setVisibility(globalData.getPresent_site().getOpen() ? View.VISIBLE : View.GONE);
        llMapZoom.setVisibility(globalData.getMap_lessen().getOpen() ? View.VISIBLE : View.GONE);
        viewUserInfo.setVisibility(globalData.getBase_user_info().getOpen() ? View.VISIBLE : View.GONE);

        // Null on the first call from onCreateView, which builds the adapter with globalData
        // afterwards.
        if (adapter != null) {
            adapter.setGlobalData(globalData);
        }
    }

    /**
     * 绑定的手机号；没在看好友时名片显示自己
     */
    public void showPhoneList(BindPhoneData bindPhoneData) {
        // Requires the adapter. Called from onCreateView and backToSelf, and publicly with fresh
        // lists.
        adapter.setPhones(bindPhoneData.getList());
        // 选中的好友已不在列表中（已解绑）时名片回到自己
        BindPhoneBean listed = null;
        // The selected bean is replaced by the bean with the same phone in the new list. With
        // duplicates the last match wins, and a null list clears the selection. Example: selected
        // phone A and new list [B, C] give listed = null, so the card falls back to the
        // newest-update entry or the user's own phone.
        if (selected != null && bindPhoneData.getList() != null) {
            for (BindPhoneBean bean : bindPhoneData.getList()) {
                if (bean.getPhone().equals(selected.getPhone())) {
                    listed = bean;
                }
            }
        }
        selected = listed;
        // While a friend is still selected, the card keeps showing that friend.
        if (selected == null) {
            MinePhoneBean mine = bindPhoneData.getNewest_update();
            if (mine != null) {
                showUser(mine.getNick(), mine.getPhone(), mine.getPortrait());
            } else {
                showUser(null, AllocConfig.getPhone(), null);
            }
        }
    }

    /**
     * 在地图上标出一个位置（定位结果、轨迹点、围栏消息），再查它的地址
     */
    public void showPosition(String title, double latitude, double longitude, long time) {
        // Clearing first leaves a single position marker, and the camera centres on it at zoom 17.
        // The address label is added later by showAddress when the reverse geocode answers, using
        // the time stored here.
        LatLng point = new LatLng(latitude, longitude);
        positionTime = time;
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.loc_online)).title(title));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    /**
     * 地址和更新时间作为标签显示在位置上
     */
    private void showAddress(ReverseGeoCodeResult result) {
        // A failed or missing lookup leaves only the plain marker, with no label.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        TextView label = new TextView(activity);
        label.setBackgroundColor(Color.WHITE);
        label.setTextColor(Color.DKGRAY);
        label.setPadding(16, 8, 16, 8);
        // The {T} in the configured text is replaced by positionTime formatted as yyyy-MM-dd
        // HH:mm:ss, and the result is shown under the address.
        label.setText(result.getAddress() + "\n" + globalData.getClosest_update_time_detail().getContent()
                .replace("{T}", DateUtils.format(positionTime)));
        // The label view is turned into a bitmap marker at the location the geocoder returned.
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory.fromView(label)).title(result.getAddress()));
    }

    /**
     * An empty nick shows the phone as the name. The account line is the configured prefix
     * followed by the phone, and Glide shows head_default when the avatar fails to load.
     */
    private void showUser(String nick, String phone, String portrait) {
        tvUserName.setText(TextUtils.isEmpty(nick) ? phone : nick);
        tvUserAccount.setText(globalData.getAccount_info().getValue() + phone);
        Glide.with(this)
                .load(AllocConfig.getAvatarBaseUrl() + portrait)
                .error(R.drawable.head_default)
                .into(ivUserAvatar);
    }

    /**
     * 先查对方是否禁止被定位，结果回到 onValues(1, ...)；之前的位置不留在这个号码的名片下
     */
    private void locate(String phone) {
        // Stored so the refresh button can repeat this lookup.
        locPhone = phone;
        baiduMap.clear();
        // The phone is passed twice: once as the number to check, and once as the value handed
        // back to onValues as value2.
        presenter.checkForbidden(1, phone, phone);
    }

    /**
     * 回到自己：本机最近的位置显示在地图上，并报给服务器供好友定位
     */
    private void backToSelf() {
        // Clearing selected before showPhoneList makes the card show the user's own entry. Refresh
        // then also leads back here.
        selected = null;
        locPhone = AllocConfig.getPhone();
        baiduMap.clear();
        showPhoneList(activity.bindPhoneData);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // The last GPS position is preferred and the network provider's is the fallback.
            // Neither call requests a new position, so both may return null.
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // 没有定位权限
        }
        if (location == null) {
            ToastUtil.show(activity, "暂时无法获取您的位置，请打开定位权限");
            return;
        }
        // Feeds the position into the map's my-location layer before the marker is placed.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(location.getLatitude())
                .longitude(location.getLongitude()).accuracy(location.getAccuracy()).build());
        showPosition(AllocConfig.getPhone(), location.getLatitude(), location.getLongitude(), location.getTime());
        // The position is also sent to the server under the user's own phone.
        presenter.uploadRandomLocation(AllocConfig.getPhone(), location.getLatitude(), location.getLongitude());
    }

    /**
     * Dispatches by view id; ids not listed are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_add_friend:
                activity.showAddFriendDialog();
                break;
            case R.id.btn_loc:
                String phone = etLocPhone.getText().toString();
                // The typed number is checked for emptiness, then with ClickUtils.isMobile. Only a
                // valid number clears the selection, so a long press can no longer unbind the
                // friend shown before.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(activity, "请输入手机号");
                } else if (!ClickUtils.isMobile(phone)) {
                    ToastUtil.show(activity, globalData.getInput_success_phone().getValue());
                } else {
                    selected = null;
                    showUser(null, phone, null);
                    locate(phone);
                }
                break;
            case R.id.view_refresh_loc:
                // If nothing has been located yet, or the user's own phone is shown, refresh goes
                // back to self. Otherwise the same number goes through the forbidden check again.
                if (TextUtils.isEmpty(locPhone) || locPhone.equals(AllocConfig.getPhone())) {
                    backToSelf();
                } else {
                    locate(locPhone);
                }
                break;
            case R.id.view_back_self:
                backToSelf();
                break;
            case R.id.view_switch_map_mode:
                // Toggles between normal and satellite. Any other type, such as one set from the
                // configured default, switches to normal.
                baiduMap.setMapType(baiduMap.getMapType() == BaiduMap.MAP_TYPE_NORMAL
                        ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
                break;
            case R.id.iv_map_add:
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.iv_map_minus:
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            default:
                break;
        }
    }

    /**
     * The reply is cast to Result<LocationData> without checks. A position is shown only when the
     * request succeeded, data exists, and latitude and longitude pass DistanceCheck against 90 and
     * 180.
     */
    @Override
    public void onValue(int code, Object value) {
        // code 0：定位结果，未检查成功与否
        Result<LocationData> result = (Result<LocationData>) value;
        LocationData data = result.getData();
        if (result.isSuccess() && data != null && !DistanceCheck.isOutOfRange(data.getLat(), 90)
                && !DistanceCheck.isOutOfRange(data.getLon(), 180)) {
            showPosition(locPhone, data.getLat(), data.getLon(), data.getCreated());
            return;
        }
        // Any other reply becomes a tip dialog chosen by the server code. Example: code 200 with
        // null data, or with a latitude the check rejects, shows the no-site-info text. An
        // unlisted code shows the server's message.
        String tip;
        switch (result.getCode()) {
            case 404: // 对方没有注册
                tip = globalData.getNo_registry_account().getContent();
                break;
            case 405: // 对方禁止被定位
                tip = globalData.getTip_disable_loc().getValue();
                break;
            case 200:
            case 204: // 还没有对方的位置
                tip = globalData.getNo_site_info().getContent();
                break;
            default:
                tip = result.getMessage();
                break;
        }
        new LocationTipDialog(activity, tip).show();
    }

    @Override
    public void onValues(int code, Object value1, Object value2) {
        // code 1：是否禁止被定位，value2 为要定位的手机号
        if (Boolean.TRUE.equals(value1)) {
            new LocationTipDialog(activity, globalData.getTip_disable_loc().getValue()).show();
        } else {
            // Also reached when value1 is null, which counts as allowed.
            presenter.locate((String) value2);
        }
    }

    @Override
    public void onError(int code, int errorCode, String errorMsg) {
        // code and errorCode are ignored; only the message is shown as a toast.
        ToastUtil.show(activity, errorMsg);
    }
}
