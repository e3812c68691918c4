/*
 * Binds the email compose screen's views to its SendEmailActivity fields through ButterKnife. bind
 * finds each required view in the source and casts it into its field. The back, receiver and send
 * views also get debounced click listeners that call onBack, onChooseReceiver and onSendFile.
 * unbind clears the same six fields.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SendEmailActivity$$ViewBinder<T extends com.angcyo.oaschool.SendEmailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        // The receiver is a TextView used as a button, so a tap opens the receiver picker instead
        // of editing text.
        view = finder.findRequiredView(source, R.id.act_sendemail_receiver, "field 'act_sendemail_receiver' and method 'onChooseReceiver'");
        target.act_sendemail_receiver = finder.castView(view, R.id.act_sendemail_receiver, "field 'act_sendemail_receiver'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseReceiver();
            }
        });
        // Title, content and the SMS checkbox are bound as fields only; SendEmailActivity reads
        // them when it sends.
        view = finder.findRequiredView(source, R.id.act_sendemail_title, "field 'act_sendemail_title'");
        target.act_sendemail_title = finder.castView(view, R.id.act_sendemail_title, "field 'act_sendemail_title'");
        view = finder.findRequiredView(source, R.id.act_sendemail_content, "field 'act_sendemail_content'");
        target.act_sendemail_content = finder.castView(view, R.id.act_sendemail_content, "field 'act_sendemail_content'");
        view = finder.findRequiredView(source, R.id.ispushsms_cb, "field 'ispushsms_cb'");
        target.ispushsms_cb = finder.castView(view, R.id.ispushsms_cb, "field 'ispushsms_cb'");
        // The send button's debounced listener ignores repeat clicks that arrive together, and
        // SendEmailActivity also disables the button while a send is pending.
        view = finder.findRequiredView(source, R.id.sendfile_bt, "field 'sendfile_bt' and method 'onSendFile'");
        target.sendfile_bt = finder.castView(view, R.id.sendfile_bt, "field 'sendfile_bt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendFile();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.act_sendemail_receiver = null;
        target.act_sendemail_title = null;
        target.act_sendemail_content = null;
        target.ispushsms_cb = null;
        target.sendfile_bt = null;
    }
}
