/*
 * Shows a paged email list with pull-to-refresh and load-more when scrolled to the end. initView
 * binds views, registers on EventBus and starts an entry animation, and initAfter calls loadData,
 * which queues an EmailGuanLiListTask on OaService. Results arrive as EmailGuanLiEvent on the main
 * thread. updateRecycle fills the list only once both the animation has ended (isAnimEnd) and a
 * load has succeeded (isLoadEnd), so whichever of the two finishes second triggers the display.
 * isRefreshing and isLoadingMore stop a refresh or a load-more from being started twice.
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
import com.angcyo.oaschool.control.EmailGuanLiListTask;
import com.angcyo.oaschool.control.MessageTask;
import com.angcyo.oaschool.control.QuanxianTask;
import com.angcyo.oaschool.event.EmailGuanLiEvent;
import com.angcyo.oaschool.event.QuanXianEvent;
import com.angcyo.oaschool.mode.bean.EmailGuanLiListResult;
import com.angcyo.oaschool.mode.bean.EmailListBean;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.adapter.EmailListRecycleAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class EmailManagerActivity extends BaseActivity implements View.OnClickListener, EmailListRecycleAdapter.OnItemClick,SwipeRefreshLayout.OnRefreshListener {
    String TAG = "emailManagerActivity";
    /**
     * Passed to startActivityForResult for SendEmailActivity; onActivityResult reloads only when
     * the result code equals guanliDeptResultCode, both being 99.
     */
    public static int GuanliRequestCode = 99;
    public static int guanliDeptResultCode = 99;
    EmailListRecycleAdapter adapter;
    EmailGuanLiListResult titleResult;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.empty_tip)
    TextView emptyTip;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Bind(R.id.act_emailmanager_add)
    ImageView act_emailmanager_add;

    LinearLayoutManager linearLayoutManager;
    /**
     * Set when an appended page comes back empty; after that onLoadMore only shows the no-more tip
     * until a successful non-append update clears it.
     */
    boolean isNoMore = false;
    /**
     * Together with isLoadEnd, this gates updateRecycle: both must be true before the adapter is
     * filled.
     */
    boolean isAnimEnd = false;
    boolean isLoadEnd = false;
    /**
     * -1 means no fresh scroll state is recorded; onLoadMore resets it to -1 once a load starts,
     * so later onScrolled calls neither restart loading nor show the release-to-load hint.
     */
    private int scrollState = -1;
    private boolean isLastItem = true;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    @Override
    protected void initView() {
        setContentView(R.layout.act_emailmanager);
        ButterKnife.bind(this);

        //注册eventBus
        EventBus.getDefault().register(this);

        adapter = new EmailListRecycleAdapter(this);
        adapter.setOnItemListener(this);
        recycle.setAdapter(adapter);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Both callbacks call onLoadMore: state changes record scrollState, and scrolls recompute
        // isLastItem, so a load begins only when the list is at its end and idle.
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
                // For example, with 10 items and item 9 fully visible, 9 >= 9 makes isLastItem
                // true; if only item 8 is fully visible, it is false.
                isLastItem = manager.findLastCompletelyVisibleItemPosition() >= manager.getItemCount() - 1;
                onLoadMore();
            }
        });

        refresh.setColorSchemeResources(R.color.action_bar_bg, android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refresh.setOnRefreshListener(this);

        // The animation's end sets isAnimEnd and calls updateRecycle(false), so a first page that
        // loaded during the animation is shown at that point.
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
     * Does nothing while a load-more is running. If the list is not at its end, shows the pull-up
     * hint. At the end, it shows the no-more tip if nothing is left, starts a load when scrolling
     * is idle and the network is up, and otherwise shows the release-to-load hint.
     */
    private void onLoadMore() {
        if (!isLoadingMore) { //没有正在加载
            if (isLastItem) { //尾部, 需要加载
                if (isNoMore) { //没有更多了
                    adapter.setLoadTip(getString(R.string.no_more_tip), false);

                } else { //逻辑是准备加载
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {//真正开始加载
                        scrollState = -1;
                        adapter.setLoadTip(getString(R.string.loading), true);

                        if (Util.isNetOk(this)) {
                            isLoadingMore = true;
                            // Unlike loadData, this passes true; onEvent tells the two paths apart
                            // by event.loadMore.
                            OaService.addTask(new EmailGuanLiListTask(OaApplication.getUserInfo().appid, true));
                        } else {
                            isLoadingMore = false;
                            adapter.setLoadTip(getString(R.string.check_net_tip), false);
                        }

                    } else { //还在滚动, 提示松开加载
                        // Here -1 means a load has just started or no state has been recorded yet,
                        // so the hint is skipped.
                        if (scrollState != -1) {
                            isLoadingMore = false;
                            adapter.setLoadTip(getString(R.string.want_load_more), false);
                        }
                    }
                }

            } else { //不是最后一条, 需要提示更多
                adapter.setLoadTip(getString(R.string.pull_up_load_tip), false);
            }
        }
    }


    /**
     * First clears the in-flight flag and spinner or tip of whichever path the result belongs to.
     * On success it stores the result, moves the task's page counter and updates the list. On any
     * failure it shows error tips and opens LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EmailGuanLiEvent event) {
        if (event.loadMore) {
            isLoadingMore = false;
            adapter.resetLoadTip();
        } else {
            isRefreshing = false;
            refresh.setRefreshing(isRefreshing);
        }

        // Both the request code and the result's own code must equal CODE_OK to count as success.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) { //请求成功
            isLoadEnd = true;

            titleResult = event.result;

            if (event.loadMore) {
                // A successful load-more advances the page counter with increment, while a refresh
                // restarts it with resetPage.
                EmailGuanLiListTask.increment();
            } else {
                isLastItem = true; //确保再触发一次加载
                EmailGuanLiListTask.resetPage();
            }
            // This still needs isAnimEnd; if the animation is still running, onAnimationEnd shows
            // the data later, calling updateRecycle with false.
            updateRecycle(event.loadMore);
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
            if (event.loadMore) {
                isLoadEnd = true;
                isLoadingMore = false;
                adapter.setLoadTip(getString(R.string.pull_up_load_tip), false, true);
            } else {
                isRefreshing = false;
                refresh.setRefreshing(isRefreshing);
            }
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");

            // Any failure, whether from a refresh or a load-more, opens LoginActivity.
            launchActivity(LoginActivity.class);
        }
    }



    @Override
    protected void initAfter() {
        loadData();
    }

    /**
     * Queues a QuanxianTask when the network is up; the answer comes back as the QuanXianEvent
     * handled below.
     */
    public void addQuanXian() {
        if (Util.isNetOk(this)) {
            OaService.addTask(new QuanxianTask(OaApplication.getUserInfo().appid));
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    /**
     * The add button's visibility changes only when the request code is CODE_OK and the result
     * equals both CODE_OK and 1; otherwise it is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(QuanXianEvent event) {
        if (event.code == RConstant.CODE_OK) { //请求成功
            if (event.result.getResult() == RConstant.CODE_OK) {

                if (event.result.getResult() == 1) {
                    act_emailmanager_add.setVisibility(View.VISIBLE);
                } else {
                    act_emailmanager_add.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * With a network, clears isLoadEnd so updateRecycle waits for the new result, shows the
     * spinner and queues a first-page task; without one, it stops the spinner and shows a tip.
     */
    private void loadData() {
        if (Util.isNetOk(this)) {
            isLoadEnd = false;
            isRefreshing = true;
            refresh.setRefreshing(isRefreshing);
            OaService.addTask(new EmailGuanLiListTask(OaApplication.getUserInfo().appid));
        } else {
            isRefreshing = false;
            refresh.setRefreshing(isRefreshing);

            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * An empty id shows a tip. Otherwise the item at position in DataControl's shared list is
     * marked "0", the adapter is reset from that list without appending, and ContentActivity opens
     * with the id and type 2. position must index that shared list.
     */
    @Override
    public void onItemClick(EmailListBean bean, int position) {
        if (Util.isEmpty(bean.getId())) { //异常情况
            PopupTipWindow.showTip(EmailManagerActivity.this, "无效通知,请查证后查阅.");
        } else {
            //标记浏览
            DataControl.getEmails_guanli().get(position).setIsnew("0");
            adapter.setDatas(DataControl.getEmails_guanli(), false);
            Intent intent = new Intent(EmailManagerActivity.this, ContentActivity.class);
            intent.putExtra(ContentActivity.KEY_ID, bean.getId());
            intent.putExtra("type", 2);
            startActivity(intent);

        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.act_emailmanager_add)
    public void OnEmailAdd() {
        Intent intent = new Intent(EmailManagerActivity.this, SendEmailActivity.class);
        startActivityForResult(intent, GuanliRequestCode);
    }

    /**
     * A pull while a refresh is still running only shows a wait tip.
     */
    @Override
    public void onRefresh() {
        if (isRefreshing) {
            PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
        } else {
            loadData();
        }
    }

    /**
     * Gets the merged list from DataControl for titleResult, appending when isAppend is true. An
     * append whose result DataControl.isNull reports empty sets isNoMore instead of updating the
     * adapter. The empty tip shows only when the first title's shoujianList and the shared list
     * are both empty, so titleResult must hold at least one title.
     */
    private void updateRecycle(boolean isAppend) {
        if (isAnimEnd && isLoadEnd) {
            List<EmailListBean> datas = DataControl.getEmails_guanli(titleResult, isAppend);

            if (isAppend && (DataControl.isNull(titleResult))) { //加载更多时, 数据没有了
                isNoMore = true;
                adapter.setLoadTip(getString(R.string.no_more_tip), false);
            } else {
                isNoMore = false;
                adapter.setDatas(datas, isAppend);
            }

            //empty tip显示隐藏
            if (titleResult.getTitles().get(0).getShoujianList().size() == 0 && DataControl.getEmails_guanli().size() == 0) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //请求码和结果码匹配时, 重新加载
        if (requestCode == GuanliRequestCode && resultCode == guanliDeptResultCode) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After the views are unbound, a MessageTask is queued with the current user's appid.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid));
    }
}
