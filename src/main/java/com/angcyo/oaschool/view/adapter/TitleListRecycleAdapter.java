package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.view.View;

import com.angcyo.oaschool.mode.bean.TitleListBean;

/**
 * Notice rows (author, title, date, unread and on-top marks), with the footer row of LoadRecycleAdapter.
 */
public class TitleListRecycleAdapter extends LoadRecycleAdapter<TitleListBean> {

    private OnItemClick itemListener;

    public TitleListRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, TitleListBean bean) {
        holder.author.setText(bean.getAuthor());
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getDatetime());
        // Marks are set on every bind, so a recycled row never keeps another item's marks.
        holder.isNew.setVisibility("1".equals(bean.getIsnew()) ? View.VISIBLE : View.GONE);
        holder.onTop.setVisibility("1".equals(bean.getOntop()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemClick(TitleListBean bean, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(bean, position);
        }
    }

    public void setOnItemListener(OnItemClick itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClick {
        void onItemClick(TitleListBean bean, int position);
    }
}
