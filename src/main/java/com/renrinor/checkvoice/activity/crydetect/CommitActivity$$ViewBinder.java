/*
 * Connects CommitActivity's layout views to its fields and sends the draw button's clicks to
 * onClick. bind finds each view by id in source, casts it to the field's type and stores it on
 * target. findRequiredView reports the quoted field description when the layout lacks an id.
 * unbind clears the same seven fields.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrinor.checkvoice.R;

public class CommitActivity$$ViewBinder<T extends CommitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_detect_luckydraw, "field 'btDetectLuckydraw' and method 'onClick'");
    target.btDetectLuckydraw = finder.castView(view, R.id.bt_detect_luckydraw, "field 'btDetectLuckydraw'");
    // The debouncing listener lets one tap through and drops repeats that arrive before it is
    // handled, so a burst of taps makes one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_huangry, "field 'rbHuangry'");
    target.rbHuangry = finder.castView(view, R.id.rb_huangry, "field 'rbHuangry'");
    view = finder.findRequiredView(source, R.id.rb_tied, "field 'rbTied'");
    target.rbTied = finder.castView(view, R.id.rb_tied, "field 'rbTied'");
    view = finder.findRequiredView(source, R.id.rb_uncomfortable, "field 'rbUncomfortable'");
    target.rbUncomfortable = finder.castView(view, R.id.rb_uncomfortable, "field 'rbUncomfortable'");
    view = finder.findRequiredView(source, R.id.rb_lonely, "field 'rbLonely'");
    target.rbLonely = finder.castView(view, R.id.rb_lonely, "field 'rbLonely'");
    view = finder.findRequiredView(source, R.id.rg_crytype, "field 'rgCrytype'");
    target.rgCrytype = finder.castView(view, R.id.rg_crytype, "field 'rgCrytype'");
    view = finder.findRequiredView(source, R.id.rb_scare, "field 'rbScare'");
    target.rbScare = finder.castView(view, R.id.rb_scare, "field 'rbScare'");
  }

  /**
   * Only the field references are cleared here; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.btDetectLuckydraw = null;
    target.rbHuangry = null;
    target.rbTied = null;
    target.rbUncomfortable = null;
    target.rbLonely = null;
    target.rgCrytype = null;
    target.rbScare = null;
  }
}
