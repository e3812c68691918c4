/*
 * Shows a pull-to-refresh list of department names and returns the tapped one to the caller.
 * initView binds the views, registers with EventBus and starts the spinner, and initAfter calls
 * loadData, which queues a ChooseDeptTask on OaService when the network is up. The answer comes
 * back as a ChooseDeptEvent on the main thread, where onEvent parses the bracketed name list into
 * alldept and refreshes the adapter, or on a non-OK code sends the user to LoginActivity. Tapping
 * a row sets result code SendNoticeActivity.ChooseDeptResultCode with a "deptname" extra and
 * finishes the screen.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class ChooseFajianPerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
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
        act_noticemanager_xlistview.setOnItemClickListener(this);
        act_noticemanager_xlistview.setAdapter(adapter);
        refresh.setColorSchemeResources(
                R.color.action_bar_bg, android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(this);
        // The spinner shows at once; loadData sets it again, or clears it when offline.
        refresh.setRefreshing(true);
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    protected void initAfter() {
        loadData();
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
            // Every row reports id 0; the click handler works from the position, not the id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ChooseFajianPerActivity.this).inflate(R.layout.item_dept, null);
                holder.item_dept_name = (TextView) convertView.findViewById(R.id.item_dept_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_dept_name.setText(alldept.get(position));
            // A fresh listener is set on each bind, so a recycled row view always returns the name
            // at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("deptname", alldept.get(position));
                    // The caller gets the chosen name under "deptname" with this result code.
                    ChooseFajianPerActivity.this.setResult(SendNoticeActivity.ChooseDeptResultCode, intent);
                    ChooseFajianPerActivity.this.finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView item_dept_name;
        }
    }

    /**
     * Does nothing; row taps are handled by the listener getView sets on each row view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // While a task is pending a swipe only shows a tip, so a second ChooseDeptTask is never
        // queued on top of the first.
        if (isRefreshing) {
            PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
        } else {
            loadData();
        }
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
                // Expects a bracketed list of quoted names. ["A","B"] becomes "A","B", then each
                // comma piece loses its first and last character, giving A and B; [] gives none.
                String a = event.result.substring(1, event.result.length() - 1);
                String[] sz = a.isEmpty() ? new String[0] : a.split(",");
                for (int i = 0; i < sz.length; i++) {
                    alldept.add(sz[i].substring(1, sz[i].length() - 1));
                }
                // Run after the list is refilled, so the rows show the new names.
                adapter.notifyDataSetChanged();
            }
        } else {
            // A non-OK code shows a tip and sends the user to LoginActivity; alldept is kept as it
            // was.
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }

    }
}
