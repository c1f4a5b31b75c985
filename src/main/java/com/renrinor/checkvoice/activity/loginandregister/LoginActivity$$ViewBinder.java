package com.renrinor.checkvoice.activity.loginandregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrinor.checkvoice.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.imgPhone, "field 'imgPhone'");
    target.imgPhone = (ImageView) finder.castView(view, R.id.imgPhone, "field 'imgPhone'");
    view = (View) finder.findRequiredView(source, R.id.et_userphone, "field 'et_userphone'");
    target.et_userphone = (EditText) finder.castView(view, R.id.et_userphone, "field 'et_userphone'");
    view = (View) finder.findRequiredView(source, R.id.iv_Cancel_userphone, "field 'iv_userphone_cancle'");
    target.iv_userphone_cancle = (ImageView) finder.castView(view, R.id.iv_Cancel_userphone, "field 'iv_userphone_cancle'");
    view = (View) finder.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
    target.layoutPhone = (RelativeLayout) finder.castView(view, R.id.layoutPhone, "field 'layoutPhone'");
    view = (View) finder.findRequiredView(source, R.id.imgCode, "field 'imgCode'");
    target.imgCode = (ImageView) finder.castView(view, R.id.imgCode, "field 'imgCode'");
    view = (View) finder.findRequiredView(source, R.id.et_userpsw, "field 'et_userpsw'");
    target.et_userpsw = (EditText) finder.castView(view, R.id.et_userpsw, "field 'et_userpsw'");
    view = (View) finder.findRequiredView(source, R.id.iv_Cancel_userpsw, "field 'iv_userpsw_cancle'");
    target.iv_userpsw_cancle = (ImageView) finder.castView(view, R.id.iv_Cancel_userpsw, "field 'iv_userpsw_cancle'");
    view = (View) finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");
    target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl_1, "field 'rl1'");
    view = (View) finder.findRequiredView(source, R.id.btn_loginSure, "field 'bt_register' and method 'onClick'");
    target.bt_register = (Button) finder.castView(view, R.id.btn_loginSure, "field 'bt_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_loginClose, "field 'bt_close' and method 'onClick'");
    target.bt_close = (Button) finder.castView(view, R.id.btn_loginClose, "field 'bt_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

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
