/*
 * Shows the user's managed notification list with pull-to-refresh and paging when the list is
 * scrolled to its end. initView binds the views, registers on EventBus, sets up the RecyclerView
 * and starts an entrance animation. initAfter then queues a first-page SmsGuanLiListTask, and
 * results come back on the main thread as SmsGuanLiEvent. updateRecycle fills the adapter only
 * once the animation has ended (isAnimEnd) and a load has finished (isLoadEnd), so whichever of
 * the two comes second triggers the display. isRefreshing and isLoadingMore stop a second request
 * of the same kind while one is pending.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.DataControl;
import com.angcyo.oaschool.control.MessageTask;
import com.angcyo.oaschool.control.QuanxianTask;
import com.angcyo.oaschool.control.SmsGuanLiListTask;
import com.angcyo.oaschool.event.QuanXianEvent;
import com.angcyo.oaschool.event.SmsGuanLiEvent;
import com.angcyo.oaschool.mode.bean.SmsGuanLiListResult;
import com.angcyo.oaschool.mode.bean.SmsListBean;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.adapter.SmsListRecycleAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 通知管理页面
 */
public class SmsManagerActivity extends BaseActivity implements View.OnClickListener, SmsListRecycleAdapter.OnItemClick,
        SwipeRefreshLayout.OnRefreshListener {

    String TAG = "SmsManagerActivity";

    /**
     * Latest successfully received list result, read by updateRecycle.
     */
    SmsGuanLiListResult titleResult;
    @Bind(R.id.act_smsmanager_add)
    ImageView act_smsmanager_add;
    @Bind(R.id.back)
    ImageView back;
    SmsListRecycleAdapter adapter;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set when an appended page comes back empty according to DataControl.isNull; onLoadMore then
     * shows the no-more tip instead of requesting again.
     */
    boolean isNoMore = false;

    /**
     * Request code for SendSmsActivity; onActivityResult reloads only when the result code equals
     * guanliDeptResultCode, which also has the value 99.
     */
    public static int GuanliRequestCode = 99;
    public static int guanliDeptResultCode = 99;

    boolean isAnimEnd = false;
    boolean isLoadEnd = false;

    /**
     * Last RecyclerView scroll state. It is -1 before the first change and after a load-more is
     * triggered; 0 is the idle state.
     */
    private int scrollState = -1;
    /**
     * True when the last adapter position is completely visible; recomputed on every onScrolled.
     */
    private boolean isLastItem = true;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.empty_tip)
    TextView emptyTip;

    @Override
    protected void initView() {
        setContentView(R.layout.act_smsmanager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        adapter = new SmsListRecycleAdapter(this);
        adapter.setOnItemListener(this);
        recycle.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Both callbacks run onLoadMore, so paging is checked when scrolling stops and while the
        // list moves.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                onLoadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 10 items at positions 0 to 9, the end counts as reached once
                // position 9 is fully visible, because 9 >= 10 - 1.
                isLastItem = manager.findLastCompletelyVisibleItemPosition() >= manager.getItemCount() - 1;

                onLoadMore();
            }
        });

        refresh.setColorSchemeResources(R.color.action_bar_bg,
                android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(this);

        // When this entrance animation ends it sets isAnimEnd and calls updateRecycle(false). Data
        // is shown only if the first load has already finished.
        Animation animator = AnimationUtils.loadAnimation(this, R.anim.tran_btot);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimEnd = true;
                updateRecycle(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recycle.startAnimation(animator);
    }

    /**
     * Chooses the footer tip and may start paging, and does nothing while a load-more is pending.
     * At the end of the list it shows the no-more tip if isNoMore is set. Otherwise, on the idle
     * state (0), it resets scrollState to -1 so a later onScrolled call does not see idle again.
     * It then queues a load-more task when the network is up, or shows a network tip. Other scroll
     * states get the "want load more" tip. When the end is not reached, the pull-up tip is shown.
     */
    private void onLoadMore() {
        if (isLoadingMore) {
            return;
        }
        if (isLastItem) {
            if (isNoMore) {
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else if (scrollState == 0) {
                scrollState = -1;
                adapter.setLoadTip(getString(R.string.loading), true);
                if (Util.isNetOk(this)) {
                    isLoadingMore = true;
                    OaService.addTask(new SmsGuanLiListTask(OaApplication.getUserInfo().appid, true));
                } else {
                    isLoadingMore = false;
                    adapter.setLoadTip(getString(R.string.check_net_tip), false);
                }
            } else if (scrollState != -1) {
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.want_load_more), false);
            }
        } else {
            adapter.setLoadTip(getString(R.string.pull_up_load_tip), false);
        }

    }

    /**
     * First clears the pending flag of the request this event answers. On success it stores the
     * result, advances the task's page counter for appended pages or resets it after a refresh,
     * and renders through updateRecycle. On failure it shows error tips and opens LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SmsGuanLiEvent event) {
        if (event.loadMore) {
            isLoadingMore = false;
            adapter.resetLoadTip();
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
        }
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            isLoadEnd = true;
            titleResult = event.result;
            if (event.loadMore) {
                SmsGuanLiListTask.increment();
            } else {
                // A refresh replaces the list, so the end is treated as reached until the next
                // onScrolled recomputes it.
                isLastItem = true;
                SmsGuanLiListTask.resetPage();
            }
            updateRecycle(event.loadMore);
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
            if (event.loadMore) {
                isLoadEnd = true;
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.pull_up_load_tip), false, true);
            } else {
                isRefreshing = false;
                refresh.setRefreshing(false);
            }
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }
    }


    @Override
    protected void initAfter() {
        loadData();
    }

    /**
     * Queues a permission task; its answer arrives as QuanXianEvent.
     */
    public void addquanxian() {
        if (Util.isNetOk(this)) {
            OaService.addTask(new QuanxianTask(OaApplication.getUserInfo().appid));
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    /**
     * Shows the add button when the permission result is 1 and hides it otherwise. Nothing changes
     * unless both the event code and the result equal CODE_OK.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(QuanXianEvent event) {
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            if (event.result.getResult() == 1) {
                act_smsmanager_add.setVisibility(View.VISIBLE);
            } else {
                act_smsmanager_add.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Starts a first-page fetch. Clearing isLoadEnd makes updateRecycle wait for the new result,
     * and the refreshing flag plus spinner mark the request as pending. Without network it stops
     * the spinner and shows a tip instead.
     */
    private void loadData() {
        if (Util.isNetOk(this)) {
            isLoadEnd = false;
            isRefreshing = true;
            refresh.setRefreshing(true);
            OaService.addTask(new SmsGuanLiListTask(OaApplication.getUserInfo().appid));
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(SmsListBean bean, int position) {
        // An item with an empty id only gets a tip. Otherwise the entry at the same position in
        // DataControl's list gets isnew set to "0", the adapter is refreshed from that list, and
        // ContentActivity opens with the id and type 1.
        if (Util.isEmpty(bean.getId())) {
            PopupTipWindow.showTip(this, "无效通知,请查证后查阅.");
        } else {
            DataControl.getSmss_guanli().get(position).setIsnew("0");
            adapter.setDatas(DataControl.getSmss_guanli(), false);
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra(ContentActivity.KEY_ID, bean.getId());
            intent.putExtra("type", 1);
            startActivity(intent);
        }

    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.act_smsmanager_add)
    public void OnSmsAdd() {
        Intent intent = new Intent(this, SendSmsActivity.class);
        startActivityForResult(intent, GuanliRequestCode);
    }

    @Override
    public void onRefresh() {
        // A swipe while a first-page load is pending only shows a wait tip.
        if (isRefreshing) {
            PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
        } else {
            loadData();
        }
    }

    /**
     * Runs only when both the animation and a load have finished. For an appended page that
     * DataControl.isNull reports as empty, it sets isNoMore and updates the footer instead of the
     * data. The empty tip is visible only when the first title's faxin list and DataControl's
     * stored list are both empty.
     */
    private void updateRecycle(boolean append) {
        if (isAnimEnd && isLoadEnd) {
            List<SmsListBean> datas = DataControl.getSmss_guanli(titleResult, append);
            if (append && DataControl.isNull(titleResult)) {
                isNoMore = true;
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else {
                isNoMore = false;
                adapter.setDatas(datas, append);
            }
            if (titleResult.getTitles().get(0).getFaxinList().size() == 0 && DataControl.getSmss_guanli().size() == 0) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list only for a SendSmsActivity result carrying code 99.
        if (requestCode == GuanliRequestCode && resultCode == guanliDeptResultCode) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // After unbinding, queues a MessageTask for the current user's appid.
        OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid));
    }
}
