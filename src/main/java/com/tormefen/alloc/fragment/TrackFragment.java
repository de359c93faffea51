/*
 * Shows the list of bound phone numbers whose tracks the user can view, and opens a dialog of
 * tracks for the entry that is tapped. Taps on real entries go through TrackPresenter; its
 * callbacks come back to onSuccess and onError, keyed by request type. When the phone list is
 * empty, an example entry built from global-data JSON can be shown, and its tracks come from that
 * same global data without any request. showGlobalData must run before the adapter is built,
 * because initList passes the stored globalData into it.
 */
package com.tormefen.alloc.fragment;

import utils.ToastUtil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.GlobalDataLoader;
import app.presenter.TrackPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormefen.alloc.R;
import com.tormefen.alloc.activity.MainActivity;
import com.tormefen.alloc.adapter.OtherPhoneAdapter;
import com.tormefen.alloc.bean.TrackBean;
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.bind.BindPhoneData;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.dialog.TrackDialog;
import com.tormefen.alloc.utils.JsonUtils;

import java.util.LinkedList;
import java.util.List;

public class TrackFragment extends Fragment implements TrackPresenter.TrackListener {

    private MainActivity activity;

    @BindView(R.id.tv_no_track_user)
    TextView tvNoTrackUser;
    @BindView(R.id.view_track_no_data)
    LinearLayout viewTrackNoData;
    @BindView(R.id.rv_other_track)
    RecyclerView rvOtherTrack;
    @BindView(R.id.tv_track_title)
    TextView tvTrackTitle;

    private OtherPhoneAdapter adapter;
    private GlobalData globalData;
    private TrackPresenter trackLoader;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assumes the host is MainActivity; any other host makes this cast throw.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        unbinder = ButterKnife.bind(this, view);

        trackLoader = new TrackPresenter(activity, this);
        // Called while adapter is still null, so only the field and the titles are set; initList
        // below then reads globalData.
        showGlobalData(GlobalDataLoader.getGlobalData());

        initList();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and the adapter listener cleared, since both hold references
        // back to this fragment.
        trackLoader.release();
        adapter.setListener(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Can be called again later to refresh the texts and the adapter; a null globalData, or a null
     * section within it, throws here.
     */
    public void showGlobalData(GlobalData globalData) {
        this.globalData = globalData;

        tvTrackTitle.setText(globalData.getSport_locus().getContent());
        tvNoTrackUser.setText(globalData.getBind_user_first().getValue());

        if (adapter != null) {
            adapter.setGlobalData(globalData);
        }
    }

    private void initList() {
        adapter = new OtherPhoneAdapter(activity, globalData, activity.bindPhoneData.getList());
        adapter.setListener(bindPhoneBean -> {
            // The example entry shows the dummy track from the global data
            if (bindPhoneBean.isExample()) {
                List<TrackBean> list = JsonUtils.fromJsonList(globalData
                        .getDummy_locus().getValue(), TrackBean.class);

                showTrackDialog(bindPhoneBean.getPhone(), list);
            } else {
                // The result arrives in onSuccess as request type 1.
                trackLoader.checkTrackPermission(bindPhoneBean.getPhone());
            }
        });

        rvOtherTrack.setAdapter(adapter);
        rvOtherTrack.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        showPhoneList(activity.bindPhoneData);
    }

    public void showPhoneList(BindPhoneData bindPhoneData) {

        List<BindPhoneBean> list = bindPhoneData.getList();
        adapter.setPhones(list);

        // The real list is given to the adapter first; an empty or null list may then be replaced
        // by a single example entry.
        if (list == null || list.size() == 0) {
            viewTrackNoData.setVisibility(View.VISIBLE);

            // The example is parsed from JSON in dummy_info and flagged, so a tap on it takes the
            // offline branch in initList.
            if (globalData.getDummy_info().getOpen()) {
                List<BindPhoneBean> examples = new LinkedList<>();
                BindPhoneBean example = JsonUtils.fromJson(globalData
                        .getDummy_info().getContent(), BindPhoneBean.class);
                example.setExample(true);
                examples.add(example);
                adapter.setPhones(examples);
            }
        } else {
            viewTrackNoData.setVisibility(View.GONE);
        }
    }

    private void showTrackDialog(String otherPhone, List<TrackBean> list) {
        new TrackDialog(activity, globalData, otherPhone, list, trackBean -> {
            activity.showTrack(otherPhone, trackBean);
        }).show();
    }

    @Override
    public void onSuccess(int requestType, String otherPhone, Object successInfo) {
        // Type 1 carries a Boolean: true loads tracks for otherPhone and false asks the activity
        // to refresh. Type 2 carries the track list that is shown in the dialog. Any other type is
        // ignored.
        switch (requestType) {
            case 1:
                boolean hasExpire = (boolean) successInfo;
                if (hasExpire) {
                    trackLoader.loadTracks(otherPhone);
                } else {
                    activity.refreshTrack();
                }
                break;
            case 2:
                List<TrackBean> list = (List<TrackBean>) successInfo;

                showTrackDialog(otherPhone, list);
                break;
        }
    }

    @Override
    public void onError(int requestType, int errorCode, String errorMsg) {
        // Every failure is shown only as a toast of errorMsg, whatever the request type or error
        // code.
        ToastUtil.show(activity, errorMsg);
    }
}
