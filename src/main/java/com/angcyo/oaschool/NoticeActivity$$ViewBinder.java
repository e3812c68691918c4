/*
 * Connects NoticeActivity's fields to its inflated layout. bind looks up each required view by id,
 * casts it into the matching field on the target, and routes clicks on the back view to onBack.
 * unbind clears the same four fields.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain back, recycle, empty_tip and refresh.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
        target.emptyTip = finder.castView(view, R.id.empty_tip, "field 'emptyTip'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views; NoticeActivity reaches
        // this through ButterKnife.unbind in onDestroy.
        target.back = null;
        target.recycle = null;
        target.emptyTip = null;
        target.refresh = null;
    }
}
