/*
 * Lists TrackBean items in a RecyclerView and reports the tapped one through ItemSelectListener
 * before closing. With items present, the empty tip and the confirm button are hidden and the
 * close icon stays. With none, a message from GlobalData is shown and the close icon is hidden,
 * leaving the confirm button to close it. ButterKnife binds the views in onCreate;
 * onDetachedFromWindow drops the listener and the adapter.
 */
package com.tormefen.alloc.dialog;

import util.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.adapter.TrackAdapter;
import com.tormefen.alloc.bean.TrackBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;

import java.util.List;

public class TrackDialog extends Dialog {

    @BindView(R.id.iv_close_track)
    ImageView ivCloseTrack;
    @BindView(R.id.tv_track_title)
    TextView tvTrackTitle;
    @BindView(R.id.rv_track)
    RecyclerView rvTrack;
    @BindView(R.id.tv_no_track_tip)
    TextView tvNoTrackTip;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private Context context;
    private GlobalData globalData;
    private String title;
    private List<TrackBean> tracks;
    private TrackAdapter adapter;
    /**
     * May be null; a tapped item then only closes the dialog.
     */
    private ItemSelectListener listener;

    public interface ItemSelectListener {
        void onSelect(TrackBean item);
    }

    public TrackDialog(Context context, GlobalData globalData, String title, List<TrackBean> tracks, ItemSelectListener listener) {
        super(context, R.style.TranslucentDialog);
        this.context = context;
        this.globalData = globalData;
        this.title = title;
        this.tracks = tracks;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_track, null);
        // Fills the @BindView fields from the inflated view; they are used just below.
        ButterKnife.bind(this, v);
        tvTrackTitle.setText(title);

        // A null list and an empty list both take the else branch.
        if (tracks != null && tracks.size() > 0) {
            tvNoTrackTip.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);

            // More than five items caps the list at 230 dp so it scrolls; with six items the
            // height is 230 dp, and with five the layout's own height stays.
            if (tracks.size() > 5) {
                rvTrack.getLayoutParams().height = DensityUtils.dp2px(context, 230.0F);
            }
        } else {
            // Needs GlobalData to hold this entry; a null there fails here.
            tvNoTrackTip.setText(globalData.getThis_user_no_site().getValue());
            ivCloseTrack.setVisibility(View.INVISIBLE);
        }
        adapter = new TrackAdapter(context, tracks);

        // The listener is told first, then the dialog closes.
        adapter.setListener(item -> {
            if (listener != null) {
                listener.onSelect(item);
            }
            dismiss();
        });
        rvTrack.setAdapter(adapter);
        rvTrack.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Three quarters of the screen width; e.g. 1080 px becomes 810 px.
        getWindow().getAttributes().width = DensityUtils.getScreenWidth(context) * 3 / 4;
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        if (listener != null) {
            listener = null;
        }
        if (adapter != null) {
            // Clears the adapter's reference to the lambda, which holds this dialog.
            adapter.setListener(null);
            adapter = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Both buttons only dismiss; neither reports a selection.
     */
    @OnClick({R.id.iv_close_track, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_track:
                dismiss();
                break;
            case R.id.btn_confirm:
                dismiss();
                break;
        }
    }
}
