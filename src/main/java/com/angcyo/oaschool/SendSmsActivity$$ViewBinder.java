/*
 * Connects the views of SendSmsActivity's layout to the activity's fields and sends their clicks
 * to its handlers. bind looks up and casts each view. It adds listeners to the back icon, the
 * receiver label and the send button, which call onBack, onChooseReceiver and onSendFile. unbind
 * clears all six fields.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SendSmsActivity$$ViewBinder<T extends SendSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reassigned for each view. Each listener must be attached before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBack();
        }
      });
    // The listener fires only while the label is enabled. The activity disables the label when a
    // fixed receiver is passed in, which blocks the chooser.
    view = finder.findRequiredView(source, R.id.act_sendsms_receiver, "field 'act_sendsms_receiver' and method 'onChooseReceiver'");
    target.act_sendsms_receiver = finder.castView(view, R.id.act_sendsms_receiver, "field 'act_sendsms_receiver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onChooseReceiver();
        }
      });
    // The title, content and checkbox are bound without listeners and are read only when sending.
    view = finder.findRequiredView(source, R.id.act_sendsms_title, "field 'act_sendsms_title'");
    target.act_sendsms_title = finder.castView(view, R.id.act_sendsms_title, "field 'act_sendsms_title'");
    view = finder.findRequiredView(source, R.id.act_sendsms_content, "field 'act_sendsms_content'");
    target.act_sendsms_content = finder.castView(view, R.id.act_sendsms_content, "field 'act_sendsms_content'");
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
   * Sets the six fields that bind filled back to null, so no view references stay on the activity.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.act_sendsms_receiver = null;
    target.act_sendsms_title = null;
    target.act_sendsms_content = null;
    target.ispushsms_cb = null;
    target.sendfile_bt = null;
  }
}
