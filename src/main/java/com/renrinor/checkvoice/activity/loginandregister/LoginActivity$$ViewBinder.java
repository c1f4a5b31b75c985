/*
 * Connects LoginActivity's view fields to the views in its layout and detaches them again. bind
 * looks up each required view by resource id in source, casts it to the field's type and stores it
 * on the target. The login and close buttons also get a debouncing listener that forwards clicks
 * to target.onClick. unbind nulls every field that bind set, so the fields are usable only between
 * the two calls.
 */
package com.renrinor.checkvoice.activity.loginandregister;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrinor.checkvoice.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout without any of these views stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.imgPhone, "field 'imgPhone'");
    target.imgPhone = finder.castView(view, R.id.imgPhone, "field 'imgPhone'");
    view = finder.findRequiredView(source, R.id.et_userphone, "field 'et_userphone'");
    target.et_userphone = finder.castView(view, R.id.et_userphone, "field 'et_userphone'");
    view = finder.findRequiredView(source, R.id.iv_Cancel_userphone, "field 'iv_userphone_cancle'");
    target.iv_userphone_cancle = finder.castView(view, R.id.iv_Cancel_userphone, "field 'iv_userphone_cancle'");
    view = finder.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
    target.layoutPhone = finder.castView(view, R.id.layoutPhone, "field 'layoutPhone'");
    view = finder.findRequiredView(source, R.id.imgCode, "field 'imgCode'");
    target.imgCode = finder.castView(view, R.id.imgCode, "field 'imgCode'");
    view = finder.findRequiredView(source, R.id.et_userpsw, "field 'et_userpsw'");
    target.et_userpsw = finder.castView(view, R.id.et_userpsw, "field 'et_userpsw'");
    view = finder.findRequiredView(source, R.id.iv_Cancel_userpsw, "field 'iv_userpsw_cancle'");
    target.iv_userpsw_cancle = finder.castView(view, R.id.iv_Cancel_userpsw, "field 'iv_userpsw_cancle'");
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl_1, "field 'rl1'");
    // The one found view is both stored as bt_register and given the click listener, so the
    // description names both uses for error reporting.
    view = finder.findRequiredView(source, R.id.btn_loginSure, "field 'bt_register' and method 'onClick'");
    target.bt_register = finder.castView(view, R.id.btn_loginSure, "field 'bt_register'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_loginClose, "field 'bt_close' and method 'onClick'");
    target.bt_close = finder.castView(view, R.id.btn_loginClose, "field 'bt_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  public void unbind(T target) {
    target.imgPhone = null;
    target.et_userphone = null;
    target.iv_userphone_cancle = null;
    target.layoutPhone = null;
    target.imgCode = null;
    target.et_userpsw = null;
    target.iv_userpsw_cancle = null;
    target.rl1 = null;
    target.bt_register = null;
    target.bt_close = null;
  }
}
