/*
 * Keeps the repair list loaded and paged. loadData queues a first-page BaoxiuListTask, and
 * onLoadMore queues a next-page one when the last item is fully visible and scrolling has stopped.
 * Each answer comes back as a BaoxiuEvent, which moves BaoxiuListTask's page counter and calls
 * updateRecycle. The flags shared by these paths stop a second request of the same kind. They also
 * keep the list from drawing before the entry animation is over. Processing and deleting go
 * through their own tasks, whose events reload the first page on success.
 */
package com.angcyo.oaschool;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.BaoxiuListTask;
import com.angcyo.oaschool.control.BaoxiuchuliDelQuanxianTask;
import com.angcyo.oaschool.control.BaoxiuchuliDelTask;
import com.angcyo.oaschool.control.BaoxiuchuliQuanxianTask;
import com.angcyo.oaschool.control.BaoxiuchuliTask;
import com.angcyo.oaschool.control.DataControl;
import com.angcyo.oaschool.control.MessageTask;
import com.angcyo.oaschool.event.BaoxiuEvent;
import com.angcyo.oaschool.event.BaoxiuchuliDelEvent;
import com.angcyo.oaschool.event.BaoxiuchuliDelQuanXianEvent;
import com.angcyo.oaschool.event.BaoxiuchuliEvent;
import com.angcyo.oaschool.event.BaoxiuchuliQuanXianEvent;
import com.angcyo.oaschool.mode.bean.BaoxiuListBean;
import com.angcyo.oaschool.mode.bean.BaoxiuListResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.BaoxiuListRecycleAdapter;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.dialog.ChuliDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 报修列表, tab 1 of BaoxiuFatherActivity: the same list mechanics as NoticeManagerActivity on
 * BaoxiuListTask and BaoxiuEvent. Tapping a request asks the server for the rights to process and
 * to delete it; with the right to process, ChuliDialog offers the results (删除 only with the right
 * to delete).
 */
