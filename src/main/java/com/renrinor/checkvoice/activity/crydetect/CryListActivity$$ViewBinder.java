/*
 * Finds CryListActivity's list view by id, stores it in lvCrylist and clears it on unbind.
 * findRequiredView reports the quoted field description if the layout lacks that id.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrinor.checkvoice.R;

public class CryListActivity$$ViewBinder<T extends CryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_crylist, "field 'lvCrylist'");
    target.lvCrylist = finder.castView(view, R.id.lv_crylist, "field 'lvCrylist'");
  }

  @Override public void unbind(T target) {
    target.lvCrylist = null;
  }
}
