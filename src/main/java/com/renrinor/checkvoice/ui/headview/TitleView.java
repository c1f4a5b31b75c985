/*
 * Wires the shared title bar found in an activity: the back icon calls the activity's
 * onBackPressed, and the left and right texts forward clicks to a TitleViewListener. The setters
 * change the texts and their visibility after construction. Views are found and click handlers
 * attached inside the superclass constructor, before listener is stored.
 */
package com.renrinor.checkvoice.ui.headview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.ui.MyBaseView;

/**
 * The title bar (layout model_title) included at the top of a screen.
 */
public class TitleView extends MyBaseView {

    private ImageView iv_menu;
    private TextView tv_left, tv_center, tv_right;
    private TitleViewListener listener;

    public TitleView(Activity activity, TitleViewListener listener) {
        // super(activity) finds the views and attaches click handlers first; listener is assigned
        // after, which is fine since no click can arrive during construction.
        super(activity);
        this.listener = listener;
    }

    /**
     * The view-based form is never used by this class's constructor, so both view hooks stay
     * empty.
     */
    @Override
    public void staticFindViewByView() {
    }

    @Override
    public void staticByViewListener() {
    }

    @Override
    public void staticFindViewByActivity() {
        iv_menu = (ImageView) activity.findViewById(R.id.model_title_iv_menu);
        tv_left = (TextView) activity.findViewById(R.id.model_title_tv_left);
        // tv_center gets no click handler; it only shows text.
        tv_center = (TextView) activity.findViewById(R.id.model_title_tv_center);
        tv_right = (TextView) activity.findViewById(R.id.model_title_tv_right);
    }

    @Override
    public void staticByActivityListener() {
        iv_menu.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void getDataRefresh() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_title_iv_menu:
                // Going through onBackPressed lets an activity override apply, such as
                // MainActivity's exit dialog.
                activity.onBackPressed();
                break;
            case R.id.model_title_tv_left:
                listener.onClickLeftMenuViewOption();
                break;
            case R.id.model_title_tv_right:
                listener.onClickRightViewOption();
                break;
            default:
                break;
        }
    }

    public void setBackImgViewInVisable() {
        iv_menu.setVisibility(View.INVISIBLE);
    }

    public void setLeftTitleVisibility(int visibility) {
        tv_left.setVisibility(visibility);
    }

    public void setTitle(String title) {
        // Writes to the left text, not the center one; setCenterTitle sets that.
        tv_left.setText(title);
    }

    public void setCenterTitle(String title) {
        tv_center.setText(title);
    }

    public void setSaveText(String text) {
        tv_right.setText(text);
        // Also makes the right text visible, so calling it shows a hidden right text.
        tv_right.setVisibility(View.VISIBLE);
    }
}
