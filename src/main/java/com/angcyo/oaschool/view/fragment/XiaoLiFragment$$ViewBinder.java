/*
 * Connects the fragment's RecyclerView field to the view with id recycle in a given source view,
 * and clears that field again on unbind.
 */
package com.angcyo.oaschool.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.angcyo.oaschool.R;

public class XiaoLiFragment$$ViewBinder<T extends XiaoLiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout has no view with this id, rather than leaving
    // the field null.
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
  }

  @Override public void unbind(T target) {
    // Nulling the field releases the view hierarchy, and any later use of recycle before binding
    // again will hit null.
    target.recycle = null;
  }
}
