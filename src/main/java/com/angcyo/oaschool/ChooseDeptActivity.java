/*
 * Screen for choosing a department from a list fetched by a ChooseDeptTask. The reply arrives on
 * EventBus as an array-like string, which onEvent parses by hand into alldept, the list the
 * adapter displays. Tapping a row returns that name under "deptname" with
 * SendNoticeActivity.ChooseDeptResultCode and closes the screen. Pull-to-refresh calls loadData
 * again, and isRefreshing keeps a second request from being queued while one is pending.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.ChooseDeptTask;
import com.angcyo.oaschool.event.ChooseDeptEvent;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptActivity extends BaseActivity {

    @Bind(R.id.act_noticemanager_xlistview)
    ListView act_noticemanager_xlistview;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * The adapter reads alldept directly, so changing that list and calling notifyDataSetChanged
     * updates the rows.
     */
    Adapter adapter = new Adapter();
    /**
     * True from queueing a request until its event arrives; cleared at once when there is no
     * network.
     */
    private boolean isRefreshing = false;
    List<String> alldept = new ArrayList<String>();

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_choosedept);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        refresh.setColorSchemeResources(R.color.action_bar_bg, android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);//设置下拉出现小圆圈的颜色
        //下拉监听
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a pending load only shows a tip rather than queueing a second
                // task.
                if (isRefreshing) {
                    PopupTipWindow.showTip(ChooseDeptActivity.this, getString(R.string.wait_refresh_tip));
                } else {
                    loadData();
                }
            }
        });
        // The spinner shows before any pull, since initAfter starts a load right away.
        refresh.setRefreshing(true);//没有下拉，一进去刷新
        act_noticemanager_xlistview.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    protected void initAfter() {
        loadData();
    }

    private void loadData() {
        // Without a network the spinner is stopped, since no event will come to clear it.
        if (Util.isNetOk(ChooseDeptActivity.this)) {
            isRefreshing = true;
            refresh.setRefreshing(true);
            OaService.addTask(new ChooseDeptTask(OaApplication.getUserInfo().appid));
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ChooseDeptEvent chooseDeptEvent) {
        // Cleared before the code is checked, so any reply, success or failure, ends the refresh
        // state.
        isRefreshing = false;
        refresh.setRefreshing(false);
        if (chooseDeptEvent.code == RConstant.CODE_OK) {
            // An empty result is treated as a failure and leads to the login screen, as a bad code
            // does.
            if (TextUtils.isEmpty(chooseDeptEvent.result)) {
                PopupTipWindow.showTip(getApplicationContext(), "获取失败");
                launchActivity(LoginActivity.class);
            } else {
                // Cleared first so each reply replaces the list instead of appending to it.
                alldept.clear();
                // Strips the outer characters, splits on commas, then strips each item's outer
                // characters: ["A","B"] gives "A","B", then "A" and "B". For [] the inner string
                // is empty, so the list stays empty.
                String substring = chooseDeptEvent.result.substring(1, chooseDeptEvent.result.length() - 1);//去中括号
                String[] sz=null;
                if(substring.length() >= 1)
                {
                     sz = substring.split(",");
                    for(int i = 0;i<sz.length;i++){
                        alldept.add(sz[i].substring(1,sz[i].length()-1));//去左右双引号
                    }
                }
                // Called even when nothing was parsed, so an empty reply clears the rows on
                // screen.
                adapter.notifyDataSetChanged();
            }
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }

    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alldept.size();
        }

        @Override
        public Object getItem(int position) {
            return alldept.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Reuses a recycled row and its ViewHolder tag when one is given; otherwise it
            // inflates a row and attaches a new holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ChooseDeptActivity.this).inflate(R.layout.item_dept, null);
                holder.item_dept_name = (TextView) convertView.findViewById(R.id.item_dept_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.item_dept_name.setText(alldept.get(position));
            // A fresh listener is attached on each bind, so a recycled row returns the name for
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("deptname", alldept.get(position));
                    // The result code comes from SendNoticeActivity, whose result handler is
                    // expected to match it.
                    setResult(SendNoticeActivity.ChooseDeptResultCode, data);
                    finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView item_dept_name;
        }
    }

}
