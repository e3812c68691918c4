/*
 * Feeds an expandable list where each Group row shows its name with a member count and a
 * select-all checkbox, and its single child row is a four-column grid of that group's ZuYuan
 * members. Ticking a named group's box toggles the group's checked state. It then refreshes this
 * list, the most recently built member grid and the host ChooseReceiverActivity's grid, in that
 * order. The Context passed in must be that activity, because the click handler casts it.
 */
package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.angcyo.oaschool.ChooseReceiverActivity;
import com.angcyo.oaschool.R;
import com.angcyo.oaschool.mode.bean.Group;
import com.angcyo.oaschool.mode.bean.ZuYuan;

import java.util.List;

public class ChooseGroupAdapter extends BaseExpandableListAdapter {
    public static final int ItemHeight = 48;
    public static final int PaddingLeft = 36;
    private List<Group> groupList;
    private MyGridView toolbarGrid;
    private LayoutInflater mInflater;
    private Context parentContext;
    private int myPaddingLeft = 0;
    private LayoutInflater layoutInflater;
    ZuYuanGrideAdapter lastGridAdapter;

    public ChooseGroupAdapter(Context context, int paddingLeft, List<Group> groups) {
        this.parentContext = context;
        this.myPaddingLeft = paddingLeft;
        this.mInflater = LayoutInflater.from(parentContext);
        this.groupList = groups;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Every child position of a group renders the same grid of the whole member list, so
        // childPosition is not used here.
        List<ZuYuan> zuYuans = groupList.get(groupPosition).getZuYuans();

        if (null == convertView) {
            layoutInflater = (LayoutInflater) parentContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(
                    R.layout.choose_groupitem, null);
        }

        // The grid is looked up on every call because a recycled convertView may come from another
        // group, and the shared toolbarGrid field is overwritten each time.
        toolbarGrid = (MyGridView) convertView.findViewById(R.id.GridView_toolbar);
        // 设置网格的列数、对齐和间距
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        toolbarGrid.setHorizontalSpacing(10);

        // A new grid adapter is built on each call; lastGridAdapter then refers only to the one
        // built last.
        toolbarGrid.setAdapter(getMenuAdapter(zuYuans));
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Group group = (Group) getGroup(groupPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grouplistview, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.groupname);

        // A group without a name shows a placeholder and its checkbox click is ignored; otherwise
        // a group "A" with 3 members reads "A(3人)".
        if(TextUtils.isEmpty(group.getName())){
            textView.setText("无");
        } else {
            textView.setText(group.getName()+"("+group.getZuYuans().size()+"人)");
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_all);
        // The checkbox state comes from the model on every bind, so a recycled row does not keep a
        // stale tick.
        checkBox.setChecked(group.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(group.getName())){//group名字不为空
                    // The model is toggled first so that the group rows, the member grid and the
                    // activity's grid all redraw from the new checked state.
                    group.changeChecked();
                    ChooseGroupAdapter.this.notifyDataSetChanged();
                    ChooseGroupAdapter.this.setGrideNotifyDataSetChanged();
                    ((ChooseReceiverActivity)parentContext).reFlashGridView();
                }

            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; with hasStableIds returning true, they stay tied to the same
        // group only while groups are not reordered.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The member list is indexed by childPosition, while getChildrenCount reports one child
        // per group.
        List<ZuYuan> item = groupList.get(groupPosition).getZuYuans();
        return item.get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, and that child is the whole member grid, not a single member.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 组员网格的Adapter
     */
    private BaseAdapter getMenuAdapter(List<ZuYuan> zuYuans) {
        lastGridAdapter = new ZuYuanGrideAdapter(parentContext, zuYuans);
        return lastGridAdapter;

    }
    public void setGrideNotifyDataSetChanged(){
        // This stays null until the first child view is built, so a checkbox click before any
        // group is expanded refreshes no grid.
        if(lastGridAdapter!=null){
            lastGridAdapter.notifyDataSetChanged();
        }
    }
}
