/*
 * Builds a ScrollView holding a vertical LinearLayout whose first child is the header FrameLayout;
 * callers put the zoom view at the back of the header, a header view above it and content after
 * the header. A downward drag past the slop while the scroll view is at its top is claimed, the
 * header's height at that moment is saved, and each move sets the header to that base plus half
 * the drag. Release or cancel restores wrap_content.
 */
package com.renrinor.checkvoice.ui.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding a header (the zoom view behind the header view) followed by the content.
 * Pulling down while scrolled to the top stretches the header, so the zoom view grows; it springs
 * back on release.
 */
public class PullToZoomScrollViewEx extends FrameLayout {

    /**
     * A 300 px drag adds 150 px to the header.
     */
    private static final float FRICTION = 2f;

    private final ScrollView rootView;
    private final LinearLayout container;
    private final FrameLayout headerContainer;
    private final int touchSlop;
    private float downY;
    private int headerHeight;
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = new ScrollView(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        container.addView(headerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setZoomView(View view) {
        // Index 0 puts the zoom view beneath anything already in the header; MATCH_PARENT makes it
        // fill the stretched header.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        // The header view wraps its content, so it gives the header its natural height while the
        // zoom view only fills.
        headerContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setScrollContentView(View view) {
        // Content views are appended below the header in call order.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ScrollView getPullRootView() {
        return rootView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && rootView.getScrollY() == 0) {
                    zooming = true;
                    // Captured when the pull is claimed; interception stops after that, so the
                    // base height stays fixed for the rest of the gesture.
                    headerHeight = headerContainer.getHeight();
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and cancels the scroll
        // view's own handling of it.
        return zooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) {
            return false;
        }
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A 400 px header dragged 200 px becomes 500 px; dragging back above the start
                // clamps to the base height.
                lp.height = headerHeight + (int) (Math.max(0, ev.getY() - downY) / FRICTION);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                // Wrap_content snaps back to the natural height at once, with no animation.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        // Reapplying the params makes the new height take effect on the next layout.
        headerContainer.setLayoutParams(lp);
        return true;
    }
}