public class BaoxiuListActivity extends BaseActivity implements BaoxiuListRecycleAdapter.OnItemClick, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.empty_tip)
    TextView emptyTip;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    BaoxiuListRecycleAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    BaoxiuListResult baoxiuResult;
    /**
     * Set by updateRecycle when a next page brings no data; onLoadMore then shows the no-more tip
     * instead of asking again, until a later update clears it.
     */
    boolean isNoMore = false;
    /**
     * The list is drawn only once both the entry animation and a load have ended.
     */
    boolean isAnimEnd = false;
    boolean isLoadEnd = false;
    /**
     * -1 means no scroll state has been seen since onLoadMore last consumed one, so a single idle
     * state starts at most one load.
     */
    private int scrollState = -1;
    /**
     * Recomputed on every scroll and set true again after each first-page answer.
     */
    private boolean isLastItem = true;
    /**
     * Guards the first-page load: onRefresh and onResume skip a new one while it is set, and any
     * non-paging BaoxiuEvent clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Guards paging: while set, onLoadMore returns at once, so one gesture can't queue several
     * next-page tasks.
     */
    private boolean isLoadingMore = false;

    /**
     * The request last tapped, and the answers of its two permission pages: the dialog opens (or
     * the tip shows) once both have come back.
     */
    private String chuliId;
    private BaoxiuchuliQuanXianEvent chuliQuanxian;
    private BaoxiuchuliDelQuanXianEvent delQuanxian;
    /**
     * Kept in a field so the dialog's click listeners can close it through setDiologDismiss.
     */
    private ChuliDialog.Builder builder;

    @Override
    protected void initView() {
        setContentView(R.layout.act_baoxiulist);
        // The bound views are used in the lines below, so binding comes first; the EventBus
        // registration is undone by BaseActivity.onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        adapter = new BaoxiuListRecycleAdapter(this);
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
                // The state is stored and checked at once; onLoadMore acts on SCROLL_STATE_IDLE,
                // so a load starts when a scroll ends at the bottom.
                scrollState = newState;
                onLoadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items the last index is 19, so this is true only once item 19
                // is completely on screen; an empty list gives NO_POSITION, -1 >= -1, also true.
                isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 1;
                onLoadMore();
            }
        });
        refresh.setColorSchemeResources(R.color.action_bar_bg, android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(this);
        // Whichever of this animation's end and a load's end comes second fills the list, since
        // updateRecycle needs both isAnimEnd and isLoadEnd.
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

    @Override
    protected void initAfter() {
        // Queued while the entry animation is still running; if the answer comes first, it is only
        // stored in baoxiuResult until the animation ends.
        loadData();
    }

    /**
     * BaoxiuActivity sets isRefreshBaoxiulist before switching here after a new request; the flag
     * is cleared and the list reloaded, unless the first load is still under way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (BaoxiuFatherActivity.isRefreshBaoxiulist) {
            BaoxiuFatherActivity.isRefreshBaoxiulist = false;
            if (!isRefreshing) {
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A MessageTask is queued on the way out, so a MessageEvent with fresh counts follows
        // leaving this list.
        OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid)); //重新获取消息
    }

    /**
     * Chooses the footer tip and whether to queue the next page from isLastItem, isNoMore and
     * scrollState. Example: at the bottom with scrollState IDLE but no network, scrollState goes
     * back to -1 and the check-network tip shows; later scroll callbacks at -1 change nothing
     * until a new state arrives.
     */
    private void onLoadMore() {
        if (isLoadingMore) return; //正在加载更多时,不进行操作

        if (isLastItem) {
            if (isNoMore) {
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Consuming the idle state here means the onScrolled calls that follow can't queue
                // the same page again.
                scrollState = -1;
                adapter.setLoadTip(getString(R.string.loading), true);
                if (Util.isNetOk(this)) {
                    isLoadingMore = true;
                    OaService.addTask(new BaoxiuListTask(OaApplication.getUserInfo().appid, true));
                } else {
                    isLoadingMore = false;
                    adapter.setLoadTip(getString(R.string.check_net_tip), false);
                }
            } else if (scrollState != -1) {
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.want_load_more), false);
            }
        } else {
            // Away from the bottom the pull-up tip replaces any other, even when isNoMore is set.
            adapter.setLoadTip(getString(R.string.pull_up_load_tip), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaoxiuEvent event) {
        // Each kind of answer clears only its own guard, so a refresh answer doesn't end a pending
        // load-more, and a load-more answer doesn't end a refresh.
        if (event.loadMore) {
            isLoadingMore = false;
            adapter.resetLoadTip();
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
        }
        // Both the request code and the server's result must be OK; a next page then increments
        // the page counter, and a first page resets it before drawing.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            isLoadEnd = true;
            baoxiuResult = event.result;
            if (event.loadMore) {
                BaoxiuListTask.increment();
            } else {
                isLastItem = true;
                BaoxiuListTask.resetPage();
            }
            updateRecycle(event.loadMore);
        } else {
            // A failed load-more also sets isLoadEnd and puts back the pull-up tip. A failed first
            // load leaves isLoadEnd false, so updateRecycle stays closed.
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
            if (event.loadMore) {
                isLoadEnd = true;
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.pull_up_load_tip), false, true);
            }
            // LoginActivity, once open, broadcasts CloseBaoxiuFather among its close intents.
            launchActivity(LoginActivity.class);
        }
    }

    /**
     * isLoadEnd is cleared before queuing, so nothing is drawn until this page's answer arrives.
     * Without network the spinner is stopped, which also ends a pull-to-refresh gesture.
     */
    private void loadData() {
        if (Util.isNetOk(this)) {
            isLoadEnd = false;
            isRefreshing = true;
            refresh.setRefreshing(true);
            OaService.addTask(new BaoxiuListTask(OaApplication.getUserInfo().appid));
        } else {
            isRefreshing = false;
            refresh.setRefreshing(false);
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a running load only shows a tip; the spinner started by loadData keeps
        // turning and no second task is queued.
        if (isRefreshing) {
            PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
        } else {
            loadData();
        }
    }

    /**
     * Draws only when both gates are open. loadMore is passed on to DataControl.getBaoxius and to
     * the adapter. For a next page on which DataControl.isNull holds, isNoMore is set instead and
     * the data is not touched.
     */
    private void updateRecycle(boolean loadMore) {
        if (isAnimEnd && isLoadEnd) {
            List<BaoxiuListBean> datas = DataControl.getBaoxius(baoxiuResult, loadMore);
            if (loadMore && DataControl.isNull(baoxiuResult)) {
                //是最后一条数据
                isNoMore = true;
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else {
                isNoMore = false;
                adapter.setDatas(datas, loadMore);
            }
            // The empty tip shows only when this answer's first title has no items and
            // DataControl's kept list is empty too; the result must carry at least one title.
            if (baoxiuResult.getTitles().get(0).getBaoXiulist().size() == 0 && DataControl.getBaoxius().size() == 0) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    public void onItemClick(BaoxiuListBean bean, int position) {
        // A bean without an id only shows a tip and sends nothing.
        if (Util.isEmpty(bean.getId())) {
            PopupTipWindow.showTip(this, "无效报修,请查证后查阅.");
        } else if (Util.isNetOk(this)) {
            // Both answers are cleared before the two tasks are queued, so showChuli goes on only
            // after both permission events arrive following this tap.
            chuliId = bean.getId();
            chuliQuanxian = null;
            delQuanxian = null;
            OaService.addTask(new BaoxiuchuliQuanxianTask(OaApplication.getUserInfo().appid, chuliId));
            OaService.addTask(new BaoxiuchuliDelQuanxianTask(OaApplication.getUserInfo().appid, chuliId));
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaoxiuchuliQuanXianEvent event) {
        // Only the second of the two permission events to arrive makes showChuli go past its null
        // check.
        chuliQuanxian = event;
        showChuli();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaoxiuchuliDelQuanXianEvent event) {
        // The delete right only decides whether the dialog offers 删除.
        delQuanxian = event;
        showChuli();
    }

    /**
     * Runs when both permission answers are in: without the right to process a tip, else the
     * dialog, whose choice sends its text as the result (or deletes) and closes it.
     */
    private void showChuli() {
        if (chuliQuanxian == null || delQuanxian == null) {
            return;
        }
        // A failed request and a refused right show different tips; the delete answer plays no
        // part in this branch.
        if (chuliQuanxian.code != RConstant.CODE_OK) {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
        } else if (chuliQuanxian.result.getResult() != RConstant.CODE_OK) {
            PopupTipWindow.showTip(getApplicationContext(), "您没有处理该报修的权限");
        } else {
            // Copied into a final local for the listeners, so a later tap that changes chuliId
            // doesn't change what this dialog acts on.
            final String id = chuliId;
            // Delete is offered only when its request succeeded and the server said OK; otherwise
            // create receives false.
            boolean isDel = delQuanxian.code == RConstant.CODE_OK && delQuanxian.result.getResult() == RConstant.CODE_OK;
            builder = new ChuliDialog.Builder(this);
            ChuliDialog dialog = builder.create(isDel);
            // One listener serves the four status buttons: the text shown on the tapped view is
            // sent as the result, together with the request id.
            View.OnClickListener chuli = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.setDiologDismiss();
                    OaService.addTask(new BaoxiuchuliTask(OaApplication.getUserInfo().appid, ((TextView) v).getText().toString(), id));
                }
            };
            builder.setWeixiuingButton("维修中", chuli);
            builder.setXiuhaoButton("已修好", chuli);
            builder.setCanot_weixiuButton("无法维修", chuli);
            builder.setKnowButton("已知晓", chuli);
            // Set whether or not isDel holds; create already received the delete right.
            builder.setDeleteButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.setDiologDismiss();
                    OaService.addTask(new BaoxiuchuliDelTask(OaApplication.getUserInfo().appid, id));
                }
            });
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaoxiuchuliEvent event) {
        // Success needs an OK code and a non-empty answer; the first page then reloads so the new
        // status shows.
        if (event.code == RConstant.CODE_OK && !TextUtils.isEmpty(event.result)) {
            PopupTipWindow.showTip(getApplicationContext(), "处理成功");
            loadData();
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "处理失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BaoxiuchuliDelEvent event) {
        // Same test as for processing; a successful delete reloads the first page so the item
        // leaves the list.
        if (event.code == RConstant.CODE_OK && !TextUtils.isEmpty(event.result)) {
            PopupTipWindow.showTip(getApplicationContext(), "删除成功");
            loadData();
        } else {
            PopupTipWindow.showTip(getApplicationContext(), "删除失败");
        }
    }
}
