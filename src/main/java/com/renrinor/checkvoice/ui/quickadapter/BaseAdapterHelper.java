/*
 * Each row view carries its helper in its tag. get either inflates a fresh row and stores the new
 * helper there, or casts a recycled view's tag back to the helper, then records the position.
 * getView looks a child up with findViewById once and keeps it by id, so convert code can set text
 * and listeners on every bind without searching the view tree again.
 */
package com.renrinor.checkvoice.ui.quickadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one row view of a QuickAdapter and caches its child views. A recycled row keeps its
 * helper, which is told the row's new position on each bind.
 */
public class BaseAdapterHelper {

    /**
     * Lives as long as the row, so a recycled row reuses its earlier lookups.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must be a row built here, because its tag is cast straight back
        // to the helper.
        BaseAdapterHelper helper = convertView == null
                ? new BaseAdapterHelper(context, parent, layoutId) : (BaseAdapterHelper) convertView.getTag();
        helper.position = position;
        return helper;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String value) {
        ((TextView) getView(viewId)).setText(value);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public int getPosition() {
        return position;
    }
}
