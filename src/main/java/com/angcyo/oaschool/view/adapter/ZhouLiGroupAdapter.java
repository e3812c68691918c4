/*
 * Adapts a list of day groups to an ExpandableListView. Each ZhouLiGroup gives a header row with
 * its date and weekday. Each ZhouliItem in the group's getData list gives a child row with author,
 * title, time and plan type. Counts and lookups read the caller's list and each group's data list
 * on every call, so edits to them appear after notifyDataSetChanged. Rows reuse the convertView
 * passed in and are inflated only when none is given.
 */
package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.angcyo.oaschool.R;
import com.angcyo.oaschool.mode.bean.ZhouLiGroup;
import com.angcyo.oaschool.mode.bean.ZhouliItem;

import java.util.List;

/**
 * One group per day of the week (date and weekday) with that day's entries as children. The
 * caller's list is kept as is, so positions index it directly.
 */
public class ZhouLiGroupAdapter extends BaseExpandableListAdapter {
    private List<ZhouLiGroup> groupList;
    private LayoutInflater mInflater;

    public ZhouLiGroupAdapter(Context context, List<ZhouLiGroup> groups) {
        this.mInflater = LayoutInflater.from(context);
        this.groupList = groups;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's own data list, so a group whose list is empty
        // shows a header with no children.
        return groupList.get(groupPosition).getData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions, so child ids repeat across groups: child 0 of every group has id 0.
     * hasStableIds therefore reports false, and the list does not use these ids to keep state
     * across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.zhouli_group_item, parent, false);
        }
        ZhouLiGroup group = groupList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.zhouli_date)).setText(group.getDatetime());
        ((TextView) convertView.findViewById(R.id.zhouli_xingqi)).setText(group.getXingqi());
        return convertView;
    }

    /**
     * The row itself takes no clicks, so ExpandableListView's child click listener gets them.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_zhouli_item, parent, false);
        }
        // The item is looked up by both positions each time, never cached on the row, so a reused
        // row shows the current item.
        ZhouliItem item = groupList.get(groupPosition).getData().get(childPosition);
        ((TextView) convertView.findViewById(R.id.author)).setText(item.getAuthor());
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.time)).setText(item.getDatetime());
        ((TextView) convertView.findViewById(R.id.planttype)).setText(item.getPlantype());
        return convertView;
    }

    /**
     * Returning true for every child makes each child row selectable, so ExpandableListView's
     * child click listener fires for it.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
