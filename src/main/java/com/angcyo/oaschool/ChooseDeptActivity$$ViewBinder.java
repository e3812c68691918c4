/*
 * Finds the department list, the pull-to-refresh layout and the back icon of a ChooseDeptActivity
 * by id and stores them into its fields. It routes back-icon clicks to onBack, and unbind nulls
 * the same three fields.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;

public class ChooseDeptActivity$$ViewBinder<T extends com.angcyo.oaschool.ChooseDeptActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_noticemanager_xlistview, "field 'act_noticemanager_xlistview'");
    target.act_noticemanager_xlistview = finder.castView(view, R.id.act_noticemanager_xlistview, "field 'act_noticemanager_xlistview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debounced, so a burst of taps calls onBack once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onBack();
        }
      });
  }

  @Override public void unbind(T target) {
    target.act_noticemanager_xlistview = null;
    target.refresh = null;
    target.back = null;
  }
}
