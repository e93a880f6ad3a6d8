/*
 * Adds one route, "/photo/FullWidthPhotoActivity", under group "photo", with its lowercase form
 * passed to RouteMeta.build.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.photo.FullWidthPhotoActivity;

import java.util.Map;

public class BestRoute$$Group$$photo implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/photo/FullWidthPhotoActivity", RouteMeta.build("/photo/fullwidthphotoactivity", "photo", FullWidthPhotoActivity.class, RouteType.ACTIVITY));
  }
}
