/*
 * Shows the contacts of one group, named by the "zumimg" intent extra, in a pull-to-refresh list.
 * loadData queues a ContactsTask with the user's app id and the group name. The reply arrives only
 * as a ContactsEvent on the main thread, which refills the shared Tongxinlu list that the adapter
 * reads. isRefreshing is shared by the pull listener, loadData and onEvent so that a pull during a
 * pending request shows a wait tip instead of queuing another task. Tapping a row places a call if
 * its number passes isMobileNO.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.net.Uri;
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
import com.angcyo.oaschool.control.ContactsTask;
import com.angcyo.oaschool.event.ContactsEvent;
import com.angcyo.oaschool.mode.bean.ContactsResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsItemActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.contactstitle)
    TextView contactstitle;
    /**
     * Set in loadData when a task is queued. Cleared by onEvent or when there is no network.
     */
    private boolean isRefreshing = false;
    Adapter adapter = new Adapter();
    /**
     * Backing list for the adapter. onEvent replaces its contents in place, so the adapter keeps
     * reading the same list object.
     */
    List<ContactsResult.Tongxinlu> Tongxinlu = new ArrayList<ContactsResult.Tongxinlu>();
    /**
     * Group name from the intent, sent with every task. If it is null or empty, the title keeps
     * its layout text.
     */
    String zuming;

    @Override
    protected void initView() {
        initWindow(R.color.col_106_78_31);
        setContentView(R.layout.act_contacts_item);
        ButterKnife.bind(this);
        // Without this registration onEvent would never receive the ContactsEvent, and the spinner
        // would stay on.
        EventBus.getDefault().register(this);
        zuming = getIntent().getStringExtra("zumimg");
        // For a group name X the title becomes "X联系人".
        if (!TextUtils.isEmpty(zuming)) {
            contactstitle.setText(zuming+"联系人");
        }

        refresh.setColorSchemeResources(R.color.action_bar_bg, android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A second pull while a request is pending shows a wait tip instead of starting
                // another load.
                if (isRefreshing) {
                    PopupTipWindow.showTip(ContactsItemActivity.this, getString(R.string.wait_refresh_tip));
                } else {
                    loadData();
                }
            }
        });
        // The spinner shows at once, but isRefreshing is only set by loadData.
        refresh.setRefreshing(true);
        listview.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ContactsEvent event) {
        // Every answer stops the spinner. Only CODE_OK with the server's own OK updates the list;
        // other answers leave it as it was.
        isRefreshing=false;
        refresh.setRefreshing(false);
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            Tongxinlu.clear();
            Tongxinlu.addAll(event.result.getTongxinlulist());
            adapter.notifyDataSetChanged();
            PopupTipWindow.showTip(getApplicationContext(),"点击联系人列表，可拨打电话");
        }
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

        // Without network the flag and spinner are cleared at once, so the user can pull again
        // later.
        if (Util.isNetOk(this)) {
            // 有网络
            isRefreshing = true;
            refresh.setRefreshing(true);
            // The task runs outside this class, and its result comes back only through onEvent.
            OaService.addTask(new ContactsTask(OaApplication.getUserInfo().appid, zuming));
        } else {
            // 无网络
            isRefreshing = false;
            refresh.setRefreshing(false);
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }



    }

    /**
     * Needs exactly 11 digits: 13x, 18x, or 15x except 154, then 8 more digits. For example,
     * "13812345678" matches, while "15412345678" and "17012345678" fail.
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return Tongxinlu.size();
        }

        @Override
        public Object getItem(int position) {
            return Tongxinlu.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once and its three text views are cached in a ViewHolder tag.
            // Recycled rows reuse that holder instead of looking the views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ContactsItemActivity.this).inflate(R.layout.item_contacts, null);
                holder.xuhao = (TextView) convertView.findViewById(R.id.xuhao);
                holder.xingming = (TextView) convertView.findViewById(R.id.xingming);
                holder.shoujihao = (TextView) convertView.findViewById(R.id.shoujihao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.xuhao.setText(Tongxinlu.get(position).getXuhao());
            holder.xingming.setText(Tongxinlu.get(position).getXingming());
            holder.shoujihao.setText(Tongxinlu.get(position).getShoujihao());
            // A new listener is set on each bind so it captures this position, replacing the one
            // from the row's earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An invalid number only shows a tip. A valid one is dialled directly with
                    // ACTION_CALL.
                    if(!isMobileNO(Tongxinlu.get(position).getShoujihao())){
                        PopupTipWindow.showTip(getApplicationContext(),"手机号码无效,不能拨打");
                    }else{
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+Tongxinlu.get(position).getShoujihao()));
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView xuhao;
            TextView xingming;
            TextView shoujihao;
        }
    }
}
