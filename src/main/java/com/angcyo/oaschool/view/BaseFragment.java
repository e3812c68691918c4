package com.angcyo.oaschool.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: 建立视图时依次调用 loadView, initView, loadData; 所在页面建好后调用 initAfter.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned here is the one passed to initView and returned to the framework.
        View rootView = loadView(inflater, container, savedInstanceState);
        initView(rootView);
        // loadData runs before onActivityCreated. Work that needs the host Activity to be fully
        // created belongs in initAfter.
        loadData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, so the Activity's own setup has finished by the time subclasses run.
        initAfter();
    }

    protected abstract View loadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View rootView);

    protected abstract void loadData(Bundle savedInstanceState);

    protected void initAfter() {
    }
}
