/*
 * Looks up each view a BaoxiuActivity needs by its id and stores it into the matching field of
 * that activity. For the back icon, the category selector and the submit button, it also routes
 * clicks to the activity's onBack, onChooseReceiver and onSendFile handlers. unbind clears the
 * same seven fields that bind fills.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;

public class BaoxiuActivity$$ViewBinder<T extends com.angcyo.oaschool.BaoxiuActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each step takes one view from source, casts it to the field's type and assigns it; the
   * description string names the field and method for the message reported when the id cannot be
   * found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener filters rapid repeated taps, so a burst of clicks reaches onBack
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.act_sendbaoxiu_receiver, "field 'act_sendbaoxiu_receiver' and method 'onChooseReceiver'");
    target.act_sendbaoxiu_receiver = finder.castView(view, R.id.act_sendbaoxiu_receiver, "field 'act_sendbaoxiu_receiver'");
    // Taps on the category text open the category popup through onChooseReceiver; when the
    // activity has disabled this view, it does not receive clicks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChooseReceiver();
        }
      });
    view = finder.findRequiredView(source, R.id.act_sendbaoxiu_title, "field 'act_sendbaoxiu_title'");
    target.act_sendbaoxiu_title = finder.castView(view, R.id.act_sendbaoxiu_title, "field 'act_sendbaoxiu_title'");
    view = finder.findRequiredView(source, R.id.act_sendbaoxiu_content, "field 'act_sendbaoxiu_content'");
    target.act_sendbaoxiu_content = finder.castView(view, R.id.act_sendbaoxiu_content, "field 'act_sendbaoxiu_content'");
    view = finder.findRequiredView(source, R.id.ispushbaoxiu_cb, "field 'ispushbaoxiu_cb'");
    target.ispushbaoxiu_cb = finder.castView(view, R.id.ispushbaoxiu_cb, "field 'ispushbaoxiu_cb'");
    view = finder.findRequiredView(source, R.id.sendfile_bt, "field 'sendfile_bt' and method 'onSendFile'");
    target.sendfile_bt = finder.castView(view, R.id.sendfile_bt, "field 'sendfile_bt'");
    // The submit button calls onSendFile; while the activity shows the button as disabled, it is
    // neither enabled nor clickable.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSendFile();
        }
      });
    view = finder.findRequiredView(source, R.id.baoxiuleibie_l, "field 'baoxiuleibie_l'");
    target.baoxiuleibie_l = finder.castView(view, R.id.baoxiuleibie_l, "field 'baoxiuleibie_l'");
  }

  /**
   * Nulling every field assigned in bind lets the activity drop its view references; the listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.act_sendbaoxiu_receiver = null;
    target.act_sendbaoxiu_title = null;
    target.act_sendbaoxiu_content = null;
    target.ispushbaoxiu_cb = null;
    target.sendfile_bt = null;
    target.baoxiuleibie_l = null;
  }
}
