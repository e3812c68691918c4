/*
 * initView wires the list, its scroll listener, the swipe refresh and an entry animation, and
 * initAfter makes the first load. Each load queues a TitleListTask on OaService. Its answer comes
 * back as a TitleEvent, handled on the main thread in onEvent, which updates paging and the
 * loading flags. isAnimEnd and isLoadEnd both gate updateRecycle, so whichever comes last, the
 * animation end or a successful load, draws the list.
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
import com.angcyo.oaschool.control.TitleListTask;
import com.angcyo.oaschool.event.TitleEvent;
import com.angcyo.oaschool.mode.bean.TitleListBean;
import com.angcyo.oaschool.mode.bean.TitleListResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.adapter.TitleListRecycleAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 通知列表: the user's notices, tab 0 of NoticeFatherActivity. Same mechanics as
 * NoticeManagerActivity (refresh, paging, no-more and empty tips) on TitleListTask and TitleEvent.
 */
public class NoticeActivity extends BaseActivity implements TitleListRecycleAdapter.OnItemClick, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.empty_tip)
    TextView emptyTip;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    TitleListRecycleAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Last successful TitleListResult; updateRecycle hands it to DataControl.
     */
    TitleListResult titleResult;
    /**
     * 是否已经全部加载完成
     */
    boolean isNoMore = false;
    /**
     * The list is drawn only once both the entry animation and a load have ended.
     */
    boolean isAnimEnd = false;
    boolean isLoadEnd = false;
    /**
     * -1 means no scroll state is pending; an idle state starts at most one load-more.
     */
    private int scrollState = -1;
    /**
     * True when the last adapter position is completely visible. It starts true and is set true
     * again after each successful refresh.
     */
    private boolean isLastItem = true;
    /**
     * Set while a refresh task is pending, so onRefresh does not queue a second one.
     */
    private boolean isRefreshing = false;
    /**
     * Set when a load-more task is queued and cleared when its TitleEvent arrives.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void initView() {
        setContentView(R.layout.act_notice);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        adapter = new TitleListRecycleAdapter(this);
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
                // Every state change is stored and re-checked, so letting the list come to rest at
                // its end (new state idle) can start a load-more.
                scrollState = newState;
                onLoadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items, positions run 0 to 19, and the flag becomes true once
                // position 19 is completely visible, since 19 >= 20 - 1.
                isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 1;
                onLoadMore();
            }
        });
        refresh.setColorSchemeResources(R.color.action_bar_bg, android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(this);
        Animation animator = AnimationUtils.loadAnimation(this, R.anim.tran_btot);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation may end before or after the first load returns. This call covers
                // the case where the load finished first.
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
    protected void initAfter() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid)); //重新获取消息
    }

    private void onLoadMore() {
        if (isLoadingMore) return; //正在加载更多时,不进行操作

        if (isLastItem) {
            if (isNoMore) {
                // The end was reached earlier, so only the no-more footer is shown and nothing is
                // queued.
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Resetting the state to -1 consumes this idle state. The onScrolled calls that
                // follow cannot start another load, even after a failed network check, until the
                // list settles to idle again.
                scrollState = -1;
                adapter.setLoadTip(getString(R.string.loading), true);
                if (Util.isNetOk(this)) {
                    isLoadingMore = true;
                    OaService.addTask(new TitleListTask(OaApplication.getUserInfo().appid, true));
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

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(TitleEvent event) {
        // The flag matching the event kind is cleared before the result is checked, so a failed
        // request also ends the spinner or the load-more state.
        if (event.loadMore) {
            isLoadingMore = false;
            adapter.resetLoadTip();
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
        }
        // Success needs both the transport code set by TitleListTask and the server's own result
        // field to equal CODE_OK.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            isLoadEnd = true;
            titleResult = event.result;
            if (event.loadMore) {
                // Paging moves only on success. After a refresh the page is 1, so a load-more asks
                // for page 2; once that succeeds, increment makes the next one ask for page 3. A
                // failed load-more asks for the same page again.
                TitleListTask.increment();
            } else {
                isLastItem = true;
                TitleListTask.resetPage();
            }
            updateRecycle(event.loadMore);
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
            // A failed load-more marks loading as ended and restores the pull-up tip. Any failure,
            // refresh or load-more, then opens LoginActivity.
            if (event.loadMore) {
                isLoadEnd = true;
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.pull_up_load_tip), false, true);
            }
            launchActivity(LoginActivity.class);
        }
    }

    private void loadData() {
        if (Util.isNetOk(this)) {
            // Clearing isLoadEnd holds back drawing until this refresh's result arrives.
            isLoadEnd = false;
            isRefreshing = true;
            refresh.setRefreshing(true);
            OaService.addTask(new TitleListTask(OaApplication.getUserInfo().appid));
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is pending only shows a wait tip.
        if (isRefreshing) {
            PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
        } else {
            loadData();
        }
    }

    @Override
    public void onItemClick(TitleListBean bean, int position) {
        if (Util.isEmpty(bean.getId())) {
            PopupTipWindow.showTip(this, "无效通知,请查证后查阅.");
        } else {
            // position indexes DataControl.getTitles(); the read mark is cleared there and redrawn.
            DataControl.getTitles().get(position).setIsnew("0");
            adapter.setDatas(DataControl.getTitles(), false);
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra(ContentActivity.KEY_ID, bean.getId());
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    private void updateRecycle(boolean loadMore) {
        if (isAnimEnd && isLoadEnd) {
            List<TitleListBean> datas = DataControl.getTitles(titleResult, loadMore);
            // A load-more whose result DataControl.isNull reports as empty marks the end: isNoMore
            // is set and the current rows stay. Any other result is handed to the adapter.
            if (loadMore && DataControl.isNull(titleResult)) {
                //是最后一条数据
                isNoMore = true;
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else {
                isNoMore = false;
                adapter.setDatas(datas, loadMore);
            }
            // The empty tip shows only when this result's first title group has no notices and
            // DataControl's list is empty too. titleResult must hold at least one title group
            // here.
            if (titleResult.getTitles().get(0).getGonggaoList().size() == 0 && DataControl.getTitles().size() == 0) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }
        }
    }
}
