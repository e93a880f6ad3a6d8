package com.selmerex.android.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's open screens, so one can close all the others.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    /** Finishes every registered screen except the given one. */
    public void finishAll(Activity except) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != except && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        if (except != null) {
            activities.add(except);
        }
    }
}
