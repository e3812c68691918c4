/*
 * Connects ZhouliActivity's views to its layout and releases them: bind finds the back button, the
 * expandable list, the week label and the title bar by id and casts each into its field. It also
 * attaches repeat-filtering click handlers so the back button calls onBack and the week label
 * calls onQiehuan, while unbind nulls all four fields.
 */
package com.angcyo.oaschool;

import android.view.View;

// Generated code from Butter Knife. Do not modify!
public class ZhouliActivity$$ViewBinder<T extends com.angcyo.oaschool.ZhouliActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
        target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
        // The week label is both a field and a click target, so this view gets its listener before
        // the next lookup reuses the view variable.
        view = finder.findRequiredView(source, R.id.zhouli_qiehuan, "field 'zhouli_qiehuan' and method 'onQiehuan'");
        target.zhouli_qiehuan = finder.castView(view, R.id.zhouli_qiehuan, "field 'zhouli_qiehuan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onQiehuan();
            }
        });
        // title_r gets no listener; the activity uses it only to place the week popup.
        view = finder.findRequiredView(source, R.id.title_r, "field 'title_r'");
        target.title_r = finder.castView(view, R.id.title_r, "field 'title_r'");
    }

    @Override public void unbind(T target) {
        target.back = null;
        target.expandableListView = null;
        target.zhouli_qiehuan = null;
        target.title_r = null;
    }
}
