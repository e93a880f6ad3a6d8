/*
 * Keeps a process-wide static list of activities so finishAll can call finish on each registered
 * one; clear empties the list without finishing any.
 */
package com.selmerex.android.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for(Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 清空Activity
     */
    public static void clear() {
        activities.clear();
    }
}
