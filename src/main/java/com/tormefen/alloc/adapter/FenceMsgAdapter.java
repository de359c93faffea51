package com.tormefen.alloc.adapter;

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
import com.tormefen.alloc.bean.FenceMsgBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;

import java.util.LinkedList;
import java.util.List;

/**
 * Lists fence alerts, newest first, as "entered/left fence" with the trigger time; a tapped
 * message goes to the listener.
 */
public class FenceMsgAdapter extends RecyclerView.Adapter
{
    private Context            context;
    private GlobalData         globalData;
    private List<FenceMsgBean> messages;
    private FenceMsgListener   listener;

    public FenceMsgAdapter(Context context, GlobalData globalData)
    {
        this.context = context;
        this.globalData = globalData;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View                    view       = LayoutInflater.from(context).inflate(R.layout.adapter_fence_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder   viewHolder   = (ViewHolder) holder;
        FenceMsgBean fenceMsgBean = messages.get(position);
        // Type 1 is an enter alert; any other type is a leave alert.
        String action = fenceMsgBean.getType() == 1 ? "进入围栏：" : "离开围栏：";
        viewHolder.tvFenceMsgText.setText(action + fenceMsgBean.getName());
        // The display text holds {T} for the time and a literal backslash-n for a line break.
        viewHolder.tvFenceMsgTime.setText(globalData.getFence_trigger().getContent()
                .replace("{T}", DateUtils.format(fenceMsgBean.getCreated()))
                .replace("\\n", "\n"));
    }

    @Override public int getItemCount()
    {
        return messages == null ? 0 : messages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.tv_fence_msg_text)
        TextView tvFenceMsgText;
        @BindView(R.id.tv_fence_msg_time)
        TextView tvFenceMsgTime;

        private ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        @OnClick({R.id.rl_fence_msg})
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
            switch (view.getId())
            {
                case R.id.rl_fence_msg:
                    listener.onFenceMsgClick(messages.get(getAdapterPosition()));
                    break;
            }
        }
    }

    public interface FenceMsgListener
    {
        void onFenceMsgClick(FenceMsgBean fenceMsgBean);
    }

    public void setListener(FenceMsgListener listener)
    {
        this.listener = listener;
    }

    public void setMessages(List<FenceMsgBean> messages)
    {
        // Kept as given, so a later appendMessages adds into the caller's list, which must be
        // mutable.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void appendMessages(List<FenceMsgBean> messages)
    {
        if (this.messages == null)
        {
            this.messages = new LinkedList<>();
        }
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }
}
