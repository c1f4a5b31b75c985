/*
 * Binds the single PullToRefreshListView with id lv_wavlogs into WavLogsFragment.listView when
 * bind runs, and clears that field in unbind; findRequiredView makes a missing id fail with the
 * quoted field name.
 */
package com.renrinor.checkvoice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.ui.pulltorefresh.PullToRefreshListView;

public class WavLogsFragment$$ViewBinder<T extends WavLogsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_wavlogs, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_wavlogs, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
