package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.angcyo.oaschool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged lists' rows (author, title, date, unread and on-top marks, as the subclass binds them)
 * with one footer row under them whose tip and spinner setLoadTip / resetLoadTip drive. Row
 * positions index the list given to setDatas.
 */
public abstract class LoadRecycleAdapter<B> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_LOADING = 1;

    private Context context;
    private List<B> datas;
    /**
     * The footer's state. It is put on the footer row when that row is bound, and at once on the
     * row last bound, so a tip set from a scroll callback needs no adapter notification.
     */
    private String loadTip = "";
    private boolean isLoading = false;
    private boolean isTipShow = false;
    private LoadViewHolder loadHolder;

    /**
     * Starts with an empty list and a hidden footer.
     */
    public LoadRecycleAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return position == datas.size() ? ITEM_TYPE_LOADING : ITEM_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOADING) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_load_item, parent, false);
            return new LoadViewHolder(rootView);
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_list_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof LoadViewHolder) {
            loadHolder = (LoadViewHolder) viewHolder;
            showLoadTip();
            return;
        }
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final B bean = datas.get(position);
        bindItem(holder, bean);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(bean, position);
            }
        });
        holder.title.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    /**
     * Shows the bean in the row; the on-top mark starts hidden.
     */
    protected abstract void bindItem(ItemViewHolder holder, B bean);

    /**
     * A tap on the row of the bean at position.
     */
    protected abstract void onItemClick(B bean, int position);

    /**
     * The items plus the footer row.
     */
    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    /**
     * A null list is ignored. The adapter keeps its own copy, because the caches hand back the
     * same list object after an append. With append the new list must begin with the old items in
     * any order (the caches sort the merged list): rows whose item moved are redrawn and the tail
     * is announced as inserted, e.g. old 10 and new 15 inserts 5 rows at position 10.
     */
    public void setDatas(List<B> datas, boolean append) {
        if (datas != null) {
            List<B> old = this.datas;
            this.datas = new ArrayList<>(datas);
            if (append) {
                for (int i = 0; i < old.size(); i++) {
                    if (old.get(i) != this.datas.get(i)) {
                        notifyItemChanged(i);
                    }
                }
                notifyItemRangeInserted(old.size(), this.datas.size() - old.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the footer with tip, and its spinner when loading is true. Only the footer's views are
     * changed, so it may be called from scroll callbacks.
     */
    public void setLoadTip(String tip, boolean loading) {
        loadTip = tip;
        isLoading = loading;
        isTipShow = true;
        showLoadTip();
    }

    /**
     * As setLoadTip(tip, loading); with refresh the footer row is also rebound through the
     * adapter, which must not happen while the list is laying out or scrolling.
     */
    public void setLoadTip(String tip, boolean loading, boolean refresh) {
        setLoadTip(tip, loading);
        if (refresh) {
            notifyItemChanged(datas.size());
        }
    }

    /**
     * Clears the tip, stops the spinner and hides the footer.
     */
    public void resetLoadTip() {
        loadTip = "";
        isLoading = false;
        isTipShow = false;
        showLoadTip();
    }

    private void showLoadTip() {
        if (loadHolder != null) {
            loadHolder.loadLayout.setVisibility(isTipShow ? View.VISIBLE : View.GONE);
            loadHolder.loadTip.setText(loadTip);
            loadHolder.loadProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.author)
        TextView author;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.is_new)
        TextView isNew;
        @Bind(R.id.on_top)
        TextView onTop;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class LoadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.load_layout)
        LinearLayout loadLayout;
        @Bind(R.id.load_progress)
        ProgressBar loadProgress;
        @Bind(R.id.load_tip)
        TextView loadTip;

        public LoadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
