/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: the stack of open activities.
 */
package com.base.mclibrary.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
