/*
 * Connects the views of SendNoticeActivity's layout to the activity's fields and sends their
 * clicks to its handlers. bind reuses one local to look up each id in the source. It casts each
 * view to the type of the matching field. For the back icon, the department row and the send
 * button, it adds a click listener that calls onBack, onChooseDept or onSendFile. unbind clears
 * the same eight fields, so the activity must not use them after that call.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SendNoticeActivity$$ViewBinder<T extends SendNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. Each setOnClickListener must come straight after
    // its own findRequiredView, before the variable is assigned the next view.
    View view;
    // findRequiredView fails when the id is missing from the source. The description string names
    // the field and the method so the error shows which binding broke.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that comes right after an earlier one. A fast
    // double tap on send therefore reaches onSendFile only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.act_sendnotice_jsbm, "field 'act_sendnotice_jsbm' and method 'onChooseDept'");
    target.act_sendnotice_jsbm = finder.castView(view, R.id.act_sendnotice_jsbm, "field 'act_sendnotice_jsbm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onChooseDept();
        }
      });
    // These five views only fill fields. They get no listener, because the activity reads their
    // text or checked state only when a send starts.
    view = finder.findRequiredView(source, R.id.act_sendnotice_jsbm_name, "field 'act_sendnotice_jsbm_name'");
    target.act_sendnotice_jsbm_name = finder.castView(view, R.id.act_sendnotice_jsbm_name, "field 'act_sendnotice_jsbm_name'");
    view = finder.findRequiredView(source, R.id.act_sendnotice_title, "field 'act_sendnotice_title'");
    target.act_sendnotice_title = finder.castView(view, R.id.act_sendnotice_title, "field 'act_sendnotice_title'");
    view = finder.findRequiredView(source, R.id.act_sendnotice_publisher, "field 'act_sendnotice_publisher'");
    target.act_sendnotice_publisher = finder.castView(view, R.id.act_sendnotice_publisher, "field 'act_sendnotice_publisher'");
    view = finder.findRequiredView(source, R.id.act_sendnotice_content, "field 'act_sendnotice_content'");
    target.act_sendnotice_content = finder.castView(view, R.id.act_sendnotice_content, "field 'act_sendnotice_content'");
    view = finder.findRequiredView(source, R.id.ispushsms_cb, "field 'ispushsms_cb'");
    target.ispushsms_cb = finder.castView(view, R.id.ispushsms_cb, "field 'ispushsms_cb'");
    view = finder.findRequiredView(source, R.id.sendfile_bt, "field 'sendfile_bt' and method 'onSendFile'");
    target.sendfile_bt = finder.castView(view, R.id.sendfile_bt, "field 'sendfile_bt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSendFile();
        }
      });
  }

  /**
   * Sets every field that bind filled back to null, so the activity keeps no references to the
   * views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.act_sendnotice_jsbm = null;
    target.act_sendnotice_jsbm_name = null;
    target.act_sendnotice_title = null;
    target.act_sendnotice_publisher = null;
    target.act_sendnotice_content = null;
    target.ispushsms_cb = null;
    target.sendfile_bt = null;
  }
}
