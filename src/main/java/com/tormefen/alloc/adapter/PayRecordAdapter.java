/*
 * Lists payment records, each with a summary line and a detail block that expands or collapses
 * when the summary is tapped. Records arrive through setRecords, which replaces the list, or
 * appendRecords, which adds a page to it. Each bind reads the record's expand flag, so the open or
 * closed state lives in the PayRecordBean and survives view recycling and scrolling.
 */
package com.tormefen.alloc.adapter;

import util.DateUtils;
import util.PriceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.PayRecordBean;

import java.util.LinkedList;
import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter
{
    private Context           context;
    private List<PayRecordBean> records;

    public PayRecordAdapter(Context context)
    {
        this.context = context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_pay_record, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        PayRecordBean payRecordBean = records.get(position);
        // Visibility is set in both branches because holders are reused across rows. GONE removes
        // the detail block from layout, so the row shrinks.
        if (payRecordBean.isExpand())
        {
            viewHolder.viewDetail.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.viewDetail.setVisibility(View.GONE);
        }
        viewHolder.tvGoodsName.setText(payRecordBean.getGoodsName());
        // The summary shows the creation time with an explicit minute-level pattern, while the
        // detail row below uses DateUtils' default format for the same value.
        viewHolder.tvPayTime.setText(DateUtils.format(payRecordBean.getCreated(), "yyyy-MM-dd HH:mm"));
        // The summary price goes through PriceUtils without scaling. The detail row at
        // txPaymoneyRight instead shows getPrice()'s own string value followed by 元.
        viewHolder.tvPrice.setText("¥" + PriceUtils.format(payRecordBean.getPrice().floatValue()));
        
        // The pay way code picks the icon and label. Calling equals on the literal means a null
        // pay way does not throw; like any unknown code, it falls to the placeholder icon with an
        // empty label.
        if("ali".equals(payRecordBean.getPayWay()))
        {
            viewHolder.ivPayIcon.setImageResource(R.drawable.bg_zfb);
            viewHolder.txPaywayRight.setText("支付宝");
        }
        else if("wx".equals(payRecordBean.getPayWay()))
        {
            viewHolder.ivPayIcon.setImageResource(R.drawable.bg_wx);
            viewHolder.txPaywayRight.setText("微信");
        }
        else if("apple".equals(payRecordBean.getPayWay()))
        {
            viewHolder.ivPayIcon.setImageResource(R.drawable.bg_apple_pay);
            viewHolder.txPaywayRight.setText("苹果内购");
        }
        else
        {
            viewHolder.ivPayIcon.setImageResource(R.drawable.pictures_no);
            viewHolder.txPaywayRight.setText("");
        }
        viewHolder.txPaytimeRight.setText(DateUtils.format(payRecordBean.getCreated()));
        viewHolder.txEndRight.setText(DateUtils.format(payRecordBean.getExpireTime()));
        viewHolder.txPaymoneyRight.setText(payRecordBean.getPrice() + "元");
        viewHolder.txOrdernoRight.setText(payRecordBean.getOrderId());
        
        // Only a locate count of exactly 9999 hides the expiry row, and every other value shows
        // it. Both branches are needed because holders are recycled.
        if(payRecordBean.getLocateTimes() == 9999)
        {
            viewHolder.txEndLeft.setVisibility(View.GONE);
            viewHolder.txEndRight.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.txEndLeft.setVisibility(View.VISIBLE);
            viewHolder.txEndRight.setVisibility(View.VISIBLE);
        }
        
    }

    @Override public int getItemCount()
    {
        return records == null ? 0 : records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.iv_pay_icon)
        ImageView ivPayIcon;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tx_paytime_left)
        TextView txPaytimeLeft;
        @BindView(R.id.tx_paytime_right)
        TextView txPaytimeRight;
        @BindView(R.id.tx_end_left)
        TextView txEndLeft;
        @BindView(R.id.tx_end_right)
        TextView txEndRight;
        @BindView(R.id.tx_paymoney_left)
        TextView txPaymoneyLeft;
        @BindView(R.id.tx_paymoney_right)
        TextView txPaymoneyRight;
        @BindView(R.id.tx_payway_left)
        TextView txPaywayLeft;
        @BindView(R.id.tx_payway_right)
        TextView txPaywayRight;
        @BindView(R.id.tx_orderno_left)
        TextView txOrdernoLeft;
        @BindView(R.id.tx_orderno_right)
        TextView txOrdernoRight;
        @BindView(R.id.rl_pay_detail)
        View     viewDetail;

        private ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        @OnClick({R.id.rl_pay_info})
        public void onClick(View view)
        {
            // A tap during the relayout after a data change has no position yet and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
            {
                return;
            }
            // The record is looked up by the holder's current adapter position rather than the
            // position it was bound with.
            PayRecordBean payRecordBean = records.get(getAdapterPosition());
            switch (view.getId())
            {
                case R.id.rl_pay_info:
                    payRecordBean.setExpand(!payRecordBean.isExpand());
                    // Toggling the bean and notifying just this item rebinds one row, which
                    // reapplies the detail visibility from the flag.
                    notifyItemChanged(getAdapterPosition());
                    break;
            }
        }
    }

    public void appendRecords(List<PayRecordBean> records)
    {
        // The first append creates a LinkedList. If setRecords ran first, the new items are added
        // to the list the caller passed in.
        if(this.records == null)
        {
            this.records = new LinkedList<>();
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }
    
    public void setRecords(List<PayRecordBean> records)
    {
        this.records = records;
        notifyDataSetChanged();
    }
}
