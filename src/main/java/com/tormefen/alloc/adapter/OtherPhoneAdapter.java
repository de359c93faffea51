/*
 * Shows one row per bound phone with nick, phone and a track button labelled from the display
 * data's search_locus entry. The list comes in through the constructor or setPhones, and the
 * labels come through the constructor or setGlobalData; each setter redraws all rows. A tap on the
 * track button is handled in the holder. The holder reads the phone at the row's current position
 * and hands it to onPhoneClick. A tap does nothing while no listener is set.
 */
package com.tormefen.alloc.adapter;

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
import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;

import java.util.List;

/**
 * Lists the bound phones with a button to look at one's track; the button text comes from the
 * display data and a tap passes the phone to the listener.
 */
public class OtherPhoneAdapter extends RecyclerView.Adapter
{
    private Context              context;
    /**
     * Read on each bind for the button label, so it must carry search_locus content before rows
     * show.
     */
    private GlobalData           globalData;
    private List<BindPhoneBean>  phones;
    private OnPhoneClickListener listener;

    public OtherPhoneAdapter(Context context, GlobalData globalData, List<BindPhoneBean> phones)
    {
        this.context = context;
        this.globalData = globalData;
        // Held by reference, like TrackAdapter's list.
        this.phones = phones;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View                    view       = LayoutInflater.from(context).inflate(R.layout.adapter_other_phone, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder    viewHolder    = (ViewHolder) holder;
        BindPhoneBean bindPhoneBean = phones.get(position);
        viewHolder.tvOtherNick.setText(bindPhoneBean.getNick());
        viewHolder.tvOtherPhone.setText(bindPhoneBean.getPhone());
        // Every row gets the same label.
        viewHolder.tvOtherTrack.setText(globalData.getSearch_locus().getContent());
    }

    @Override public int getItemCount()
    {
        // A null list, whether from the constructor or from setPhones, shows no rows.
        return phones == null ? 0 : phones.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.tv_other_nick)
        TextView tvOtherNick;
        @BindView(R.id.tv_other_phone)
        TextView tvOtherPhone;
        @BindView(R.id.tv_other_track)
        TextView tvOtherTrack;

        private ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        @OnClick({R.id.tv_other_track})
        public void onClick(View view)
        {
            if (listener == null)
            {
                return;
            }
            // A tap during the relayout after a data change has no position yet and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
            {
                return;
            }
            // Only the track button is bound to onClick, so the switch has a single case.
            switch (view.getId())
            {
                case R.id.tv_other_track:
                    listener.onPhoneClick(phones.get(getAdapterPosition()));
                    break;
            }
        }
    }

    public interface OnPhoneClickListener
    {
        void onPhoneClick(BindPhoneBean bindPhoneBean);
    }

    public void setListener(OnPhoneClickListener listener)
    {
        this.listener = listener;
    }

    public void setGlobalData(GlobalData globalData)
    {
        this.globalData = globalData;
        // A full refresh, so every visible track button picks up the new label.
        notifyDataSetChanged();
    }

    public void setPhones(List<BindPhoneBean> phones)
    {
        this.phones = phones;
        // Kept by reference, not copied; later edits to the caller's list need another notify.
        notifyDataSetChanged();
    }
}
