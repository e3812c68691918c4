/*
 * Shows ZhiBanListBean entries in a RecyclerView, each adapter_zhiban_item row holding title and
 * time text. A tap on the row layout goes to an optional OnItemClick listener. onBindViewHolder
 * fills rows from the current list, and setDatas replaces that list and notifies either an
 * appended range or a full change.
 */
package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.angcyo.oaschool.R;
import com.angcyo.oaschool.mode.bean.ZhiBanListBean;

import java.util.ArrayList;
import java.util.List;

public class ZhiBanListRecycleAdapter extends RecyclerView.Adapter<ZhiBanListRecycleAdapter.BaseRecycleViewHolder> {

    private Context context;
    private List<ZhiBanListBean> datas;
    private OnItemClick itemListener;

    public ZhiBanListRecycleAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public ZhiBanListRecycleAdapter(Context context, List<ZhiBanListBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_zhiban_item, parent, false);
        return new BaseRecycleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, final int position) {
        // The bean and position are captured for the click handler at bind time.
        final ZhiBanListBean bean = datas.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getDatetime());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(bean, position);
                }
            }
        });

        // The title color is set to black on every bind so that a reused holder always shows the
        // same color.
        holder.title.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<ZhiBanListBean> datas, boolean append) {
        // datas must not be null, since its size is read right after the swap. With append, an old
        // size of 4 and a new size of 9 notify 5 rows inserted at position 4, which assumes the
        // new list begins with the old entries.
        int old = this.datas.size();
        this.datas = datas;
        if (append) {
            notifyItemRangeInserted(old, datas.size() - old);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnItemListener(OnItemClick itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClick {
        void onItemClick(ZhiBanListBean bean, int index);
    }

    static class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.item_layout)
        RelativeLayout itemLayout;

        public BaseRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
