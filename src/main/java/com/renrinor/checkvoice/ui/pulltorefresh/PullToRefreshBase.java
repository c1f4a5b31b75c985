/*
 * Splits a drag between interception and handling: onInterceptTouchEvent records the down position
 * and claims the gesture once the finger moves down past the touch slop while the subclass reports
 * its child at the top, after which onTouchEvent sizes the header by half the drag. Subclasses
 * supply the child through createRefreshableView and the at-top test through isReadyForPull. While
 * refreshing is true no gesture is claimed, until onRefreshComplete collapses the header.
 */
package com.renrinor.checkvoice.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.larksmart.sdk.commen.DisplayUtil;

/**
 * A vertical layout with a refresh header above a refreshable view. Pulling down while the view
 * is at its top shows the header; releasing past the threshold fires the refresh listener, and
 * the header stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The drag is divided by this: a 240 px drag makes a 120 px header.
     */
    private static final float FRICTION = 2f;

    protected final T mRefreshableView;
    private final TextView header;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener<T> refreshListener;
    private float downY;
    private boolean pulling, refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sixty dp in pixels, used both as the release threshold and as the header height while
        // refreshing.
        threshold = DisplayUtil.dip2px(getContext(), 60);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        // The header starts at height 0 and gone; setHeaderHeight is what changes it afterwards.
        addView(header, LayoutParams.MATCH_PARENT, 0);
        // Called from this constructor, before subclass fields are initialized, so implementations
        // must not depend on them.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 makes the child take all the space below the header.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** whether the refreshable view is scrolled to its top */
    protected abstract boolean isReadyForPull();

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // No interception during a refresh, so the child scrolls normally until
            // onRefreshComplete.
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop counts; upward or small moves stay with the
                // child.
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
        }
        // Once this returns true, the child receives ACTION_CANCEL and the rest of the gesture
        // comes to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return false;
        }
        // Dragging back above the start point clamps the height to zero.
        int height = (int) (Math.max(0, ev.getY() - downY) / FRICTION);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                header.setText(height >= threshold ? "松开立即刷新" : "下拉可以刷新");
                setHeaderHeight(height);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // With a 180 px threshold, a 400 px drag gives 200 and refreshes on lift while 300
                // px gives 150 and collapses; a cancel never refreshes.
                if (height >= threshold && ev.getAction() == MotionEvent.ACTION_UP && refreshListener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    // The header snaps to the threshold height and stays there until
                    // onRefreshComplete.
                    setHeaderHeight(threshold);
                    refreshListener.onRefresh(this);
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        // A zero height also sets GONE, so the collapsed header takes no space.
        header.setVisibility(height > 0 ? VISIBLE : GONE);
        header.requestLayout();
    }
}
