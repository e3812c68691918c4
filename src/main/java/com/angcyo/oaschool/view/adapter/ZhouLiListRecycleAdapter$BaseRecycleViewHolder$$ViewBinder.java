/*
 * Binds the five views of one list row to the holder's fields. Each lookup finds the view by id
 * inside source, failing with an error that names the quoted field if the layout lacks it, then
 * casts it to the field's type. unbind clears the same five fields so the holder no longer refers
 * to the row's views.
 */
package com.angcyo.oaschool.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.angcyo.oaschool.R;

public class ZhouLiListRecycleAdapter$BaseRecycleViewHolder$$ViewBinder<T extends ZhouLiListRecycleAdapter.BaseRecycleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so one missing id throws here and the fields after it stay
        // unset.
        view = finder.findRequiredView(source, R.id.author, "field 'author'");
        target.author = finder.castView(view, R.id.author, "field 'author'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.planttype, "field 'planttype'");
        target.planttype = finder.castView(view, R.id.planttype, "field 'planttype'");
        view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    }

    @Override
    public void unbind(T target) {
        target.author = null;
        target.title = null;
        target.time = null;
        target.planttype = null;
        target.itemLayout = null;
    }
}
