/*
 * Feeds a grid of menu cells from the caller's list. getView reuses the convertView the grid
 * passes in and inflates item_main_menu only when there is none. The item id is just the position.
 */
package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.angcyo.oaschool.R;
import com.angcyo.oaschool.mode.bean.MainMenuBean;

import java.util.List;

/**
 * 主菜单宫格: each cell shows the item's icon and name, and its count only when above 0.
 */
public class MainMenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, so the grid reflects the caller's later changes once
     * notifyDataSetChanged is called.
     */
    private List<MainMenuBean> datas;

    public MainMenuAdapter(Context context, List<MainMenuBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MainMenuBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_menu, parent, false);
        }
        MainMenuBean bean = getItem(position);
        ((ImageView) convertView.findViewById(R.id.item_menu_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.item_menu_name)).setText(bean.getName());
        TextView count = (TextView) convertView.findViewById(R.id.item_menu_count);
        // The badge is set one way or the other on every call, because a reused cell may still
        // show an earlier item's count. E.g. a count of 3 shows "3", and a count of 0 or less
        // hides the badge.
        if (bean.getCount() > 0) {
            count.setText(String.valueOf(bean.getCount()));
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
        return convertView;
    }
}
