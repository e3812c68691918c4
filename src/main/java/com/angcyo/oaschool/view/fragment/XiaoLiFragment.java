/*
 * Shows a list of XiaoLiListBean items in a RecyclerView and opens ContentActivity for the item
 * tapped. initView binds the views and wires the adapter, a vertical layout manager, an animator
 * and a divider. The private loadData, run from initAfter, queues a XiaoLiTask on OaService when
 * the network is up. The task's answer does not come back to the caller; it arrives as a
 * XiaoliEvent through EventBus, which loadData(Bundle) subscribes to. onEvent then fills the
 * adapter on the main thread. onDestroyView undoes the view binding and the subscription.
 */
package com.angcyo.oaschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.angcyo.oaschool.ContentActivity;
import com.angcyo.oaschool.OaApplication;
import com.angcyo.oaschool.OaService;
import com.angcyo.oaschool.R;
import com.angcyo.oaschool.components.RConstant;
import com.angcyo.oaschool.control.XiaoLiTask;
import com.angcyo.oaschool.event.XiaoliEvent;
import com.angcyo.oaschool.mode.bean.XiaoLiListBean;
import com.angcyo.oaschool.mode.bean.XiaoliListResult;
import com.angcyo.oaschool.util.PopupTipWindow;
import com.angcyo.oaschool.util.Util;
import com.angcyo.oaschool.view.BaseFragment;
import com.angcyo.oaschool.view.adapter.DividerItemDecoration;
import com.angcyo.oaschool.view.adapter.XiaoLiListRecycleAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class XiaoLiFragment extends BaseFragment implements XiaoLiListRecycleAdapter.OnItemClick {
    @Bind(R.id.recycle)
    RecyclerView recycle;

    /**
     * Created once in initView; onEvent swaps its data and onItemClick receives its taps.
     */
    XiaoLiListRecycleAdapter xiaoliadapter;
    LinearLayoutManager linearLayoutManager;
    private XiaoliListResult result;

    @Override
    protected void initView(View rootView) {
        // Binding has to come first, because every following line dereferences recycle, which is
        // null until ButterKnife assigns it.
        ButterKnife.bind(this, rootView);
        xiaoliadapter = new XiaoLiListRecycleAdapter(getActivity());
        recycle.setAdapter(xiaoliadapter);
        xiaoliadapter.setOnItemListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // A XiaoliEvent posted while no subscription exists is not delivered, so the list would
        // stay empty; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xiaoli, container, false);
    }

    @Override
    public void onItemClick(XiaoLiListBean bean, int position) {
        // An item without an id only gets a tip and starts no activity.
        if (Util.isEmpty(bean.getId())) {
            PopupTipWindow.showTip(getActivity(), "无效校历通知,请查证后查阅.");
            return;
        }
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        intent.putExtra(ContentActivity.KEY_ID, bean.getId());
        // ContentActivity gets the item id under KEY_ID plus a type extra that this list always
        // sets to 3.
        intent.putExtra("type", 3);
        getActivity().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(XiaoliEvent event) {
        // Both the event's own code and the result code inside the payload must equal CODE_OK;
        // failing either one shows the generic error tip and leaves the current list unchanged.
        if (event.code == RConstant.CODE_OK && event.result.getResult() == RConstant.CODE_OK) {
            // Only the first title's XiaoLi list is shown; no title at all shows an empty list.
            xiaoliadapter.setDatas(event.result.getTitles().isEmpty() ? new ArrayList<XiaoLiListBean>()
                    : event.result.getTitles().get(0).getXiaolilist(), false);
        } else {
            PopupTipWindow.showTip(getActivity(), getString(R.string.happened_error));
        }
    }

    private void loadData() {
        if (Util.isNetOk(getActivity())) {
            // The request carries the current user's appid; its result reaches the UI only through
            // onEvent.
            OaService.addTask(new XiaoLiTask(OaApplication.getUserInfo().appid));
        } else {
            // The tip is shown with the application context instead of the activity.
            PopupTipWindow.showTip(getActivity().getApplicationContext(), getActivity().getString(R.string.no_net_tip));
        }
    }

    @Override
    protected void initAfter() {
        // The base class's setup runs before the request is queued.
        super.initAfter();
        loadData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View vv = getView();
        if (vv != null) {
            // Fades the root view out while it is being torn down; when there is no root view the
            // fade is skipped.
            vv.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_1to0));
        }
        // Clears recycle through the generated binder; the EventBus subscription is dropped right
        // after, so no later event reaches the adapter.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
