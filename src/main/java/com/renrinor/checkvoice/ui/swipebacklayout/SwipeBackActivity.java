package com.renrinor.checkvoice.ui.swipebacklayout;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.renrinor.checkvoice.common.AppManager;

/**
 * Base of the secondary screens: sets getViewLayoutID() as the content, binds ButterKnife, then
 * runs initView, initEvent and initData. The screen is registered with AppManager while it lives.
 */
public abstract class SwipeBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getViewLayoutID());
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public abstract int getViewLayoutID();

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();
}
