/*
 * Supplies a plain ListView to PullToRefreshBase and registers itself as that list's scroll
 * listener, caching in onScroll whether the end of the list is on screen and firing the last-item
 * listener from onScrollStateChanged. Since the list's scroll listener slot is taken,
 * setOnScrollListener stores the caller's listener and both callbacks are forwarded to it. The
 * footer text methods write to the footer that withLoadMoreView creates, so it must be called
 * first.
 */
package com.renrinor.checkvoice.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.larksmart.sdk.commen.DisplayUtil;

import java.util.List;

/**
 * Pull-to-refresh ListView with an optional load-more footer. The last-item listener fires when
 * scrolling stops with the last row in view; the caller's scroll listener is called after that
 * check.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private TextView loadMoreView;
    private OnLastItemVisibleListener lastItemVisibleListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super because mRefreshableView is built inside the superclass constructor.
        mRefreshableView.setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // An empty list counts as at the top; otherwise the first row must be position 0 with its
        // top not above the top padding, that is, not scrolled partway.
        return mRefreshableView.getChildCount() == 0 || (mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop());
    }

    public void withLoadMoreView() {
        loadMoreView = new TextView(getContext());
        loadMoreView.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(getContext(), 12);
        loadMoreView.setPadding(pad, pad, pad, pad);
        // Added with no data and not selectable; the footer still counts in totalItemCount in
        // onScroll.
        mRefreshableView.addFooterView(loadMoreView, null, false);
        setLoadMoreViewTextPullMoreData();
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The -1 allows one row short of the end, so the last data row counts even when the footer
        // is off screen: 20 rows plus footer give 21, and first 12 with 8 visible gives 20 >= 20.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops, not on every scroll frame, and again on each later stop
        // while the end stays visible.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
            lastItemVisibleListener.onLastItemVisible();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setLoadMoreViewTextPullMoreData() {
        loadMoreView.setText("上拉加载更多");
    }

    public void setLoadMoreViewTextLoading() {
        loadMoreView.setText("正在加载...");
    }

    public void setLoadMoreViewTextError() {
        loadMoreView.setText("加载失败，上拉重试");
    }

    /** a page shorter than MyHttpClient.PAGE_SIZE is the last one */
    public void updateLoadMoreViewText(List<?> list) {
        // A page with fewer rows than PAGE_SIZE, an empty one included, shows the no-more-data
        // text; a full page keeps the pull prompt even if it is the last.
        if (list.size() < MyHttpClient.PAGE_SIZE) {
            loadMoreView.setText("没有更多数据了");
        } else {
            setLoadMoreViewTextPullMoreData();
        }
    }
}
