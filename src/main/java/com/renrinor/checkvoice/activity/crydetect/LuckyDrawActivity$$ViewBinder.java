/*
 * Wires LuckyDrawActivity's four widget fields to views found by id and attaches debounced click
 * listeners that forward to the activity's two onClick overloads. The fields are null until bind
 * runs, and unbind sets them back to null.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrinor.checkvoice.R;

public class LuckyDrawActivity$$ViewBinder<T extends com.renrinor.checkvoice.activity.crydetect.LuckyDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.id_luckypan, "field 'mWheelView'");
    target.mWheelView = finder.castView(view, R.id.id_luckypan, "field 'mWheelView'");
    view = finder.findRequiredView(source, R.id.bt_luckydraw_share, "field 'btLuckydrawShare' and method 'onClick'");
    target.btLuckydrawShare = finder.castView(view, R.id.bt_luckydraw_share, "field 'btLuckydrawShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_start_btn, "field 'mStartBtn'");
    target.mStartBtn = finder.castView(view, R.id.id_start_btn, "field 'mStartBtn'");
    view = finder.findRequiredView(source, R.id.tv_scoreintroduce, "field 'tvScoreintroduce' and method 'onClick'");
    target.tvScoreintroduce = finder.castView(view, R.id.tv_scoreintroduce, "field 'tvScoreintroduce'");
    // This view calls the no-argument onClick. The share button and the menu icon instead pass the
    // clicked view to onClick(View), which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The menu icon has no field, so only its click listener is attached.
    view = finder.findRequiredView(source, R.id.model_title_iv_menu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mWheelView = null;
    target.btLuckydrawShare = null;
    target.mStartBtn = null;
    target.tvScoreintroduce = null;
  }
}
