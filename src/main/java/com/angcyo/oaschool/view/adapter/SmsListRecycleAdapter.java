package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.view.View;

import com.angcyo.oaschool.mode.bean.SmsListBean;

/**
 * SMS rows (author, title, date and unread mark), with the footer row of LoadRecycleAdapter.
 */
public class SmsListRecycleAdapter extends LoadRecycleAdapter<SmsListBean> {

    private OnItemClick itemListener;

    public SmsListRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, SmsListBean bean) {
        holder.author.setText(bean.getAuthor());
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getDatetime());
        // Marks are set on every bind, so a recycled row never keeps another item's marks.
        holder.isNew.setVisibility("1".equals(bean.getIsnew()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemClick(SmsListBean bean, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(bean, position);
        }
    }

    public void setOnItemListener(OnItemClick itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClick {
        void onItemClick(SmsListBean bean, int position);
    }
}
