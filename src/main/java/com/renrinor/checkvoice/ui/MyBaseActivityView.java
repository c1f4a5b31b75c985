/*
 * Base for activity-backed view helpers. The constructor stores the activity and then runs
 * initView, which calls the four abstract find and listener hooks in a fixed order.
 */
package com.renrinor.checkvoice.ui;

import android.view.View;

import com.renrinor.checkvoice.activity.BaseFragmentActivity;

public abstract class MyBaseActivityView implements View.OnClickListener{

    protected BaseFragmentActivity activity;
    /**
     * activity is assigned before initView, so the hooks can use it, but subclass field
     * initializers have not run yet when the hooks are called.
     */
    public MyBaseActivityView(BaseFragmentActivity activity) {
		this.activity=activity;
		initView();
	}
	public void initView() {
		staticFindView();
		staticListener();
		FindMyView();
		FindMyListener();
    }
	/**
	 * 静态的布局文件查找
	 */
	public abstract void staticFindView();
	/**
	 * 静态的事件监听
	 */
	public abstract void staticListener();
	/**
	 * 手写代码生成的布局文件查找
	 */
	public abstract void FindMyView();
	/**
	 * 手写代码的事件监听
	 */
	public abstract void FindMyListener();
	/**
	 * 加载你要获取的数据
	 */
	protected abstract void getDataRefresh();
	
}
