/*
 * Process-wide registry of live activities, filled by BaseFragmentActivity's onCreate and emptied
 * by its onDestroy. The newest entry counts as the current activity, and finishAllActivity
 * finishes every registered one at once.
 */
package com.renrinor.checkvoice.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the living activities; the last one added is the current one.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        // Created lazily without locking; the callers shown are activity lifecycle methods, which
        // run on the main thread.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Iterates a copy so the stack may change while finishing, as removeActivity does once a
        // finished activity is destroyed.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Cleared at once, so currentActivity returns null even before the finished activities
        // reach onDestroy.
        activityStack.clear();
    }

    /**
     * 退出应用：结束所有界面（不结束进程）
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
