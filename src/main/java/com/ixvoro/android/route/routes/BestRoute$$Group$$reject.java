/*
 * Adds two "reject" routes whose classes come from manage.reject packages. The two keys share the
 * final name TemplateActivity and differ only in the "edit" segment.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.manage.reject.TemplateActivity;
import com.taldano.android.starfast.ui.manage.reject.edit.TemplateEditActivity;

import java.util.Map;

public class BestRoute$$Group$$reject implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reject/TemplateActivity", RouteMeta.build("/reject/templateactivity", "reject", TemplateActivity.class, RouteType.ACTIVITY));
    // Although the key ends in TemplateActivity, this route resolves to TemplateEditActivity; it
    // stays a separate entry because "/reject/edit/" makes the key distinct.
    atlas.put("/reject/edit/TemplateActivity", RouteMeta.build("/reject/edit/templateactivity", "reject", TemplateEditActivity.class, RouteType.ACTIVITY));
  }
}
