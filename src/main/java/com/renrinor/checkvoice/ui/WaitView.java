/*
 * Wraps a progress bar and its description text so callers can show, hide or relabel a waiting
 * indicator. Both widgets are looked up either under a given view or from an activity.
 */
package com.renrinor.checkvoice.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrinor.checkvoice.R;

public class WaitView extends MyBaseView {

	public ProgressBar pb;
	public TextView tv_des;
	protected void getDataRefresh() {
	}
	public WaitView(View view) {
		super(view);
	}
	public WaitView(Activity activity){
		super(activity);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void staticFindViewByView() {
	}
	@Override
	public void staticByViewListener() {
		// Looks up both widgets under the wrapped view. Every setter below needs pb and tv_des set
		// by this method or by staticFindViewByActivity first.
		pb = (ProgressBar) view.findViewById(R.id.pg_waite);
		tv_des = (TextView) view.findViewById(R.id.tv_model_progress_waiting_describe);
	}
	public void staticFindViewByActivity() {
		pb = (ProgressBar)activity.findViewById(R.id.pg_waite);
		tv_des = (TextView)activity.findViewById(R.id.tv_model_progress_waiting_describe);
	}
	@Override
	public void staticByActivityListener() {
	}
	
	public void setWaitViewGone(){
		pb.setVisibility(View.GONE);
		tv_des.setVisibility(View.GONE);
	}
	
	public void setWaitViewVisable(){
		pb.setVisibility(View.VISIBLE);
		tv_des.setVisibility(View.VISIBLE);
	}
	
	public void setLoadingText(String text){
		tv_des.setText(text);
	}
	
	/**
	 * Hides only the text and leaves the progress bar as it is.
	 */
	public void setLoadingTextGone(){
		tv_des.setVisibility(View.GONE);
	}
	
	public void setLoadingTextVisable(){
		tv_des.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Has the same effect as setLoadingText.
	 */
	public void setDescribeContent(String content){
		tv_des.setText(content);
	}
	
}
