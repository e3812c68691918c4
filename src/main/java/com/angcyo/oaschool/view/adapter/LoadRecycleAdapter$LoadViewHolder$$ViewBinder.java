/*
 * Binds the footer's layout, spinner and tip views to LoadViewHolder's fields by id through
 * ButterKnife's Finder. findRequiredView fails with the quoted field name when adapter_load_item
 * lacks one of these ids.
 */
package com.angcyo.oaschool.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.angcyo.oaschool.R;

public class LoadRecycleAdapter$LoadViewHolder$$ViewBinder<T extends LoadRecycleAdapter.LoadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.load_layout, "field 'loadLayout'");
        target.loadLayout = finder.castView(view, R.id.load_layout, "field 'loadLayout'");

        view = finder.findRequiredView(source, R.id.load_progress, "field 'loadProgress'");
        target.loadProgress = finder.castView(view, R.id.load_progress, "field 'loadProgress'");

        view = finder.findRequiredView(source, R.id.load_tip, "field 'loadTip'");
        target.loadTip = finder.castView(view, R.id.load_tip, "field 'loadTip'");
    }

    /**
     * Drops all three view references, the same set that bind sets.
     */
    @Override
    public void unbind(T target) {
        target.loadLayout = null;
        target.loadProgress = null;
        target.loadTip = null;
    }
}
