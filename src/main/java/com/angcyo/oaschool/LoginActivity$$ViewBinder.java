/*
 * Wires LoginActivity's name and password fields, login button and server-address link through
 * ButterKnife. bind finds each required view and casts it into the target. It sends debounced
 * clicks of the button to onLogin and of the link to onSetUrl. unbind nulls the four fields, so
 * the activity keeps no views after it is unbound.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_login_name, "field 'act_login_name'");
        target.act_login_name = finder.castView(view, R.id.act_login_name, "field 'act_login_name'");
        view = finder.findRequiredView(source, R.id.act_login_pw, "field 'act_login_pw'");
        target.act_login_pw = finder.castView(view, R.id.act_login_pw, "field 'act_login_pw'");
        view = finder.findRequiredView(source, R.id.act_login_bt, "field 'act_login_bt' and method 'onLogin'");
        target.act_login_bt = finder.castView(view, R.id.act_login_bt, "field 'act_login_bt'");
        // DebouncingOnClickListener ignores clicks arriving before its re-enable runnable has run
        // on the main thread, so one quick double tap reaches onLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.act_login_seturl, "field 'act_login_seturl' and method 'onSetUrl'");
        target.act_login_seturl = finder.castView(view, R.id.act_login_seturl, "field 'act_login_seturl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetUrl();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.act_login_name = null;
        target.act_login_pw = null;
        target.act_login_bt = null;
        target.act_login_seturl = null;
    }
}
