/*
 * Looks up the four views CityChooseActivity needs from the given source by resource id, casts
 * each to its field's type and stores it in the target; unbind sets the same four fields back to
 * null. The quoted field names are what ButterKnife puts in the error it raises when a required
 * view is missing.
 */
package com.renrinor.checkvoice.activity.cityset;

import android.view.View;

import butterknife.ButterKnife;

import com.renrinor.checkvoice.R;

public class CityChooseActivity$$ViewBinder<T extends CityChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.country_lvcountry, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.filter_edit, "field 'mClearEditText'");
  }

  @Override public void unbind(T target) {
    target.sortListView = null;
    target.sideBar = null;
    target.dialog = null;
    target.mClearEditText = null;
  }
}
