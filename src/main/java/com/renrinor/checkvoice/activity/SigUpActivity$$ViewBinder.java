/*
 * Binds SigUpActivity's view fields and click handlers to the inflated layout using ButterKnife.
 * `bind` looks up each view by id in `source`, casts it into the matching field on `target`, and
 * puts a DebouncingOnClickListener on five buttons. The relatives button forwards to the
 * no-argument `onClick()`, and the other four forward to `onClick(View)`. `unbind` nulls the same
 * nine fields. The view ids, the field set and the layout must stay in step, because every lookup
 * here is a required one.
 */
package com.renrinor.checkvoice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrinor.checkvoice.R;

public class SigUpActivity$$ViewBinder<T extends SigUpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description strings name the field and method being bound, and ButterKnife uses
   * them only in its error text when a lookup or cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each setOnClickListener call attaches to the
    // view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.et_register_userphone, "field 'etRegisterUserphone'");
    target.etRegisterUserphone = finder.castView(view, R.id.et_register_userphone, "field 'etRegisterUserphone'");
    view = finder.findRequiredView(source, R.id.bt_activity_babyinfo_relatives, "field 'btActivityBabyinfoRelatives' and method 'onClick'");
    target.btActivityBabyinfoRelatives = finder.castView(view, R.id.bt_activity_babyinfo_relatives, "field 'btActivityBabyinfoRelatives'");
    // The debouncing listener suppresses rapid repeat clicks before calling doClick, which then
    // forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // This calls the no-argument overload, so relatives clicks never reach the id switch in
        // onClick(View).
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_babyInfo_M, "field 'rbBabyInfoM'");
    target.rbBabyInfoM = finder.castView(view, R.id.rb_babyInfo_M, "field 'rbBabyInfoM'");
    view = finder.findRequiredView(source, R.id.rb_babyInfo_F, "field 'rbBabyInfoF'");
    target.rbBabyInfoF = finder.castView(view, R.id.rb_babyInfo_F, "field 'rbBabyInfoF'");
    // The layout id rg_babygender is bound to the field named rg_sex, so the field name and the id
    // name differ.
    view = finder.findRequiredView(source, R.id.rg_babygender, "field 'rg_sex'");
    target.rg_sex = finder.castView(view, R.id.rg_babygender, "field 'rg_sex'");
    view = finder.findRequiredView(source, R.id.bt_register_birthday, "field 'btRegisterBirthday' and method 'onClick'");
    target.btRegisterBirthday = finder.castView(view, R.id.bt_register_birthday, "field 'btRegisterBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so that onClick(View) can branch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_activity_babyinfo_pro, "field 'btActivityBabyinfoPro' and method 'onClick'");
    target.btActivityBabyinfoPro = finder.castView(view, R.id.bt_activity_babyinfo_pro, "field 'btActivityBabyinfoPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_activity_babyinfo_city, "field 'btActivityBabyinfoCity' and method 'onClick'");
    target.btActivityBabyinfoCity = finder.castView(view, R.id.bt_activity_babyinfo_city, "field 'btActivityBabyinfoCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etRegisterUserphone = null;
    target.btActivityBabyinfoRelatives = null;
    target.rbBabyInfoM = null;
    target.rbBabyInfoF = null;
    target.rg_sex = null;
    target.btRegisterBirthday = null;
    target.btActivityBabyinfoPro = null;
    target.btActivityBabyinfoCity = null;
    target.btCommit = null;
  }
}
