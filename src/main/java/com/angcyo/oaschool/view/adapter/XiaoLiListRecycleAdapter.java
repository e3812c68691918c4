/*
 * Shows a RecyclerView list of XiaoLiListBean entries, one adapter_xiaoli_item row each with
 * author, title, time and planttype text. ButterKnife fills the holder's fields in its
 * constructor. Rows report taps through an OnItemClick listener set by the caller. setDatas swaps
 * in a new list and picks which change to notify.
 */
package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.angcyo.oaschool.R;
import com.angcyo.oaschool.mode.bean.XiaoLiListBean;

import java.util.ArrayList;
import java.util.List;

public class XiaoLiListRecycleAdapter extends RecyclerView.Adapter<XiaoLiListRecycleAdapter.BaseRecycleViewHolder> {

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_LOADING = 1;

    private Context context;
    private List<XiaoLiListBean> datas;
    private OnItemClick itemListener;

    public XiaoLiListRecycleAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    /**
     * Stores the caller's list reference rather than a copy, so the caller and the adapter share
     * one list.
     */
    public XiaoLiListRecycleAdapter(Context context, List<XiaoLiListBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_xiaoli_item, parent, false);
        return new BaseRecycleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final BaseRecycleViewHolder holder, final int position) {
        final XiaoLiListBean bean = datas.get(position);
        // Visibility here and the title color below are reset on every bind because holders are
        // reused across positions.
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.author.setText(bean.getAuthor());
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getDatetime());
        holder.planttype.setText(bean.getPlantype());
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the bean and position are the ones captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(bean, position);
                }
            }
        });

        holder.title.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null list is ignored. With append, the new list must start with the old items: an old size
     * of 10 and a new size of 25 notify 15 rows inserted at position 10.
     */
    public void setDatas(List<XiaoLiListBean> datas, boolean append) {
        if (datas != null) {
            int old = this.datas.size();
            this.datas = datas;
            if (append) {
                notifyItemRangeInserted(old, datas.size() - old);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void setOnItemListener(OnItemClick itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClick {
        void onItemClick(XiaoLiListBean bean, int index);
    }

    static class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.author)
        TextView author;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.planttype)
        TextView planttype;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;

        public BaseRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
