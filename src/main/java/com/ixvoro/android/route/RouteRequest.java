package com.ixvoro.android.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvoro.android.route.model.RouteMeta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One navigation: the path, its extras, flags and transition, then a terminal call that starts the screen
 * (navigate / navigation / start / open, the *ForResult forms, the ClearTop / ClearTask forms).
 */
public class RouteRequest {

    private final String path;
    private final Bundle extras = new Bundle();
    private int enterAnim = -1;
    private int exitAnim = -1;

    RouteRequest(String path) {
        this.path = path;
    }

    // region extras

    public RouteRequest withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteRequest withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteRequest withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteRequest withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteRequest withStringList(String key, ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public RouteRequest withList(String key, List<? extends Serializable> value) {
        extras.putSerializable(key, value == null ? null : new ArrayList<>(value));
        return this;
    }

    public RouteRequest withBundle(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteRequest withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public RouteRequest with(Bundle bundle) {
        return withBundle(bundle);
    }

    public RouteRequest with(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest with(String key, boolean value) {
        return withBoolean(key, value);
    }

    public RouteRequest with(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest with(String key, Serializable value) {
        return withSerializable(key, value);
    }

    public RouteRequest put(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest put(String key, boolean value) {
        return withBoolean(key, value);
    }

    public RouteRequest put(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest put(String key, Serializable value) {
        return withSerializable(key, value);
    }

    public RouteRequest putExtra(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest putExtra(String key, boolean value) {
        return withBoolean(key, value);
    }

    public RouteRequest putExtra(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest putExtra(String key, Serializable value) {
        return withSerializable(key, value);
    }

    public RouteRequest putString(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest withValue(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest withValue(String key, boolean value) {
        return withBoolean(key, value);
    }

    public RouteRequest withValue(String key, int value) {
        return withInt(key, value);
    }

    public RouteRequest withParam(String key, String value) {
        return withString(key, value);
    }

    public RouteRequest withParam(String key, int value) {
        return withInt(key, value);
    }

    // endregion

    // region terminal calls

    public void navigation() {
        go(null, -1, 0);
    }

    public void navigation(Context context) {
        go(context, -1, 0);
    }

    public void navigation(Activity activity, int requestCode) {
        go(activity, requestCode, 0);
    }

    public void navigationForResult(Activity activity, int requestCode) {
        go(activity, requestCode, 0);
    }

    public void navigationClearTop() {
        go(null, -1, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public void navigationClearTask() {
        go(null, -1, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void navigate() {
        navigation();
    }

    public void navigate(Context context) {
        navigation(context);
    }

    public void navigate(Activity activity, int requestCode) {
        navigation(activity, requestCode);
    }

    public void navigateForResult(Activity activity, int requestCode) {
        navigation(activity, requestCode);
    }

    public void navigateClearTask() {
        navigationClearTask();
    }

    public void start() {
        navigation();
    }

    public void start(Context context) {
        navigation(context);
    }

    public void startForResult(Activity activity, int requestCode) {
        navigation(activity, requestCode);
    }

    public void open() {
        navigation();
    }

    public void openFrom(Activity activity) {
        navigation(activity);
    }

    public void openForResult(Activity activity, int requestCode) {
        navigation(activity, requestCode);
    }

    // endregion

    /**
     * Starts the route's screen from the given context, else from the topmost activity, else from the
     * application (in a new task). A path no table holds starts nothing.
     */
    private void go(Context from, int requestCode, int extraFlags) {
        RouteMeta meta = Router.find(path);
        if (meta == null) {
            Log.w("Router", "no route for " + path);
            return;
        }
        Context context = from != null ? from : ActivityStack.getInstance().top();
        if (context == null) {
            context = Router.getContext();
        }
        Intent intent = new Intent(context, meta.getDestination());
        intent.putExtras(extras);
        intent.addFlags(extraFlags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        if (enterAnim != -1 && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
