/*
 * Shows a week's schedule as an expandable list of days, each holding entries that open
 * ContentActivity on tap, and lets the user step between weeks from a popup under the title. A
 * ZhouLiTask is queued with the user's appid and a week string, and onEvent takes the ZhouliEvent
 * reply, rebuilds groupList, installs a fresh adapter and expands every group. The fields current
 * and currentZhou hold the shown week and the week from the first successful reply, and the popup
 * handlers in onClick move current and request that week.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.MessageTask;
import com.angcyo.oaschool.control.ZhouLiTask;
import com.angcyo.oaschool.event.ZhouliEvent;
import com.angcyo.oaschool.mode.bean.ZhouLiGroup;
import com.angcyo.oaschool.mode.bean.ZhouliItem;
import com.angcyo.oaschool.mode.bean.ZhouliListResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.ZhouLiGroupAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ZhouliActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_r)
    RelativeLayout title_r;
    @Bind(R.id.zhouli_qiehuan)
    TextView zhouli_qiehuan;
    private PopupWindow popupWindow;
    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    /**
     * Shared with the adapter and refilled in place by initData, so the child-click handler
     * indexes into this same list.
     */
    private List<ZhouLiGroup> groupList = new ArrayList<>();
    ZhouLiGroupAdapter adapter;
    /**
     * Week number as a decimal string; stays null until the first successful reply, which onClick
     * checks before parsing.
     */
    String current = null;
    String currentZhou = null;

    @Override
    protected void initView() {
        setContentView(R.layout.act_zhouli);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // This adapter is only constructed here; the list view receives an adapter in onEvent.
        adapter = new ZhouLiGroupAdapter(this, groupList);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index groupList directly, so they match only
                // while the shown adapter was built from this list.
                ZhouliItem zhouliItem = groupList.get(groupPosition).getData().get(childPosition);
                if (Util.isEmpty(zhouliItem.getId())) {
                    PopupTipWindow.showTip(ZhouliActivity.this, "无效通知,请查证后查阅.");
                } else {
                    Intent intent = new Intent(ZhouliActivity.this, ContentActivity.class);
                    intent.putExtra(ContentActivity.KEY_ID, zhouliItem.getId());
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    /**
     * Refills groupList in place.
     */
    private void initData(List<ZhouliListResult.ZhouLi> zhouliListResults) {
        // Clearing first keeps only the latest reply's days; a reply with no days leaves no
        // groups.
        groupList.clear();
        for (int i = 0; i < zhouliListResults.size(); i++) {
            ZhouLiGroup group = new ZhouLiGroup();
            group.setDatetime(zhouliListResults.get(i).getDatetime());
            group.setXingqi(zhouliListResults.get(i).getXingqi());
            List<ZhouliItem> zhouliItems = new ArrayList<>();
            for (int j = 0; j < zhouliListResults.get(i).getData().size(); j++) {
                ZhouliItem zhouliItem = new ZhouliItem();
                zhouliItem.setDatetime(zhouliListResults.get(i).getData().get(j).getDatetime());
                zhouliItem.setAuthor(zhouliListResults.get(i).getData().get(j).getAuthor());
                zhouliItem.setPlantype(zhouliListResults.get(i).getData().get(j).getPlantype());
                zhouliItem.setId(zhouliListResults.get(i).getData().get(j).getId());
                zhouliItem.setTitle(zhouliListResults.get(i).getData().get(j).getTitle());
                zhouliItems.add(zhouliItem);
                // Each copied item and its day group register as observers of one another.
                zhouliItem.addObserver(group);
                group.addObserver(zhouliItem);
            }
            group.setData(zhouliItems);
            groupList.add(group);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid));
    }

    @Override
    protected void initAfter() {
        loadData("");
        titlePopupwindow();
    }

    @Override
    public void onClick(View v) {
        if (current == null) {
            // Before the first successful reply the week is unknown, so each choice loads the
            // current week again, as the first load does.
            loadData("");
            popupWindow.dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.before:
                // Expects current to be numeric, since Integer.parseInt throws
                // NumberFormatException otherwise. Stepping back from week 0 gives -1, which is
                // clamped to 0, so week 5 goes to 4 but week 0 stays 0.
                int i = Integer.parseInt(current) - 1;
                i = i == -1 ? 0 : i;
                current = String.valueOf(i);
                loadData(String.valueOf(i));
                popupWindow.dismiss();
                break;
            case R.id.current:
                // Returns to the week reported by the first successful reply.
                current = currentZhou;
                loadData(current);
                popupWindow.dismiss();
                break;
            case R.id.after:
                // No upper bound is applied; week 20 simply requests week 21.
                int j = Integer.parseInt(current) + 1;
                current = String.valueOf(j);
                loadData(String.valueOf(j));
                popupWindow.dismiss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ZhouliEvent event) {
        if (event.code == RConstant.CODE_OK) {
            if (event.result.getResult() == RConstant.CODE_OK) {
                // Only the first successful reply sets the week, so later replies keep the number
                // onClick chose rather than the server's zhouci.
                if (current == null) {
                    current = event.result.getZhouci();
                    currentZhou = current;
                }
                initData(event.result.getZhouli());
                // A new adapter is set on each reply rather than updating the old one, and every
                // group is then expanded so all entries show.
                adapter = new ZhouLiGroupAdapter(this, groupList);
                expandableListView.setAdapter(adapter);
                for (int i = 0; i < adapter.getGroupCount(); i++)
                    expandableListView.expandGroup(i);
                adapter.notifyDataSetChanged();
                // The label wraps the week number, e.g. 第5周 for week 5.
                zhouli_qiehuan.setText("第" + current + "周");
            } else
                PopupTipWindow.showTip(this, getString(R.string.happened_error));
        } else
            PopupTipWindow.showTip(this, getString(R.string.happened_error));
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.zhouli_qiehuan)
    public void onQiehuan() {
        // Tapping the week label toggles the popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Places the popup's top just below the title bar: with the bar at screen y 50 and a
            // measured height of 96, the popup is shown at y 146 with TOP gravity.
            title_r.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupHeight = title_r.getMeasuredHeight();
            int[] location = new int[2];
            title_r.getLocationOnScreen(location);
            popupWindow.showAtLocation(title_r, Gravity.TOP, 0, location[1] + popupHeight);
        }
    }

    private void loadData(String zhouci) {
        // Unlike ZhiBanActivity, a missing network here also shows two tips and opens
        // LoginActivity.
        if (Util.isNetOk(this)) {
            OaService.addTask(new ZhouLiTask(OaApplication.getUserInfo().appid, zhouci));
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }
    }

    private void titlePopupwindow() {
        // Passing a LinearLayout root attaches the inflated layout to it and returns that root,
        // which findViewById still searches for the three buttons.
        View popView = LayoutInflater.from(this).inflate(
                R.layout.massage_title_popwindow, new LinearLayout(this));
        // All three buttons route to onClick, which tells them apart by id.
        popView.findViewById(R.id.before).setOnClickListener(this);
        popView.findViewById(R.id.current).setOnClickListener(this);
        popView.findViewById(R.id.after).setOnClickListener(this);
        // 1,创建实例.  2,设置宽度.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3,设置背景.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 4,点击外面的控件也可以使得PopUpWindow dismiss
        popupWindow.setOutsideTouchable(true);
        // 5,设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
