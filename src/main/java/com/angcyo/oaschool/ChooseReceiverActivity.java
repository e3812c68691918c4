/*
 * Lets the user pick notice receivers from groups of members and returns their names joined by
 * "|". After loadData queues a ChooseReceiverTask, onEvent takes the ChooseReceiverEvent, turns
 * the beans from DataControl.getReceiver into Group and ZuYuan objects in initData, and then init
 * builds both adapters. Each tap on a member in the expandable list or on an item in the grid
 * toggles its checked flag and calls reFlashGridView, which rebuilds gridList and sendmailnames
 * from groupList. onChooseEnter hands sendmailnames back under
 * SendNoticeActivity.ChooseDeptResultCode.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.ChooseReceiverTask;
import com.angcyo.oaschool.control.DataControl;
import com.angcyo.oaschool.event.ChooseReceiverEvent;
import com.angcyo.oaschool.mode.bean.ChooseReceiverBean;
import com.angcyo.oaschool.mode.bean.ChooseReceiverResult;
import com.angcyo.oaschool.mode.bean.Group;
import com.angcyo.oaschool.mode.bean.ZuYuan;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.ChooseGroupAdapter;
import com.angcyo.oaschool.view.adapter.SendGridAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:选择接收通知人
 */
public class ChooseReceiverActivity extends BaseActivity {
    /**
     * Created in init on groupList; gridAdapter below is built on gridList, and reFlashGridView
     * notifies both.
     */
    ChooseGroupAdapter adapter;
    SendGridAdapter gridAdapter;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.choose_enter)
    TextView choose_enter;

    //要显示的接收者数据
    private List<Group> groupList = new ArrayList<Group>();
    /**
     * Holds both Group and ZuYuan items: a checked group stands for all its members, otherwise
     * each checked member of that group appears on its own.
     */
    private List<Object> gridList = new ArrayList<Object>();
    ChooseReceiverResult result;
    /**
     * Chosen names, each followed by "|", for example "A|B|"; reFlashGridView rebuilds it from
     * scratch.
     */
    String sendmailnames = "";
    String[] groups;
    String[][] child;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_choosereceiver);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setUpListeners();
    }
    @Override
    protected void initAfter() {
        loadData();
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.choose_enter)
    public void onChooseEnter() {
        Log.e("a", sendmailnames);
        Intent intent = new Intent();
        if (sendmailnames.length() > 0) {
            // Drops the trailing separator, so "A|B|" is returned as "A|B". With nothing chosen
            // the screen finishes without setting a result.
            intent.putExtra("sendmailnames", sendmailnames.substring(0, sendmailnames.lastIndexOf("|")));
            ChooseReceiverActivity.this.setResult(SendNoticeActivity.ChooseDeptResultCode, intent);
            finish();
        } else {
            finish();
        }
    }

    private void setUpListeners() {
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // A group with an empty name or no members is collapsed as soon as it expands, so
                // it never stays open.
                if (TextUtils.isEmpty(groupList.get(groupPosition).getName())
                        || groupList.get(groupPosition).getZuYuans().size() == 0) {
                    expandableListView.collapseGroup(groupPosition);
                }
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                ZuYuan child = groupList.get(groupPosition).getZuYuans().get(childPosition);
                // Members and their group observe each other (see initData), so toggling goes
                // through changeChecked rather than setting the flag directly.
                child.changeChecked();

                adapter.notifyDataSetChanged();
                reFlashGridView();
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = gridList.get(position);
                // The grid mixes groups and members, so the tapped item is toggled by its own
                // type.
                if (o instanceof Group) {
                    ((Group) o).changeChecked();
                } else if (o instanceof ZuYuan) {
                    ((ZuYuan) o).changeChecked();
                }

                adapter.notifyDataSetChanged();
                reFlashGridView();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ChooseReceiverEvent event) {
        // Both the transport code and the result's own code must be OK before anything is built.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            result = event.result;
            List<ChooseReceiverBean> g = DataControl.getReceiver(result, false);
            initData(g);
            init();
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            // Any non-OK code or refused answer shows a tip and sends the user to LoginActivity.
            launchActivity(LoginActivity.class);
        }

    }

    //根据选中状态刷新gridview和接收人列表
    public void reFlashGridView() {
        // Starts from empty, so unchecked items drop out of the grid and the name list.
        sendmailnames = "";
        gridList.clear();

        for (Group g : groupList) {
            if (g.isChecked()) {
                //组被选中
                gridList.add(g);
                for (int i = 0; i < g.getZuYuans().size(); i++) {
                    // A name is appended only if sendmailnames does not already hold it as a whole
                    // name, so a member listed in several groups is added once.
                    if (!("|" + sendmailnames).contains("|" + g.getZuYuans().get(i).getName() + "|")) {
                        sendmailnames += g.getZuYuans().get(i).getName() + "|";
                    }
                }

            } else {
                //添加子选项
                for (ZuYuan c : g.getZuYuans()) {
                    if (c.isChecked()) {
                        gridList.add(c);
                        // Example: with sendmailnames "Ann|Bo|", checking Bo looks for "|Bo|" in
                        // "|Ann|Bo|" and finds it, so Bo is not added twice; a member named An
                        // looks for "|An|" and does not match Ann.
                        if (!("|" + sendmailnames).contains("|" + c.getName() + "|")) {
                            sendmailnames += c.getName() + "|";
                        }
                    }
                }
            }
        }

        // Both views are refreshed, because a grid tap can change a check mark shown in the
        // expandable list.
        gridAdapter.notifyDataSetChanged();

        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the department screens, there is no pending flag and no spinner; offline only shows a
     * tip.
     */
    private void loadData() {
        if (Util.isNetOk(this)) {
            OaService.addTask(new ChooseReceiverTask(OaApplication.getUserInfo().appid));
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    private void init() {
        //设置adapter
        adapter = new ChooseGroupAdapter(this, 18, groupList);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);

        gridAdapter = new SendGridAdapter(this, gridList);
        gridView.setAdapter(gridAdapter);

        // Brings gridList and sendmailnames in line with the freshly built groups.
        reFlashGridView();
    }

    private void initData(List<ChooseReceiverBean> g) {
        //组
        groups = new String[g.size()];
        //子
        child = new String[g.size()][];

        for (int i = 0; i < g.size(); i++) {
            Group group = new Group();
            group.setName(g.get(i).getZuming());
            group.setChecked(false);
            //设置子
            List<ZuYuan> zuYuans = new ArrayList<>();
            // The pipe is escaped because split takes a regex: "A|B" gives A and B, a trailing "|"
            // is dropped, and an empty string gives one member with an empty name.
            String[] strs = g.get(i).getZhuyuan().split("\\|");
            for (int j = 0; j < strs.length; j++) {
                ZuYuan zuYuan = new ZuYuan();
                zuYuan.setName(strs[j]);
                zuYuan.setChecked(false);
                zuYuans.add(zuYuan);
                //关联

                zuYuan.addObserver(group);
                group.addObserver(zuYuan);
            }
            group.setZuYuans(zuYuans);
            // Groups are appended in the order the beans arrive, and the list positions are what
            // the expandable list uses.
            groupList.add(group);
        }
    }
}
