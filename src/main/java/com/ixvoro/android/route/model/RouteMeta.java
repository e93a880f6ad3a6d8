package com.ixvoro.android.route.model;

import com.ixvoro.android.route.enums.RouteType;

/**
 * A route: its (lower-case) path, its group and the class it opens.
 */
public class RouteMeta {

    private final String path;
    private final String group;
    private final Class<?> destination;
    private final RouteType type;

    private RouteMeta(String path, String group, Class<?> destination, RouteType type) {
        this.path = path;
        this.group = group;
        this.destination = destination;
        this.type = type;
    }

    public static RouteMeta build(String path, String group, Class<?> destination, RouteType type) {
        return new RouteMeta(path, group, destination, type);
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public RouteType getType() {
        return type;
    }
}
