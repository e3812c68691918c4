/*
 * Shows the user's message list with pull-to-refresh and loading of further pages when scrolled to
 * the bottom. Requests go to OaService as SmsListTask objects, and results come back as SmsEvent
 * on the main thread through EventBus. onEvent updates the request flags and calls updateRecycle.
 * The list is filled only once both the entry animation has ended and a load has succeeded
 * (isAnimEnd and isLoadEnd), whichever comes last. The list data itself is kept in DataControl and
 * shared with the adapter.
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
import com.angcyo.oaschool.control.SmsListTask;
import com.angcyo.oaschool.event.SmsEvent;
import com.angcyo.oaschool.mode.bean.SmsListBean;
import com.angcyo.oaschool.mode.bean.SmsListResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.adapter.SmsListRecycleAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class SmsActivity extends BaseActivity implements View.OnClickListener, SmsListRecycleAdapter.OnItemClick, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.empty_tip)
    TextView emptyTip;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.back)
    ImageView back;
    SmsListRecycleAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * The last successful result, set in onEvent and read by updateRecycle; it stays null until a
     * load succeeds.
     */
    SmsListResult smsResult;
    /**
     * 是否已经全部加载完成
     */
    boolean isNoMore = false;
    /**
     * 动画是否完成
     */
    boolean isAnimEnd = false;
    /**
     * 数据是否加载完成
     */
    boolean isLoadEnd = false;

    @Override
    protected void initView() {
        setContentView(R.layout.act_sms);
        ButterKnife.bind(this);
        // Registers onEvent so that SmsEvent results posted for the list tasks reach this
        // activity.
        EventBus.getDefault().register(this);

        adapter = new SmsListRecycleAdapter(this);
        adapter.setOnItemListener(this);
        recycle.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The state is stored so onLoadMore starts a load only when scrolling settles to
                // SCROLL_STATE_IDLE at the end of the list.
                scrollState = newState;
                onLoadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // True when the last adapter position is fully visible; for example, with 10 items
                // the last completely visible position must be 9 or more.
                isLastItem = manager.findLastCompletelyVisibleItemPosition() >= (manager.getItemCount() - 1);
                onLoadMore();
            }
        });

        refresh.setColorSchemeResources(R.color.action_bar_bg,
                android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(this);

        Animation animator = AnimationUtils.loadAnimation(this, R.anim.tran_btot);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If data arrived before the animation ended, onEvent's updateRecycle call did
                // nothing, and this call fills the list. The false argument means the list is
                // replaced, not appended.
                isAnimEnd = true;
                updateRecycle(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recycle.startAnimation(animator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid)); //重新获取消息
    }

    @Override
    protected void initAfter() {
        // The first page is requested after the view setup in initView.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(SmsListBean bean, int adpPosition) {
        // An item without an id only shows a tip. Otherwise the item at adpPosition in
        // DataControl's list is marked with isnew "0" and the adapter is reset from that list
        // before ContentActivity opens. adpPosition must index DataControl.getSmss() for the mark
        // to land on the clicked item.
        if (Util.isEmpty(bean.getId())) {
            PopupTipWindow.showTip(this, "无效通知,请查证后查阅.");
        } else {
            DataControl.getSmss().get(adpPosition).setIsnew("0");
            adapter.setDatas(DataControl.getSmss(), false);
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra(ContentActivity.KEY_ID, bean.getId());
            intent.putExtra("type", 1);
            intent.putExtra("rebackname", bean.getAuthor());  //老师名字
            startActivity(intent);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SmsEvent event) {
        // The finished request's in-progress flag and its spinner or load tip are cleared first,
        // so the next request can start even if this one failed.
        if (event.loadMore) {
            isLoadingMore = false;
            adapter.resetLoadTip();
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
        }
        // Success needs both the event's code and the result's own code to equal CODE_OK.
        if (event.code == RConstant.CODE_OK &&
                event.result.getResult() == RConstant.CODE_OK) {
            isLoadEnd = true;
            smsResult = event.result;
            // The SmsListTask page counter advances only after a successful load-more. A
            // successful refresh resets it, and isLastItem is set true so onLoadMore treats the
            // list as at its end until onScrolled recomputes it.
            if (event.loadMore) {
                SmsListTask.increment();
            } else {
                isLastItem = true;
                SmsListTask.resetPage();
            }
            updateRecycle(event.loadMore);
        } else { //加载异常,弹出提示
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
            // Every failure, whether a refresh or a load-more, shows the error tips and calls
            // launchActivity with LoginActivity.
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

    /**
     * Does nothing unless both isAnimEnd and isLoadEnd are true, so both the animation end and
     * onEvent can call it. DataControl.getSmss(smsResult, append) builds the list. On an append
     * where DataControl.isNull(smsResult) holds, only the no-more tip changes and isNoMore blocks
     * further loads.
     */
    private void updateRecycle(boolean append) {
        if (isAnimEnd && isLoadEnd) {
            List<SmsListBean> datas = DataControl.getSmss(smsResult, append);
            if (append && DataControl.isNull(smsResult)) {
                isNoMore = true;
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else {
                isNoMore = false;
                adapter.setDatas(datas, append);
            }

            // The empty tip shows only when the latest result's first title has an empty
            // shouxinList and DataControl's list is also empty. This check assumes getTitles() has
            // at least one entry.
            if (smsResult.getTitles().get(0).getShouxinList().size()==0 && DataControl.getSmss().size()==0) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * -1 means no scroll state is waiting to be handled. onLoadMore sets it back to -1 when it
     * starts a load, so the same idle state cannot start a second one.
     */
    private int scrollState = -1;
    private boolean isLastItem = true;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * Runs on every scroll event. If the list is not at its end, it shows the pull-up tip. At the
     * end with isNoMore set, it shows the no-more tip. At the end and idle, it checks the network
     * and queues a load-more SmsListTask. At the end while still scrolling, it shows the
     * want-load-more tip.
     */
    private void onLoadMore() {
        if (isLoadingMore) return; //正在加载更多时,不进行操作

        if (isLastItem) {
            if (isNoMore) {
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {  //开始空闲,则开始加载更多
                scrollState = -1;
                adapter.setLoadTip(getString(R.string.loading), true);
                if (!Util.isNetOk(this)) {
                    isLoadingMore = false;
                    adapter.setLoadTip(getString(R.string.check_net_tip), false);
                } else {
                    isLoadingMore = true;
                    OaService.addTask(new SmsListTask(OaApplication.getUserInfo().appid, true));
                }
            } else if (scrollState != -1) {
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.want_load_more), false);
            }
        } else {
            adapter.setLoadTip(getString(R.string.pull_up_load_tip), false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is pending only shows a wait tip, so a second refresh task is
        // never queued.
        if (isRefreshing) {
            PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
        } else {
            loadData();
        }
    }

    /**
     * isLoadEnd is cleared so updateRecycle waits for the new result. Without network the spinner
     * is stopped at once, because no SmsEvent will arrive to stop it.
     */
    private void loadData() {
        if (Util.isNetOk(this)) {
            isLoadEnd = false;
            isRefreshing = true;
            refresh.setRefreshing(true);
            OaService.addTask(new SmsListTask(OaApplication.getUserInfo().appid));
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }
}
