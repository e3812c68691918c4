package com.angcyo.oaschool;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds NoticeManagerActivity's views by id and wires the back and add clicks.
 */
public class NoticeManagerActivity$$ViewBinder<T extends com.angcyo.oaschool.NoticeManagerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks the id, so every bound id must exist in
        // act_noticemanager.
        view = finder.findRequiredView(source, R.id.act_noticemanager_add, "field 'act_noticemanager_add' and method 'OnNoticeAdd'");
        target.act_noticemanager_add = finder.castView(view, R.id.act_noticemanager_add, "field 'act_noticemanager_add'");
        // The debouncing listener drops repeated clicks in quick succession, so one tap opens
        // SendNoticeActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnNoticeAdd();
            }
        });
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
        target.emptyTip = finder.castView(view, R.id.empty_tip, "field 'emptyTip'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields so the activity no longer holds its views after unbind.
        target.act_noticemanager_add = null;
        target.back = null;
        target.recycle = null;
        target.emptyTip = null;
        target.refresh = null;
    }
}
