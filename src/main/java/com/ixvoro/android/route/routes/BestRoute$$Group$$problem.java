/*
 * Adds the nine "problem" routes to the caller's map. Three screens from the problem package root
 * sit directly under "/problem", and the rest get one or two segments that match their
 * sub-package. Each value is built from the lowercase key, group "problem" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.problem.ProblemMainActivity;
import com.taldano.android.starfast.ui.problem.ProblemUploadDetailActivity;
import com.taldano.android.starfast.ui.problem.TakePhotoSingleActivity;
import com.taldano.android.starfast.ui.problem.batch.BatchProblemActivity;
import com.taldano.android.starfast.ui.problem.edit.ProblemBillEditActivity;
import com.taldano.android.starfast.ui.problem.list.ProblemListActivity;
import com.taldano.android.starfast.ui.problem.template.ProblemTemplateActivity;
import com.taldano.android.starfast.ui.problem.template.edit.ProblemTemplateEditActivity;
import com.taldano.android.starfast.ui.problem.uploadrecord.ProblemUploadRecordActivity;

import java.util.Map;

public class BestRoute$$Group$$problem implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ProblemMainActivity, ProblemUploadDetailActivity and TakePhotoSingleActivity are the only
    // routes here without a sub-segment.
    atlas.put("/problem/ProblemMainActivity", RouteMeta.build("/problem/problemmainactivity", "problem", ProblemMainActivity.class, RouteType.ACTIVITY));
    atlas.put("/problem/ProblemUploadDetailActivity", RouteMeta.build("/problem/problemuploaddetailactivity", "problem", ProblemUploadDetailActivity.class, RouteType.ACTIVITY));
    atlas.put("/problem/TakePhotoSingleActivity", RouteMeta.build("/problem/takephotosingleactivity", "problem", TakePhotoSingleActivity.class, RouteType.ACTIVITY));
    // Worked example: "/problem/batch/BatchProblemActivity" becomes
    // "/problem/batch/batchproblemactivity".
    atlas.put("/problem/batch/BatchProblemActivity", RouteMeta.build("/problem/batch/batchproblemactivity", "problem", BatchProblemActivity.class, RouteType.ACTIVITY));
    atlas.put("/problem/edit/ProblemBillEditActivity", RouteMeta.build("/problem/edit/problembilleditactivity", "problem", ProblemBillEditActivity.class, RouteType.ACTIVITY));
    atlas.put("/problem/list/ProblemListActivity", RouteMeta.build("/problem/list/problemlistactivity", "problem", ProblemListActivity.class, RouteType.ACTIVITY));
    atlas.put("/problem/template/ProblemTemplateActivity", RouteMeta.build("/problem/template/problemtemplateactivity", "problem", ProblemTemplateActivity.class, RouteType.ACTIVITY));
    // This is the only two-level nesting in the group, template/edit, which mirrors the class's
    // problem.template.edit package.
    atlas.put("/problem/template/edit/ProblemTemplateEditActivity", RouteMeta.build("/problem/template/edit/problemtemplateeditactivity", "problem", ProblemTemplateEditActivity.class, RouteType.ACTIVITY));
    // The key segment "uploadrecord" matches the package; the built path is
    // "/problem/uploadrecord/problemuploadrecordactivity".
    atlas.put("/problem/uploadrecord/ProblemUploadRecordActivity", RouteMeta.build("/problem/uploadrecord/problemuploadrecordactivity", "problem", ProblemUploadRecordActivity.class, RouteType.ACTIVITY));
  }
}
