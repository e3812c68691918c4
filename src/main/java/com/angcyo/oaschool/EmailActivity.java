/*
 * Shows the user's mail list in a RecyclerView with pull-to-refresh and load-more on scroll.
 * Requests go out as EmailListTask jobs through OaService, and results come back as EmailEvent on
 * the main thread via EventBus. onEvent then updates page state and calls updateRecycle. The list
 * is filled only once the slide-in animation has ended and a load has completed, so whichever
 * finishes second triggers the draw. isRefreshing and isLoadingMore block a second request of the
 * same kind while one is pending.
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
import com.angcyo.oaschool.control.EmailListTask;
import com.angcyo.oaschool.control.MessageTask;
import com.angcyo.oaschool.event.EmailEvent;
import com.angcyo.oaschool.mode.bean.EmailListBean;
import com.angcyo.oaschool.mode.bean.EmailListResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.adapter.EmailListRecycleAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class EmailActivity extends BaseActivity implements View.OnClickListener, EmailListRecycleAdapter.OnItemClick, SwipeRefreshLayout.OnRefreshListener {

	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.recycle)
	RecyclerView recycle;
	EmailListRecycleAdapter adapter;
	LinearLayoutManager linearLayoutManager;
	@Bind(R.id.empty_tip)
	TextView emptyTip;
	@Bind(R.id.refresh)
	SwipeRefreshLayout refresh;
	/**
	 * Latest successful result; updateRecycle reads it, so it is assigned before updateRecycle
	 * runs with isLoadEnd true.
	 */
	EmailListResult emailResult;
	boolean isNoMore = false;//是否到头了

	boolean isAnimEnd = false;//是否动画执行完成了
	boolean isLoadEnd = false;//任务执行完成了

	/**
	 * <p/>
	 * 当前滚动状态
	 *
	 * @see RecyclerView#SCROLL_STATE_IDLE
	 * @see RecyclerView#SCROLL_STATE_DRAGGING
	 * @see RecyclerView#SCROLL_STATE_SETTLING
	 */
	private int scrollState = -1;
	/**
	 * 是否最后一个可见
	 */
	private boolean isLastItem = true;
	/**
	 * 是否正在刷新
	 */
	private boolean isRefreshing = false;
	/**
	 * 是否正在加载
	 */
	private boolean isLoadingMore = false;


	@Override
	protected void initView() {
		setContentView(R.layout.act_email);
		ButterKnife.bind(this);
		// Registration is what lets onEvent receive EmailEvent posts.
		EventBus.getDefault().register(this);

		adapter = new EmailListRecycleAdapter(this);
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
				// The state is stored before onLoadMore so that method can tell whether the user
				// has let go (IDLE) or is still dragging or settling.
				scrollState = newState;
				onLoadMore();
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
				// True when the last adapter item is fully visible, e.g. with 10 items position 9
				// gives 9 >= 9. With an empty adapter, -1 >= -1 also counts as the last item.
				isLastItem = manager.findLastCompletelyVisibleItemPosition() >= manager.getItemCount() - 1;
				onLoadMore();
			}
		});
		refresh.setColorSchemeResources(R.color.action_bar_bg, android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
		refresh.setOnRefreshListener(this);

		// The list slides in with this animation. Its end sets isAnimEnd and tries to draw, which
		// succeeds only if a load has already finished.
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
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		OaService.addTask(new MessageTask(OaApplication.getUserInfo().appid));
	}

	@Override
	protected void initAfter() {
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(EmailListBean bean, int position) {
		if (Util.isEmpty(bean.getId())) {
			PopupTipWindow.showTip(this, "无效邮件,请查证后查阅.");
		} else {

			DataControl.getEmails().get(position).setIsnew("0");
			adapter.setDatas(DataControl.getEmails(), false);
			Intent i = new Intent(this, ContentActivity.class);
			i.putExtra(ContentActivity.KEY_ID, bean.getId());
			i.putExtra("type", 2);
			i.putExtra("rebackname", bean.getAuthor());
			startActivity(i);
		}
	}

	@OnClick(R.id.back)
	public void onBack() {
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(EmailEvent event) {
		// The spinner or footer tip of whichever request kind returned is cleared first, whether
		// it succeeded or failed.
		if (event.loadMore) {
			isLoadingMore = false;
			adapter.resetLoadTip();
		} else {
			isRefreshing = false;
			refresh.setRefreshing(false);
		}

		// Both the event code and the result's own code must equal CODE_OK for the data to be
		// used.
		if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
			isLoadEnd = true;
			emailResult = event.result;
			if (event.loadMore) {
				EmailListTask.increment();//page++
			} else {
				// A refresh puts isLastItem back to true, its starting value, and resets the page
				// counter instead of advancing it.
				isLastItem = true;
				EmailListTask.resetPage();//恢复page默认值
			}
			updateRecycle(event.loadMore);
		} else {
			// On failure a tip is shown and LoginActivity is launched, for a refresh and a
			// load-more alike.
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

	/**
	 * Does nothing until both isAnimEnd and isLoadEnd are true. For example, if the result arrives
	 * while the slide-in still runs, onAnimationEnd calls it again later with append false. An
	 * appended page for which DataControl.isNull holds sets isNoMore and shows the no-more tip
	 * instead of adding rows. The empty tip shows only when the first title's fajian list and the
	 * stored list are both empty.
	 */
	private void updateRecycle(boolean append) {
		if (isAnimEnd && isLoadEnd) {
			List<EmailListBean> datas = DataControl.getEmails(emailResult, append);

			if (append && DataControl.isNull(emailResult)) {
				isNoMore = true;
				adapter.setLoadTip(getString(R.string.no_more_tip), false);
			} else {
				isNoMore = false;
				adapter.setDatas(datas, append);
			}
			if (emailResult.getTitles().get(0).getFajianList().size() == 0 && DataControl.getEmails().size() == 0) {
				emptyTip.setVisibility(View.VISIBLE);
			} else {
				emptyTip.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs on every scroll event and picks the footer. Away from the last item it shows the
	 * pull-up tip. At the end with isNoMore it shows the no-more tip. At the end while dragging or
	 * settling it shows the want-load-more tip. At the end and idle it starts a load-more if the
	 * network is up.
	 */
	private void onLoadMore() {
		if (!isLoadingMore) {
			if (isLastItem) {
				if (isNoMore) {
					adapter.setLoadTip(getString(R.string.no_more_tip), false);
				} else {
					if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {

						// Reset to -1 so later onScrolled calls start no repeat request and skip
						// the want-load-more branch until the scroll state changes again.
						scrollState = -1;

						adapter.setLoadTip(getString(R.string.loading), true);
						if (Util.isNetOk(this)) {
							isLoadingMore = true;
							OaService.addTask(new EmailListTask(OaApplication.getUserInfo().appid, true));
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

	@Override
	public void onRefresh() {
		// A swipe while a refresh is pending only shows a wait tip.
		if (isRefreshing) {
			PopupTipWindow.showTip(this, getString(R.string.wait_refresh_tip));
		} else {
			loadData();
		}
	}

	/**
	 * Clears isLoadEnd so updateRecycle waits for the new result, then queues a non-append
	 * EmailListTask. Without network the spinner is stopped and a tip shown instead.
	 */
	private void loadData() {
		if (Util.isNetOk(this)) {
			isLoadEnd = false;
			isRefreshing = true;
			refresh.setRefreshing(true);
			OaService.addTask(new EmailListTask(OaApplication.getUserInfo().appid));
		} else {
			isRefreshing = false;
			refresh.setRefreshing(false);
			PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
		}
	}
}
