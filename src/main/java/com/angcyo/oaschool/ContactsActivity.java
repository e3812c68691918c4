/*
 * Lists department names fetched with ChooseDeptTask under pull-to-refresh, and opens
 * ContactsItemActivity for a tapped name. initView binds the views, registers with EventBus and
 * starts the spinner, and initAfter calls loadData, which queues the task on OaService when the
 * network is up. onEvent receives the ChooseDeptEvent on the main thread, parses the bracketed
 * list into alldept and refreshes the adapter, or on a non-OK code sends the user to
 * LoginActivity. Each row carries a DeptOnclicklistener that passes the name shown on that row.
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

public class ContactsActivity extends BaseActivity {
    /**
     * Reads alldept directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    Adapter adapter = new Adapter();
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.act_noticemanager_xlistview)
    ListView act_noticemanager_xlistview;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * True while a ChooseDeptTask is pending. It is cleared when offline or when the result
     * arrives.
     */
    private boolean isRefreshing = false;


    /**
     * Names from the last successful result; onEvent clears and refills it each time.
     */
    List<String> alldept = new ArrayList<>();

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_choosedept);
        ButterKnife.bind(this);
        // Registration lets onEvent receive the ChooseDeptEvent posted for the queued task.
        EventBus.getDefault().register(this);
        refresh.setColorSchemeResources(
                R.color.action_bar_bg, android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a task is pending a swipe only shows a tip, so a second task is never
                // queued on top of the first.
                if (isRefreshing) {
                    PopupTipWindow.showTip(ContactsActivity.this, getString(R.string.wait_refresh_tip));
                } else {
                    loadData();
                }
            }
        });
        refresh.setRefreshing(true);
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
        // When offline the flag and spinner are cleared so the next swipe can try again.
        if (Util.isNetOk(this)) {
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
    public void onEvent(ChooseDeptEvent event) {
        // Cleared before the code is checked, so any answer, good or bad, lets the next swipe load
        // again.
        isRefreshing = false;
        refresh.setRefreshing(false);
        if (event.code == RConstant.CODE_OK) {
            if (TextUtils.isEmpty(event.result)) {
                PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            } else {
                alldept.clear();
                // False for [] and for a result too short to hold brackets, which leave the
                // list empty.
                if (event.result.length() > 2) {
                    String a = event.result.substring(1, event.result.length() - 1);

                    // Example: ["A","B"] leaves a as "A","B"; split gives "A" and "B", and each
                    // loses its quotes to become A and B.
                    String[] sz = a.split(",");
                    for (int i = 0; i < sz.length; i++) {
                        alldept.add(sz[i].substring(1, sz[i].length() - 1));
                    }
                }
                // Called even when the result parses to nothing, so an emptied list is shown as
                // empty.
                adapter.notifyDataSetChanged();
            }
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            // A non-OK code shows a tip and sends the user to LoginActivity; alldept is kept as it
            // was.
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
            // Every row reports id 0; rows are opened from their own click listener, not by id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ContactsActivity.this).inflate(R.layout.item_dept, null);
                holder.item_dept_name = (TextView) convertView.findViewById(R.id.item_dept_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_dept_name.setText(alldept.get(position));
            // The listener keeps the holder rather than the position, so it reads whatever name
            // the recycled row shows when tapped.
            convertView.setOnClickListener(new DeptOnclicklistener(holder));
            return convertView;
        }

        public class DeptOnclicklistener implements View.OnClickListener {

            /**
             * The holder of the row this listener was set on; its text view is read at click time.
             */
            ViewHolder vh;

            public DeptOnclicklistener(ViewHolder vh) {
                this.vh = vh;
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactsActivity.this, ContactsItemActivity.class);
                // The row's displayed name goes to ContactsItemActivity under the key "zumimg".
                intent.putExtra("zumimg", vh.item_dept_name.getText().toString());
                startActivity(intent);
            }
        }

        class ViewHolder {
            TextView item_dept_name;
        }
    }
}
