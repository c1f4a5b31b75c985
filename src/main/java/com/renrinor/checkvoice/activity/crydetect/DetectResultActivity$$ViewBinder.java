/*
 * Binds the six views of DetectResultActivity's layout onto its annotated fields and connects two
 * click handlers, then clears those fields again on unbind. For each view, bind looks up the id in
 * the source through the finder and then casts it to the field's type. The quoted description
 * names the field, or the field and method, so a missing or wrongly typed view can be reported by
 * name. Both click listeners are debouncing wrappers that call back into the target, onClick for
 * the button and onDoubtClick for the text link.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrinor.checkvoice.R;

public class DetectResultActivity$$ViewBinder<T extends DetectResultActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every view here is required, so the finder reports an error naming the field when the id
		// is absent from the inflated layout, rather than leaving the field null.
		view = finder.findRequiredView(source, R.id.tv_detectresult_cryreason,
				"field 'tvDetectresultCryreason'");
		target.tvDetectresultCryreason = finder.castView(view,
				R.id.tv_detectresult_cryreason, "field 'tvDetectresultCryreason'");
		view = finder.findRequiredView(source, R.id.bt_detect_luckydraw,
				"field 'btDetectLuckydraw' and method 'onClick'");
		target.btDetectLuckydraw = finder.castView(view,
				R.id.bt_detect_luckydraw, "field 'btDetectLuckydraw'");
		// The listener is attached to the view just found, so each find, cast and attach group
		// must stay together for the handler to land on the right widget.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.rl_detectresult_cryreason,
				"field 'rlDetectresultCryreason'");
		target.rlDetectresultCryreason = finder.castView(view,
				R.id.rl_detectresult_cryreason, "field 'rlDetectresultCryreason'");
		view = finder.findRequiredView(source, R.id.tv_detectresult_result_doubt,
				"field 'tvDetectresultResultDoubt' and method 'onDoubtClick'");
		target.tvDetectresultResultDoubt = finder.castView(view,
				R.id.tv_detectresult_result_doubt, "field 'tvDetectresultResultDoubt'");
		// Same pattern as the button: the doubt text view is both stored in a field and made
		// clickable through onDoubtClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onDoubtClick();
			}
		});
		view = finder.findRequiredView(source, R.id.iv_detectresult_pic,
				"field 'ivDetectresultPic'");
		target.ivDetectresultPic = finder.castView(view,
				R.id.iv_detectresult_pic, "field 'ivDetectresultPic'");
		view = finder.findRequiredView(source, R.id.tv_detectresult_suggest,
				"field 'tvDetectresultSuggest'");
		target.tvDetectresultSuggest = finder.castView(view,
				R.id.tv_detectresult_suggest, "field 'tvDetectresultSuggest'");
	}

	@Override
	public void unbind(T target) {
		// Releases the same six references that bind set, so the target no longer holds views from
		// the old hierarchy.
		target.tvDetectresultCryreason = null;
		target.btDetectLuckydraw = null;
		target.rlDetectresultCryreason = null;
		target.tvDetectresultResultDoubt = null;
		target.ivDetectresultPic = null;
		target.tvDetectresultSuggest = null;
	}
}
