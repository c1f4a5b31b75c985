/*
 * Wires ActionDetectActivity's eleven action checkboxes and its next-step button to the views with
 * the matching ids in the given source, casting each to its field's type; unbind nulls all twelve
 * fields. Every lookup is required, so a layout without one of these ids fails during bind rather
 * than leaving a null field.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.view.View;

import butterknife.ButterKnife;

import com.renrinor.checkvoice.R;

public class ActionDetectActivity$$ViewBinder<T extends ActionDetectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The index in each cb field name follows this binding order, not the order of the ids in the
    // layout; the activity copies cb0 to cb10 into its cb_all array in the same order, so array
    // index and field number match.
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_suck, "field 'cb0'");
    target.cb0 = finder.castView(view, R.id.cb_actiondetrect_suck, "field 'cb0'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_licklips, "field 'cb1'");
    target.cb1 = finder.castView(view, R.id.cb_actiondetrect_licklips, "field 'cb1'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_movearm, "field 'cb2'");
    target.cb2 = finder.castView(view, R.id.cb_actiondetrect_movearm, "field 'cb2'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_nomove, "field 'cb3'");
    target.cb3 = finder.castView(view, R.id.cb_actiondetrect_nomove, "field 'cb3'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_notears, "field 'cb4'");
    target.cb4 = finder.castView(view, R.id.cb_actiondetrect_notears, "field 'cb4'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_rubbingeyes, "field 'cb5'");
    target.cb5 = finder.castView(view, R.id.cb_actiondetrect_rubbingeyes, "field 'cb5'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_stillmovehead, "field 'cb6'");
    target.cb6 = finder.castView(view, R.id.cb_actiondetrect_stillmovehead, "field 'cb6'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_yawn, "field 'cb7'");
    target.cb7 = finder.castView(view, R.id.cb_actiondetrect_yawn, "field 'cb7'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_removebody, "field 'cb8'");
    target.cb8 = finder.castView(view, R.id.cb_actiondetrect_removebody, "field 'cb8'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_scare, "field 'cb9'");
    target.cb9 = finder.castView(view, R.id.cb_actiondetrect_scare, "field 'cb9'");
    view = finder.findRequiredView(source, R.id.cb_actiondetrect_listless, "field 'cb10'");
    target.cb10 = finder.castView(view, R.id.cb_actiondetrect_listless, "field 'cb10'");
    // The button is bound last and is the only view here that is not a checkbox; it is the one id
    // the activity's onClick handles.
    view = finder.findRequiredView(source, R.id.bt_actiondetect_nextstep, "field 'bt_next'");
    target.bt_next = finder.castView(view, R.id.bt_actiondetect_nextstep, "field 'bt_next'");
  }

  /**
   * Clears every bound field, so after unbinding the activity holds none of these views. Code that
   * still touches cb_all would then be reading the array's old references, not these fields.
   */
  @Override public void unbind(T target) {
    target.cb0 = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.cb8 = null;
    target.cb9 = null;
    target.cb10 = null;
    target.bt_next = null;
  }
}
