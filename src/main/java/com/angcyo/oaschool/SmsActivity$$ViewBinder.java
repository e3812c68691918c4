/*
 * Binds SmsActivity's view fields to the inflated layout. bind looks up each required view by id
 * in source and casts it to the field's type, and gives the back view a debounced click listener
 * that calls onBack. unbind nulls the same four fields.
 */
package com.angcyo.oaschool;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SmsActivity$$ViewBinder<T extends SmsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing. The found view
        // is also kept in the local so the click listener can be attached to it next.
        target.back = finder.castView(view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'"),
                                      R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.recycle = finder.castView(view = finder.findRequiredView(source, R.id.recycle, "field " +
                                                 "'recycle'"),
                                         R.id.recycle, "field 'recycle'");
        target.emptyTip = finder.castView(view = finder.findRequiredView(source, R.id.empty_tip,
                                                                         "field 'emptyTip'"),
                                          R.id.empty_tip, "field 'emptyTip'");
        target.refresh = finder.castView(view = finder.findRequiredView(source, R.id.refresh, "field " +
                                                 "'refresh'"), R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        // Only the activity's references are cleared here; the listener set in bind stays on the
        // back view.
        target.back = null;
        target.recycle = null;
        target.emptyTip = null;
        target.refresh = null;
    }
}
