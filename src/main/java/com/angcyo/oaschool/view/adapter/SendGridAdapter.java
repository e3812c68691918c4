package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.angcyo.oaschool.R;
import com.angcyo.oaschool.mode.bean.Group;
import com.angcyo.oaschool.mode.bean.ZuYuan;

import java.util.List;

/**
 * Grid of the chosen receivers: each cell shows a Group's name or a ZuYuan's name. The caller's
 * list is kept, not copied, so after refilling it the caller calls notifyDataSetChanged. Cells
 * take no clicks themselves, so the GridView's item click listener gets them.
 */
public class SendGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Object> datas;

    public SendGridAdapter(Context context, List<Object> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.send_grid_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.send_name);
        Object o = datas.get(position);
        if (o instanceof Group) {
            name.setText(((Group) o).getName());
        } else if (o instanceof ZuYuan) {
            name.setText(((ZuYuan) o).getName());
        }
        return convertView;
    }
}
