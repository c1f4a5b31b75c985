/*
 * Connects the registration screen's layout views to fields of a RegisterActivity and routes their
 * clicks back into it. bind() looks up each view by resource id, casts it into the matching field,
 * and puts a debouncing click listener on five of the buttons. unbind() clears the same eleven
 * fields, so it should only follow a bind() on the same target. The quoted description strings
 * appear only in ButterKnife's error messages, when a view is missing or has the wrong type.
 */
package com.renrinor.checkvoice.activity.loginandregister;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrinor.checkvoice.R;

/**
 * Binder for a RegisterActivity, or a subclass of it, that ButterKnife.bind looks up and runs.
 */
public class RegisterActivity$$ViewBinder<T extends com.renrinor.checkvoice.activity.loginandregister.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup, so each listener must be attached right after
   * its own lookup. findRequiredView throws if an id is missing from the inflated layout, so one
   * missing view stops binding partway through.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView relies on the generic field type, so a layout element of the wrong class fails here
    // rather than at first use.
    view = finder.findRequiredView(source, R.id.et_register_userphone, "field 'et_userphone'");
    target.et_userphone = finder.castView(view, R.id.et_register_userphone, "field 'et_userphone'");
    view = finder.findRequiredView(source, R.id.et_register_userpsw, "field 'et_userpsw'");
    target.et_userpsw = finder.castView(view, R.id.et_register_userpsw, "field 'et_userpsw'");
    view = finder.findRequiredView(source, R.id.et_register_makesureuserpsw, "field 'et_makesureuserpsw'");
    target.et_makesureuserpsw = finder.castView(view, R.id.et_register_makesureuserpsw, "field 'et_makesureuserpsw'");
    view = finder.findRequiredView(source, R.id.rb_babyInfo_M, "field 'rb_Male'");
    target.rb_Male = finder.castView(view, R.id.rb_babyInfo_M, "field 'rb_Male'");
    view = finder.findRequiredView(source, R.id.rb_babyInfo_F, "field 'rb_Femal'");
    target.rb_Femal = finder.castView(view, R.id.rb_babyInfo_F, "field 'rb_Femal'");
    view = finder.findRequiredView(source, R.id.rg_babygender, "field 'rg_sex'");
    target.rg_sex = finder.castView(view, R.id.rg_babygender, "field 'rg_sex'");
    view = finder.findRequiredView(source, R.id.bt_activity_babyinfo_pro, "field 'bt_province' and method 'onClick'");
    target.bt_province = finder.castView(view, R.id.bt_activity_babyinfo_pro, "field 'bt_province'");
    // DebouncingOnClickListener drops a second click that arrives while the first is still being
    // handled, before the target's own one-second guard runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_activity_babyinfo_city, "field 'bt_city' and method 'onClick'");
    target.bt_city = finder.castView(view, R.id.bt_activity_babyinfo_city, "field 'bt_city'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_register_birthday, "field 'bt_birthday' and method 'onClick'");
    target.bt_birthday = finder.castView(view, R.id.bt_register_birthday, "field 'bt_birthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'onClick'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_activity_babyinfo_relatives, "field 'btActivityBabyinfoRelatives' and method 'onClick'");
    target.btActivityBabyinfoRelatives = finder.castView(view, R.id.bt_activity_babyinfo_relatives, "field 'btActivityBabyinfoRelatives'");
    // Unlike the other four buttons, this one calls the no-argument onClick() overload, which
    // opens the relationship picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views; using a field
   * after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.et_userphone = null;
    target.et_userpsw = null;
    target.et_makesureuserpsw = null;
    target.rb_Male = null;
    target.rb_Femal = null;
    target.rg_sex = null;
    target.bt_province = null;
    target.bt_city = null;
    target.bt_birthday = null;
    target.bt_register = null;
    target.btActivityBabyinfoRelatives = null;
  }
}
