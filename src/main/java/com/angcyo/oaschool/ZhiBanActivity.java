/*
 * Shows the logged-in user's duty list in a vertical RecyclerView and opens an entry's detail page
 * on tap. initView sets up the layout, adapter and EventBus subscription, and initAfter queues a
 * ZhiBanTask keyed by the user's appid when the network is up. onEvent then fills the adapter on
 * the main thread, or sends the user to login on failure. Leaving the screen queues a MessageTask
 * for the same appid.
 */
package com.angcyo.oaschool;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.MessageTask;
import com.angcyo.oaschool.control.ZhiBanTask;
import com.angcyo.oaschool.event.ZhibanEvent;
import com.angcyo.oaschool.mode.bean.ZhiBanListBean;
import com.angcyo.oaschool.mode.bean.ZhiBanListResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.adapter.ZhiBanListRecycleAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class ZhiBanActivity extends BaseActivity implements View.OnClickListener, ZhiBanListRecycleAdapter.OnItemClick {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.empty_tip)
    TextView emptyTip;
    LinearLayoutManager linearLayoutManager;
    ZhiBanListResult result;
    ZhiBanListRecycleAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_zhiban);
        ButterKnife.bind(this);
        // Registration is what routes ZhibanEvent posts into onEvent below.
        EventBus.getDefault().register(this);
        // The adapter reports taps back through onItemClick on this activity.
        adapter = new ZhiBanListRecycleAdapter(this);
        adapter.setOnItemListener(this);
        recycle.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Runs on every destroy, including back navigation, and reads appid from the shared user
        // info at that moment.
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
    public void onItemClick(ZhiBanListBean bean, int position) {
        // An entry with an empty id only shows a tip; otherwise ContentActivity opens with that id
        // and type 3, the same type ZhouliActivity passes.
        if (Util.isEmpty(bean.getId())) {
            PopupTipWindow.showTip(ZhiBanActivity.this, "无效值日值班,请查证后查阅.");
        } else {
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra(ContentActivity.KEY_ID, bean.getId());
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ZhibanEvent event) {
        // Both the event's code and the server's own result must equal CODE_OK; any other
        // combination shows two tips and opens LoginActivity.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            // Only the first title's list is shown; no title at all shows an empty list.
            adapter.setDatas(event.result.getTitles().isEmpty() ? new ArrayList<ZhiBanListBean>()
                    : event.result.getTitles().get(0).getZhibanlist(), false);
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.happened_error));
            PopupTipWindow.showTip(getApplicationContext(), "获取失败");
            launchActivity(LoginActivity.class);
        }
    }

    private void loadData() {
        // Without network nothing is queued, so the list keeps its current contents and only a tip
        // appears.
        if (Util.isNetOk(this)) {
            OaService.addTask(new ZhiBanTask(OaApplication.getUserInfo().appid));
        } else {
            PopupTipWindow.showTip(getApplicationContext(), getString(R.string.no_net_tip));
        }
    }
}
