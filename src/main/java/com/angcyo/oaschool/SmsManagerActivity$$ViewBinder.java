/*
 * Connects SmsManagerActivity's annotated fields to views found in a source and wires two click
 * handlers. bind looks up each required view by id and casts it into the matching field of the
 * target. For the add and back images it also attaches a debouncing listener that forwards the
 * click to OnSmsAdd or onBack. unbind clears the same five fields so the target no longer holds
 * the views. bind must run before the target uses any of these fields.
 */
package com.angcyo.oaschool;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SmsManagerActivity$$ViewBinder<T extends com.angcyo.oaschool.SmsManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field and method that need this view; findRequiredView uses it in its
    // error when the id is missing.
    view = (View) finder.findRequiredView(source, R.id.act_smsmanager_add, "field 'act_smsmanager_add' and method 'OnSmsAdd'");
    target.act_smsmanager_add = (ImageView) finder.castView(view, R.id.act_smsmanager_add, "field 'act_smsmanager_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnSmsAdd();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
    target.emptyTip = (TextView) finder.castView(view, R.id.empty_tip, "field 'emptyTip'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.act_smsmanager_add = null;
    target.back = null;
    target.recycle = null;
    target.emptyTip = null;
    target.refresh = null;
  }
}
