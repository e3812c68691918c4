/*
 * Binds MainActivity's school-name TextView and menu GridView by id through ButterKnife and nulls
 * both on unbind; the grid's item clicks are set by the activity itself.
 */
package com.angcyo.oaschool;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_school_name, "field 'main_school_name'");
        target.main_school_name = finder.castView(view, R.id.main_school_name, "field 'main_school_name'");
        view = finder.findRequiredView(source, R.id.main_grid, "field 'main_grid'");
        target.main_grid = finder.castView(view, R.id.main_grid, "field 'main_grid'");
    }

    @Override
    public void unbind(T target) {
        target.main_school_name = null;
        target.main_grid = null;
    }
}
