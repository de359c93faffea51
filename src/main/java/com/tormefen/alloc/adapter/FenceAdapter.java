/*
 * Shows one row per fence from a list handed in through setFences and sends row taps to a single
 * listener. onCreateViewHolder inflates the row, and the holder binds its text views through
 * ButterKnife. onBindViewHolder then fills them from the fence at that position. The holder reads
 * the adapter's fences and listener fields at tap time, so the next tap sees a list or listener
 * swapped in later. Until setFences is called the count is zero and no row is bound.
 */
package com.tormefen.alloc.adapter;

import android.annotation.SuppressLint;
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
import com.tormefen.alloc.bean.FenceBean;

import java.util.List;

/**
 * Lists a friend's fences with their centre, radius and alert switches; a tap on the row or on
 * its delete button is passed to the listener with the tapped fence.
 */
public class FenceAdapter extends RecyclerView.Adapter
{
    /**
     * Used only to get the inflater for new rows.
     */
    private Context              context;
    private List<FenceBean>      fences;
    private OnFenceClickListener listener;

    public FenceAdapter(Context context)
    {
        this.context = context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent but not attached, because RecyclerView adds the row itself.
        View                    view       = LayoutInflater.from(context).inflate(R.layout.adapter_fence, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        FenceBean  fenceBean  = fences.get(position);
        viewHolder.tvFenceName.setText(fenceBean.getName());
        viewHolder.tvFenceSite.setText(fenceBean.getDetailSite());
        // With radius 300 the text reads 范围：300米; the raw metre value is shown with no formatting.
        viewHolder.tvFenceRadius.setText("范围：" + fenceBean.getRadius() + "米");
        // Each switch shows 开 when on and 关 when off, and the leave switch below follows the same
        // rule.
        viewHolder.tvFenceInto.setText("进入提醒：" + (fenceBean.isIntoSwitch() ? "开" : "关"));
        viewHolder.tvFenceOut.setText("离开提醒：" + (fenceBean.isOutSwitch() ? "开" : "关"));
    }

    @Override public int getItemCount()
    {
        // A null list counts as empty, so no row is bound before the first setFences.
        return fences == null ? 0 : fences.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.tv_fence_name)
        TextView tvFenceName;
        @BindView(R.id.tv_fence_site)
        TextView tvFenceSite;
        @BindView(R.id.tv_fence_radius)
        TextView tvFenceRadius;
        @BindView(R.id.tv_fence_into)
        TextView tvFenceInto;
        @BindView(R.id.tv_fence_out)
        TextView tvFenceOut;

        private ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        @OnClick({R.id.rl_fence, R.id.tv_fence_delete})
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
            // The position is read when the tap happens, not saved at bind time, so a row that has
            // moved still reports its own fence.
            FenceBean fenceBean = fences.get(getAdapterPosition());
            // Both bound ids share this handler: the row body goes to onItemClick, the delete
            // button goes to onDeleteClick, and any other id does nothing.
            switch (view.getId())
            {
                case R.id.rl_fence:
                    listener.onItemClick(fenceBean);
                    break;
                case R.id.tv_fence_delete:
                    listener.onDeleteClick(fenceBean);
                    break;
            }
        }
    }

    public interface OnFenceClickListener
    {
        void onItemClick(FenceBean fenceBean);

        void onDeleteClick(FenceBean fenceBean);
    }

    public void setListener(OnFenceClickListener listener)
    {
        this.listener = listener;
    }

    public void setFences(List<FenceBean> fences)
    {
        // The caller's list is kept as given; later changes to it need another set or notify.
        this.fences = fences;
        // Redraws every row, since no finer change is known.
        notifyDataSetChanged();
    }
}
