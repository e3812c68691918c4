/*
 * Looks up each of the activity's four views by id and casts it into the matching field, then
 * routes clicks on the back view to onBack through a listener that drops rapid repeat clicks.
 * unbind nulls the same four fields. bind needs the layout already set, since a required view that
 * is not found makes the lookup throw.
 */
package com.angcyo.oaschool;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContactsItemActivity$$ViewBinder<T extends com.angcyo.oaschool.ContactsItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // The same back view is both stored in a field and given the click handler, so its description
    // string names the field and the method for error messages.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.contactstitle, "field 'contactstitle'");
    target.contactstitle = finder.castView(view, R.id.contactstitle, "field 'contactstitle'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any later use of them in the activity would throw.
    target.listview = null;
    target.refresh = null;
    target.back = null;
    target.contactstitle = null;
  }
}
