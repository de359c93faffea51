/*
 * Shows purchasable goods as single-choice price cards. setGoods supplies the list and an optional
 * starting selection, and onBindViewHolder draws each card from its Goods entry, highlighting the
 * one at selectedPosition. A tap on a card moves selectedPosition and redraws the list, and
 * getSelectedGoods reads the current choice back. selectedPosition is the only selection state,
 * and all holders share it through the outer instance.
 */
package com.tormefen.alloc.adapter;

import util.PriceUtils;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.GoodsData;
import com.tormefen.alloc.bean.GoodsData.Goods;
import com.tormefen.alloc.utils.JsonUtils;

import java.util.List;

public class PayPriceAdapter extends RecyclerView.Adapter
{
    private Context       context;
    private List<Goods>   goods;
    /**
     * Index into goods of the highlighted card. It starts at 0 and is not checked against the list
     * size until getSelectedGoods reads it.
     */
    private int           selectedPosition = 0;

    public PayPriceAdapter(Context context)
    {
        this.context = context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View             view     = LayoutInflater.from(context).inflate(R.layout.adapter_pay_price, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Both branches set a background, so a recycled holder never keeps the highlight of a row
        // it showed before. Devices before LOLLIPOP get the shaded drawables.
        if (selectedPosition == position)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                viewHolder.viewBg.setBackgroundResource(R.drawable.box_bglightred_with_shade);
            }
            else
            {
                viewHolder.viewBg.setBackgroundResource(R.drawable.box_bglightred_nolines);
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                viewHolder.viewBg.setBackgroundResource(R.drawable.box_bgwhite_with_shade);
            }
            else
            {
                viewHolder.viewBg.setBackgroundResource(R.drawable.box_bgwhite_nolines);
            }
        }

        Goods      goodsItem = goods.get(position);
        // The tag text and colour come from a JSON string in getExtra, which is parsed again on
        // every bind.
        GoodsData.Extra extra     = JsonUtils.fromJson(goodsItem.getExtra(), GoodsData.Extra.class);
        viewHolder.tvTag.setText(extra.getText());
        viewHolder.tvTag.setVisibility(View.VISIBLE);
        // Only background_color 1 shows the tag, on a pink background. Any other value hides it as
        // INVISIBLE, so the row still keeps the tag's space.
        if (extra.getBackground_color() == 1)
        {
            viewHolder.tvTag.setBackgroundResource(R.drawable.box_bgpink_with_big_corner);
        }
        else
        {
            viewHolder.tvTag.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvName.setText(goodsItem.getSubject());
        viewHolder.tvDes.setText(goodsItem.getDescription());

        // Prices are divided by 100 before formatting. For example, a discount price of 1990 is
        // passed to PriceUtils.format as 19.9, with ¥ prepended.
        viewHolder.tvRealPrice.setText("¥" + PriceUtils.format(goodsItem.getDiscountPrice().floatValue() / 100.0));
        viewHolder.tvOldPrice.setText("¥" + PriceUtils.format(goodsItem.getPrice().floatValue() / 100.0));
        // Strike-through is added to the existing paint flags, so anti-aliasing stays on.
        viewHolder.tvOldPrice.getPaint().setFlags(viewHolder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override public int getItemCount()
    {
        // A null list counts as empty, so the adapter can be attached before setGoods is called.
        return goods == null ? 0 : goods.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.view_pay)
        View     viewBg;
        @BindView(R.id.tv_pay_name)
        TextView tvName;
        @BindView(R.id.tv_pay_des)
        TextView tvDes;
        @BindView(R.id.tv_pay_tag)
        TextView tvTag;
        @BindView(R.id.tv_pay_real_price)
        TextView tvRealPrice;
        @BindView(R.id.tv_pay_old_price)
        TextView tvOldPrice;
        
        private ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        @OnClick({R.id.view_pay})
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.view_pay:
                    // A tap while the list is being redrawn has no position (NO_POSITION) and is
                    // ignored; the full refresh redraws both the old and new highlight.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && selectedPosition != getAdapterPosition())
                    {
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * selectIndex is applied only when it is non-null and below the new size; otherwise the
     * earlier selectedPosition is kept. For example, with 3 goods an index of 5 leaves it
     * unchanged.
     */
    public void setGoods(List<Goods> goods, Integer selectIndex)
    {
        this.goods = goods;
        int count = goods == null ? 0 : goods.size();
        if (selectIndex != null && selectIndex < count)
        {
            this.selectedPosition = selectIndex;
        }
        notifyDataSetChanged();
    }

    public Goods getSelectedGoods()
    {
        // selectedPosition + 1 > count means the index is past the end: 2 with two goods gives 3 >
        // 2 and returns null. An empty or null list always yields null because its count is 0.
        return selectedPosition + 1 > getItemCount() ? null : goods.get(selectedPosition);
    }
}
