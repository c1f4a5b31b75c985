/*
 * Base for view holders that look up child views and attach click listeners as soon as they are
 * constructed, from either a root view or an activity; only the field matching the constructor
 * used is set, and the other stays null.
 */
package com.renrinor.checkvoice.ui;

import android.app.Activity;
import android.view.View;

public abstract class MyBaseView implements View.OnClickListener {

    protected View view;
    protected Activity activity;

    public MyBaseView(View view) {
        this.view = view;
        // These run from the superclass constructor, before any subclass field is assigned, so
        // they cannot use subclass fields.
        staticFindViewByView();
        staticByViewListener();
    }

    public MyBaseView(Activity activity) {
        this.activity = activity;
        staticFindViewByActivity();
        staticByActivityListener();
    }

    /**
     * 通过 view 查找布局
     */
    public abstract void staticFindViewByView();

    public abstract void staticByViewListener();

    /**
     * 通过 activity 查找布局
     */
    public abstract void staticFindViewByActivity();

    public abstract void staticByActivityListener();

    /**
     * 加载你要获取的数据
     */
    protected abstract void getDataRefresh();
}
