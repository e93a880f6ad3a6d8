package com.ixvoro.android.route.template;

import com.ixvoro.android.route.model.RouteMeta;

import java.util.Map;

/**
 * One group of routes (the first path segment); its table puts each path of the group into the atlas.
 */
public interface RouteGroup {

    void loadInto(Map<String, RouteMeta> atlas);
}
