/*
 * Adds the seven routes of the "care" group, covering customer and tag screens, to the caller's
 * map. Each put pairs a mixed-case key with a RouteMeta built from the same path in lowercase, the
 * group "care", the activity class and RouteType.ACTIVITY. The key segments after "/care" follow
 * each class's package below ui.care.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.care.customer.CustomerSearchActivity;
import com.taldano.android.starfast.ui.care.customer.detail.CustomerDetailActivity;
import com.taldano.android.starfast.ui.care.customer.edit.CustomerEditActivity;
import com.taldano.android.starfast.ui.care.tag.TagListActivity;
import com.taldano.android.starfast.ui.care.tag.edit.TagUpdateActivity;
import com.taldano.android.starfast.ui.care.tag.manage.TagManageActivity;
import com.taldano.android.starfast.ui.care.tag.sort.TagSortActivity;

import java.util.Map;

/**
 * Every route written here carries "care" as its group, which matches the first segment of each
 * key.
 */
public class BestRoute$$Group$$care implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/care/customer/CustomerSearchActivity", RouteMeta.build("/care/customer/customersearchactivity", "care", CustomerSearchActivity.class, RouteType.ACTIVITY));
    atlas.put("/care/customer/detail/CustomerDetailActivity", RouteMeta.build("/care/customer/detail/customerdetailactivity", "care", CustomerDetailActivity.class, RouteType.ACTIVITY));
    atlas.put("/care/customer/edit/CustomerEditActivity", RouteMeta.build("/care/customer/edit/customereditactivity", "care", CustomerEditActivity.class, RouteType.ACTIVITY));
    // Tag routes start at "/care/tag", and the deeper edit, manage and sort screens add one more
    // segment, as in "/care/tag/edit/TagUpdateActivity".
    atlas.put("/care/tag/TagListActivity", RouteMeta.build("/care/tag/taglistactivity", "care", TagListActivity.class, RouteType.ACTIVITY));
    atlas.put("/care/tag/edit/TagUpdateActivity", RouteMeta.build("/care/tag/edit/tagupdateactivity", "care", TagUpdateActivity.class, RouteType.ACTIVITY));
    atlas.put("/care/tag/manage/TagManageActivity", RouteMeta.build("/care/tag/manage/tagmanageactivity", "care", TagManageActivity.class, RouteType.ACTIVITY));
    atlas.put("/care/tag/sort/TagSortActivity", RouteMeta.build("/care/tag/sort/tagsortactivity", "care", TagSortActivity.class, RouteType.ACTIVITY));
  }
}
