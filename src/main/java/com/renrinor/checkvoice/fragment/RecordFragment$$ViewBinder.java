/*
 * Copies the five views that carry RecordFragment's layout ids into the fragment's fields when
 * bind runs, and clears the same fields in unbind. findRequiredView fails with the quoted field
 * name when an id is absent from the source, so every one of these bindings is mandatory.
 */
package com.renrinor.checkvoice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrinor.checkvoice.R;

public class RecordFragment$$ViewBinder<T extends RecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * castView converts each found View to the declared type of the field it is stored in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_fragment_record_start, "field 'ivFragmentRecordStart'");
    target.ivFragmentRecordStart = finder.castView(view, R.id.iv_fragment_record_start, "field 'ivFragmentRecordStart'");
    view = finder.findRequiredView(source, R.id.iv_fragment_record_stop, "field 'ivFragmentRecordStop'");
    target.ivFragmentRecordStop = finder.castView(view, R.id.iv_fragment_record_stop, "field 'ivFragmentRecordStop'");
    view = finder.findRequiredView(source, R.id.rl_fragment_record_notmark, "field 'rlFragmentRecordNotmark'");
    target.rlFragmentRecordNotmark = finder.castView(view, R.id.rl_fragment_record_notmark, "field 'rlFragmentRecordNotmark'");
    view = finder.findRequiredView(source, R.id.tv_record_timer, "field 'tvRecordTimer'");
    target.tvRecordTimer = finder.castView(view, R.id.tv_record_timer, "field 'tvRecordTimer'");
    view = finder.findRequiredView(source, R.id.tv_clickopt, "field 'tvClickopt'");
    target.tvClickopt = finder.castView(view, R.id.tv_clickopt, "field 'tvClickopt'");
  }

  /**
   * Nulls each field that bind set, so the fragment holds no view references once
   * ButterKnife.unbind runs from its onDestroyView.
   */
  @Override public void unbind(T target) {
    target.ivFragmentRecordStart = null;
    target.ivFragmentRecordStop = null;
    target.rlFragmentRecordNotmark = null;
    target.tvRecordTimer = null;
    target.tvClickopt = null;
  }
}
