/*
 * Shows one row per bound friend with nick and phone, plus two buttons whose labels come from the
 * server's display data rather than from resources. The display data is read on every bind, so a
 * new GlobalData set through setGlobalData relabels all rows. A tap on either button reaches the
 * holder's onClick. That method looks up the friend at the row's current position and calls the
 * matching listener method. The beans and the listener are both read at tap time and can be
 * replaced at any time.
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
 * Lists the bound friends on the fence tab; each row opens the friend's fences or fence messages.
 * Button texts come from the display data.
 */
public class FenceFriendAdapter extends RecyclerView.Adapter
{
    private Context               context;
    /**
     * Whenever rows bind, this must hold search_fence and search_message entries with content,
     * since both button labels are read from it.
     */
    private GlobalData            globalData;
    private List<BindPhoneBean>   beans;
    private OnFriendClickListener listener;

    public FenceFriendAdapter(Context context, GlobalData globalData)
    {
        this.context = context;
        this.globalData = globalData;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View                    view       = LayoutInflater.from(context).inflate(R.layout.adapter_fence_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder    viewHolder    = (ViewHolder) holder;
        BindPhoneBean bindPhoneBean = beans.get(position);
        viewHolder.tvFriendNick.setText(bindPhoneBean.getNick());
        viewHolder.tvFriendPhone.setText(bindPhoneBean.getPhone());
        // Every row gets the same two labels; only nick and phone differ per friend.
        viewHolder.tvFriendFence.setText(globalData.getSearch_fence().getContent());
        viewHolder.tvFriendMsg.setText(globalData.getSearch_message().getContent());
    }

    @Override public int getItemCount()
    {
        // A null list counts as empty, so nothing binds before setBeans.
        return beans == null ? 0 : beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.tv_friend_nick)
        TextView tvFriendNick;
        @BindView(R.id.tv_friend_phone)
        TextView tvFriendPhone;
        @BindView(R.id.tv_friend_fence)
        TextView tvFriendFence;
        @BindView(R.id.tv_friend_msg)
        TextView tvFriendMsg;

        private ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        @OnClick({R.id.tv_friend_fence, R.id.tv_friend_msg})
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
            // Looked up by current position at tap time, so after an insert above this row the
            // right friend is still passed.
            BindPhoneBean bindPhoneBean = beans.get(getAdapterPosition());
            switch (view.getId())
            {
                case R.id.tv_friend_fence:
                    listener.onFenceClick(bindPhoneBean);
                    break;
                case R.id.tv_friend_msg:
                    listener.onMessageClick(bindPhoneBean);
                    break;
            }
        }
    }

    public interface OnFriendClickListener
    {
        void onFenceClick(BindPhoneBean bindPhoneBean);

        void onMessageClick(BindPhoneBean bindPhoneBean);
    }

    public void setListener(OnFriendClickListener listener)
    {
        this.listener = listener;
    }

    public void setGlobalData(GlobalData globalData)
    {
        this.globalData = globalData;
        // A full refresh, so visible rows pick up the new button labels.
        notifyDataSetChanged();
    }

    public void setBeans(List<BindPhoneBean> beans)
    {
        this.beans = beans;
        // The list is kept by reference, not copied; edits made to it show only after another
        // notify.
        notifyDataSetChanged();
    }
}
