/*
 * Binds ChooseReceiverActivity's grid, expandable list and confirm label to its fields by id, and
 * routes clicks on choose_enter to onChooseEnter and on back to onBack, each through a debouncing
 * listener.
 */
package com.angcyo.oaschool;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseReceiverActivity$$ViewBinder<T extends ChooseReceiverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.choose_enter, "field 'choose_enter' and method 'onChooseEnter'");
    target.choose_enter = finder.castView(view, R.id.choose_enter, "field 'choose_enter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onChooseEnter();
      }
    });
    // The back view has no field, so it is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBack();
      }
    });
  }

  /**
   * Clears the three fields; listeners stay on their views, and back has no field to clear.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.expandableListView = null;
    target.choose_enter = null;
  }
}
