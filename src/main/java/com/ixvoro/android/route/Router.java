package com.ixvoro.android.route;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Opens screens by path ("/group/.../NameActivity"). The tables are the generated classes
 * routes.BestRoute$$Group$$&lt;group&gt;, loaded by name the first time a path of their group is asked for.
 */
public class Router {

    private static final String TAG = "Router";
    private static final String GROUP_CLASS_PREFIX = "com.ixvoro.android.route.routes.BestRoute$$Group$$";

    private static final Map<String, RouteMeta> atlas = new HashMap<>();
    private static final Set<String> loadedGroups = new HashSet<>();
    private static Context context;

    /**
     * Called once by the application: keeps its context for calls made without one and starts tracking
     * the activities in {@link ActivityStack}.
     */
    public static void init(Application application) {
        context = application;
        ActivityStack.getInstance().attach(application);
    }

    public static RouteRequest build(String path) {
        return new RouteRequest(path);
    }

    public static RouteRequest to(String path) {
        return build(path);
    }

    static Context getContext() {
        return context;
    }

    /**
     * The route of a path, or null when its group has no table or the table holds no such path.
     */
    static synchronized RouteMeta find(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            return null;
        }
        String group = path.substring(1, path.indexOf('/', 1)).toLowerCase();
        if (loadedGroups.add(group)) {
            try {
                RouteGroup table = (RouteGroup) Class.forName(GROUP_CLASS_PREFIX + group)
                        .getDeclaredConstructor().newInstance();
                table.loadInto(atlas);
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w(TAG, "no route table for group " + group + ": " + e);
            }
        }
        RouteMeta meta = atlas.get(path);
        if (meta == null) {
            String lower = path.toLowerCase();
            for (RouteMeta m : atlas.values()) {
                if (lower.equals(m.getPath())) {
                    return m;
                }
            }
        }
        return meta;
    }
}
