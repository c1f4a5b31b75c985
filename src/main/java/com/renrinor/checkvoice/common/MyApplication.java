/*
 * Application subclass kept as a static singleton so code without a Context can reach the shared
 * notice info and the download flag. instance is set in onCreate, so getInstance returns null
 * before the application has been created.
 */
package com.renrinor.checkvoice.common;

import android.app.Application;

import com.renrinor.checkvoice.model.QueryActivityAlartinfo;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 活动预告，MainActivity 启动时从服务器获取；获取前不提醒
     */
    public QueryActivityAlartinfo queryActivityAlartinfo = new QueryActivityAlartinfo("", "", "", "", false);

    // 是否正在下载新版本
    private volatile boolean download;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        // The field is volatile, so a value written here on one thread is seen by isDownload on
        // another.
        this.download = download;
    }
}
