/*
 * Shows track entries by their creation time and reports a tapped entry to an optional
 * OnTrackClickListener. The list is handed in at construction and kept by reference, with no
 * setter. Changes to it therefore appear only after the owner calls one of the adapter's notify
 * methods.
 */
package com.tormefen.alloc.adapter;

import utils.ClickUtils;
import util.DateUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.TrackBean;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter
{
    private Context           context;
    private List<TrackBean> tracks;
    /**
     * Optional; while it is null, taps pass the checks in onClick and then do nothing.
     */
    private OnTrackClickListener listener;

    public TrackAdapter(Context context, List<TrackBean> tracks)
    {
        this.context = context;
        this.tracks = tracks;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View             view     = LayoutInflater.from(context).inflate(R.layout.adapter_track_time, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        TrackBean      trackBean  = tracks.get(position);
        viewHolder.tvTrackTime.setText(DateUtils.format(trackBean.getCreated()));
    }

    @Override public int getItemCount()
    {
        return tracks == null ? 0 : tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.tv_track_time)
        TextView tvTrackTime;

        private ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        @OnClick({R.id.rl_track})
        public void onClick(View view)
        {
            // ClickUtils.isFastClick is asked first, keyed by the view id. A click it flags is
            // dropped before any position lookup.
            if (ClickUtils.isFastClick(view.getId()))
            {
                return;
            }

            // A tap during the relayout after a data change has no position yet and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
            {
                return;
            }
            TrackBean trackBean = tracks.get(getAdapterPosition());
            switch (view.getId())
            {
                case R.id.rl_track:
                    // The bean is resolved at tap time from the current adapter position and
                    // passed to the listener unchanged.
                    if (listener != null)
                    {
                        listener.onTrackClick(trackBean);
                    }
                    break;
            }
        }
    }

    public interface OnTrackClickListener
    {
        void onTrackClick(TrackBean trackBean);
    }

    /**
     * Can be called at any time, including with null to stop delivering taps. The next click reads
     * the field directly.
     */
    public void setListener(OnTrackClickListener listener)
    {
        this.listener = listener;
    }
}
