/*
 * Shows the user's managed notices in a swipe-to-refresh RecyclerView that loads more pages at the
 * bottom, and shows an add button when a permission query allows it. initView builds the list and
 * starts an entry animation. initAfter then queues the first page load and the permission query on
 * OaService, and their results come back on the main thread as GuanLiEvent and QuanXianEvent. The
 * list is filled only after the animation has ended and a page has arrived, which isAnimEnd and
 * isLoadEnd track together. Scroll callbacks drive onLoadMore, which requests the next page and
 * keeps the footer tip in step with the loading state.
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
import com.angcyo.oaschool.control.GuanLiTask;
import com.angcyo.oaschool.control.QuanxianTask;
import com.angcyo.oaschool.event.GuanLiEvent;
import com.angcyo.oaschool.event.QuanXianEvent;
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
 * Description：通知管理页面
 */
public class NoticeManagerActivity extends BaseActivity implements View.OnClickListener, TitleListRecycleAdapter.OnItemClick, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for opening SendNoticeActivity; onActivityResult reloads the list only when
     * this request returns guanliDeptResultCode, and both codes are 99.
     */
    public static int GuanliRequestCode = 99;
    public static int guanliDeptResultCode = 99;
    @Bind(R.id.act_noticemanager_add)
    ImageView act_noticemanager_add;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.empty_tip)
    TextView emptyTip;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    String TAG = "NoticeManagerActivity";
    TitleListRecycleAdapter adapter;
    /**
     * Set by updateRecycle when a load-more page comes back empty; after that, reaching the bottom
     * only shows the no-more tip.
     */
    boolean isNoMore = false;
    /**
     * isAnimEnd and isLoadEnd form a two-part gate: updateRecycle does nothing until both are
     * true, so whichever finishes last, the entry animation or the page load, fills the list.
     */
    boolean isAnimEnd = false;
    boolean isLoadEnd = false;
    TitleListResult titleResult;
    /**
     * Holds the last scroll state from the listener, or -1 once a load-more has started from the
     * idle state, so repeated onScrolled calls while still idle don't queue the same page again.
     */
    private int scrollState = -1;
    /**
     * True when the last adapter item is completely visible; it starts true and is set back to
     * true after every successful refresh.
     */
    private boolean isLastItem = true;
    /**
     * Blocks a second pull-to-refresh while one is still waiting for its GuanLiEvent.
     */
    private boolean isRefreshing = false;
    /**
     * Blocks onLoadMore from doing anything until the requested page's GuanLiEvent arrives.
     */
    private boolean isLoadingMore = false;
    LinearLayoutManager linearLayoutManager;
    @Override
    protected void initView() {
        setContentView(R.layout.act_noticemanager);
        ButterKnife.bind(this);
        // Registration lets the two onEvent handlers receive the task results.
        EventBus.getDefault().register(this);
        adapter = new TitleListRecycleAdapter(this);
        adapter.setOnItemListener(this);
        recycle.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        //动画
        recycle.setItemAnimator(new DefaultItemAnimator());
        //实心分割线
        recycle.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //回调监听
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
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, with 20 items the last index is 19, so isLastItem becomes true once
                // the last completely visible position is 19 or more.
                isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 1;
                onLoadMore();
            }
        });
        refresh.setColorSchemeResources(R.color.action_bar_bg, android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(this);
        // The end of this animation is one half of the gate in updateRecycle; if the first page
        // has already arrived, onAnimationEnd fills the list.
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
        // The add button stays hidden until QuanXianEvent reports the permission.
        act_noticemanager_add.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the footer tip and may start the next page. It does nothing while a page is loading
     * and shows the pull-up tip when the list isn't at its end. At the end it shows the no-more
     * tip when isNoMore is set, and it queues a load-more GuanLiTask only when the scroll state is
     * idle and the network is up. Any other state except -1 means the user is still scrolling, so
     * it only asks them to keep pulling.
     */
    private void onLoadMore() {
        if (!isLoadingMore) {
            if (isLastItem) {
                if (isNoMore) {
                    //没有更多
                    adapter.setLoadTip(getString(R.string.no_more_tip), false);
                } else {
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Resetting to -1 stops the next onScrolled call, which still sees the
                        // list at its end, from starting another request before the state changes.
                        scrollState = -1;
                        adapter.setLoadTip(getString(R.string.loading), true);
                        if (Util.isNetOk(this)) {
                            isLoadingMore = true;
                            OaService.addTask(new GuanLiTask(OaApplication.getUserInfo().appid, true));
                        } else {
                            isLoadingMore = false;
                            adapter.setLoadTip(getString(R.string.check_net_tip), false);
                        }
                    } else if (scrollState != -1) {
                        isLoadingMore = false;
                        adapter.setLoadTip(getString(R.string.want_load_more), false);
                    }
                }
            } else {
                adapter.setLoadTip(getString(R.string.pull_up_load_tip), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(GuanLiEvent event) {
        // Whichever kind of load this event answers, its busy flag and indicator are cleared
        // first, whether it succeeded or not.
        if (event.loadMore) {
            isLoadingMore = false;
            adapter.resetLoadTip();
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
        }
        // The page is used only when both the transport code and the server's own result code
        // equal CODE_OK.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            isLoadEnd = true;
            titleResult = event.result;
            if (event.loadMore) {
                // The page counter in GuanLiTask moves forward only after a load-more succeeds,
                // and it is reset after a successful refresh.
                GuanLiTask.increment();
            } else {
                isLastItem = true;
                GuanLiTask.resetPage();
            }
            updateRecycle(event.loadMore);
        } else {
            // Any failure, including a non-OK server result, shows an error tip and then opens
            // LoginActivity.
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
            if (event.loadMore) {
                isLoadEnd = true;
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.pull_up_load_tip), false, true);
            } else {
                isRefreshing = false;
                refresh.setRefreshing(false);
            }
            launchActivity(LoginActivity.class);
        }
    }

    @Override
    protected void initAfter() {
        loadData();
        addQuanXian();
    }

    /**
     * Starts a full refresh. It clears isLoadEnd so that updateRecycle waits for the new page,
     * then shows the spinner. Without a network it only clears the spinner and shows a tip.
     */
    private void loadData() {
        if (Util.isNetOk(this)) {
            isLoadEnd = false;
            isRefreshing = true;
            refresh.setRefreshing(true);
            OaService.addTask(new GuanLiTask(OaApplication.getUserInfo().appid));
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
    public void onItemClick(TitleListBean bean, int position) {
        // An item with an empty id can't be opened, so only a tip is shown.
        if (Util.isEmpty(bean.getId())) {
            PopupTipWindow.showTip(this, "无效通知,请查证后查阅.");
        } else {
            // Marks the clicked row as read, by position, in the shared DataControl list. It then
            // hands that list back to the adapter as a replacement (loadMore false) so the row
            // redraws.
            DataControl.getGuanli_Titles().get(position).setIsnew("0");
            adapter.setDatas(DataControl.getGuanli_Titles(), false);
            Intent gg = new Intent(NoticeManagerActivity.this, ContentActivity.class);
            gg.putExtra(ContentActivity.KEY_ID, bean.getId());
            gg.putExtra("type", 0);
            startActivity(gg);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.act_noticemanager_add)
    public void OnNoticeAdd() {
        Intent intent = new Intent(this, SendNoticeActivity.class);
        startActivityForResult(intent, GuanliRequestCode);
    }

    /**
     * Ignores a pull while a refresh is already running and shows a wait tip instead of queueing a
     * second task.
     */
    @Override
    public void onRefresh() {
        if (isRefreshing) {
            PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
        } else {
            loadData();
        }
    }

    public void addQuanXian() {
        if (Util.isNetOk(this)) {
            OaService.addTask(new QuanxianTask(OaApplication.getUserInfo().appid));
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(QuanXianEvent event) {
        // Visibility changes only when both codes equal CODE_OK; the add button is then shown when
        // the result is 1 and hidden otherwise.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            if (event.result.getResult() == 1) {
                act_noticemanager_add.setVisibility(View.VISIBLE);
            } else {
                act_noticemanager_add.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Asks DataControl for the merged title list built from titleResult, appending when loadMore
     * is true. An empty load-more result only sets isNoMore and the no-more tip, and leaves the
     * adapter's rows as they are.
     */
    private void updateRecycle(boolean loadMore) {
        if (isAnimEnd && isLoadEnd) {
            List<TitleListBean> datas = DataControl.getGuanli_Titles(titleResult, loadMore);
            if (loadMore && DataControl.isGuanliNull(titleResult)) {
                //是最后一条数据
                isNoMore = true;
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else {
                isNoMore = false;
                adapter.setDatas(datas, loadMore);
            }
            // The empty tip appears only when the first title group in the latest result has no
            // notices and the stored list is also empty. Because this reads get(0), titleResult is
            // expected to hold at least one title.
            if (titleResult.getTitles().get(0).getGonggaoList().size() == 0 && DataControl.getGuanli_Titles().size() == 0) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When SendNoticeActivity returns with guanliDeptResultCode, the list is reloaded so that
        // it reflects the change.
        if (requestCode == GuanliRequestCode && resultCode == guanliDeptResultCode) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
