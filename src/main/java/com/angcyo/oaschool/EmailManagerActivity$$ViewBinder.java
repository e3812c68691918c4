/*
 * Wires the views of an EmailManagerActivity into its fields through ButterKnife's finder and
 * attaches debounced click handlers that call OnEmailAdd and onBack. bind must run before the
 * activity reads any bound field, and unbind nulls those fields again.
 */
package com.angcyo.oaschool;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EmailManagerActivity$$ViewBinder<T extends EmailManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source; the description string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.act_emailmanager_add, "field 'act_emailmanager_add' and method 'OnEmailAdd'");
    target.act_emailmanager_add = finder.castView(view, R.id.act_emailmanager_add, "field 'act_emailmanager_add'");
    // A debounced listener, so repeated taps in quick succession collapse into a single OnEmailAdd
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnEmailAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    // The list, empty tip and refresh layout are only assigned to fields; no listeners are
    // attached here.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
    target.emptyTip = finder.castView(view, R.id.empty_tip, "field 'emptyTip'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Releases the five view references bound above; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.act_emailmanager_add = null;
    target.back = null;
    target.recycle = null;
    target.emptyTip = null;
    target.refresh = null;
  }
}
