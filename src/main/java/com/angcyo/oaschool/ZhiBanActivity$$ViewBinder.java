/*
 * Connects ZhiBanActivity's view fields to its layout and releases them: bind looks up each
 * required view by id, casts it into the matching field and wires the back button to onBack, and
 * unbind nulls the same three fields so the activity stops holding those views.
 */
package com.angcyo.oaschool;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class ZhiBanActivity$$ViewBinder<T extends com.angcyo.oaschool.ZhiBanActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookup fails with the given description if the layout lacks this id; the same view then
        // gets a click listener that filters rapid repeat taps before calling onBack.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
        target.emptyTip = finder.castView(view, R.id.empty_tip, "field 'emptyTip'");
    }

    @Override public void unbind(T target) {
        target.back = null;
        target.recycle = null;
        target.emptyTip = null;
    }
}
