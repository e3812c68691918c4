/*
 * Adapter that shows XiaoLiListBean items as rows of a RecyclerView, using one layout for every
 * position. Each row shows author, title, time and type text, and a tap on it is passed with the
 * bean and position to the listener set through setOnItemListener. setDatas swaps in a new list
 * and chooses between an insert notification and a full refresh.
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

public class ZhouLiListRecycleAdapter extends RecyclerView.Adapter<ZhouLiListRecycleAdapter.BaseRecycleViewHolder> {

    public final static int ITEM_TYPE_NORMAL = 0;
    public final static int ITEM_TYPE_LOADING = 1;

    private List<XiaoLiListBean> datas;
    private Context context;
    private OnItemClick itemListener ;

    public ZhouLiListRecycleAdapter(Context context){
        this.datas = new ArrayList<>();
        this.context = context ;
    }

    /**
     * Keeps the given list itself, so later changes to it show up on the next bind; it must not be
     * null, since getItemCount calls size on it.
     */
    public ZhouLiListRecycleAdapter(Context context, List<XiaoLiListBean> datas){
        this.datas = datas ;
        this.context = context ;
    }
    @Override
    public ZhouLiListRecycleAdapter.BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_zhouli_item, parent, false);
        return new BaseRecycleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ZhouLiListRecycleAdapter.BaseRecycleViewHolder holder, final int position) {
        final XiaoLiListBean bean = datas.get(position);
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.author.setText(bean.getAuthor());
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getDatetime());
        holder.planttype.setText(bean.getPlantype());
        // A new listener is made on each bind and captures this bean and position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemListener is called do nothing.
                if(itemListener != null){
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

    public void setDatas(List<XiaoLiListBean> datas, boolean reFresh) {
        // A null list is ignored and the current items stay.
        if(datas == null) return;

        // Size of the old list, taken before it is replaced; with reFresh the new items are
        // treated as appended after it, e.g. old 10 and new 15 notify an insert of 5 items at
        // position 10.
        int afterSize = this.datas.size();
        this.datas = datas;

        if(reFresh){
            notifyItemRangeInserted(afterSize, datas.size()-afterSize);
        }else{
            notifyDataSetChanged();
        }
    }

    static class BaseRecycleViewHolder extends RecyclerView.ViewHolder{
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

    public interface OnItemClick{
        void onItemClick(XiaoLiListBean bean, int position);
    }

    public void setOnItemListener(OnItemClick listener){
        this.itemListener = listener ;
    }
}
