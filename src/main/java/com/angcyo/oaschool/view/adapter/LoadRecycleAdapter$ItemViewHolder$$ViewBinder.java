/*
 * Binds the six views of a list row to ItemViewHolder's fields by id through ButterKnife's Finder.
 * findRequiredView fails with the quoted field name when an id is missing, so adapter_list_item
 * must contain all six ids. castView gives each view the type of its field.
 */
package com.angcyo.oaschool.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.angcyo.oaschool.R;

public class LoadRecycleAdapter$ItemViewHolder$$ViewBinder<T extends LoadRecycleAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.author, "field 'author'");
        target.author = finder.castView(view, R.id.author, "field 'author'");

        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");

        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");

        view = finder.findRequiredView(source, R.id.is_new, "field 'isNew'");
        target.isNew = finder.castView(view, R.id.is_new, "field 'isNew'");

        view = finder.findRequiredView(source, R.id.on_top, "field 'onTop'");
        target.onTop = finder.castView(view, R.id.on_top, "field 'onTop'");

        view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    }

    /**
     * Nulls every field bound above, so the holder keeps no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.author = null;
        target.title = null;
        target.time = null;
        target.isNew = null;
        target.onTop = null;
        target.itemLayout = null;
    }
}
