/*
 * A single process-wide stack of Activity references whose top is treated as the current activity.
 * Finishing removes the entry first and calls finish() only when the activity is not already
 * finishing. The by-class and finish-all variants walk a copy of the stack, because each
 * finishActivity call removes from it during the loop.
 */
package com.dralero.ds_shop.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities: BaseActivity and BasicActivity add themselves when created and
 * remove themselves when destroyed.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        // lastElement would throw on an empty stack, so callers get null instead.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
