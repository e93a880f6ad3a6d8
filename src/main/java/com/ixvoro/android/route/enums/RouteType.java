package com.ixvoro.android.route.enums;

/**
 * Kind of target a route points at. The route tables map every path to an activity.
 */
public enum RouteType {
    ACTIVITY
}
