/*
 * Ties ContentActivity's back button, title, reply button and WebView to their ids through
 * ButterKnife. bind finds each required view in the source, stores the cast view in the target
 * field, and routes debounced back and reply clicks to onBack and onReply. unbind clears the same
 * four fields.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContentActivity$$ViewBinder<T extends ContentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.act_content_title, "field 'act_content_title'");
        target.act_content_title = finder.castView(view, R.id.act_content_title, "field 'act_content_title'");
        // One lookup serves both the field and the click listener; the view's visibility is set
        // later by ContentActivity from the rebackname extra.
        view = finder.findRequiredView(source, R.id.act_content_reply, "field 'act_content_reply' and method 'onReply'");
        target.act_content_reply = finder.castView(view, R.id.act_content_reply, "field 'act_content_reply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReply();
            }
        });
        view = finder.findRequiredView(source, R.id.act_content_web, "field 'act_content_web'");
        target.act_content_web = finder.castView(view, R.id.act_content_web, "field 'act_content_web'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.act_content_title = null;
        target.act_content_reply = null;
        target.act_content_web = null;
    }
}
