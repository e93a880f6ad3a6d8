/*
 * Builds the list of share targets for an intent from the installed activities that can handle it,
 * and pins two specific activities to the top. The query result is scanned once. Entries matching
 * the hard-coded package and activity pairs are held aside, and every other entry becomes an
 * AppItem in query order. The held entries are then inserted at the front.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.selmerex.android.model.AppItem;

import java.util.ArrayList;
import java.util.List;

public class ShareAppUtils {
    public static ArrayList<AppItem> getShareTargets(Context context, Intent intent) {
        ArrayList<AppItem> itemInfos = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // 获取分享的所有应用
        List<ResolveInfo> infos = queryActivities(context, intent);
        // Returns null, not an empty list, when the query yields no list.
        if (infos == null) {
            return null;
        }
        boolean hasWXFriends = false;
        String wxName = "";
        Drawable wxIcon = null;
        boolean hasQQ = false;
        String qqName = "";
        Drawable qqIcon = null;

        for (ResolveInfo ri : infos) {
            // If several entries matched the same pair, the last one's label and icon would win;
            // only one pinned item is added per pair.
            if ("com.tencent.mm".equals(ri.activityInfo.packageName) && "com.tencent.mm.ui.tools.ShareImgUI".equals(ri.activityInfo.name)) {
                hasWXFriends = true;
                wxName = ri.loadLabel(packageManager).toString();
                wxIcon = ri.loadIcon(packageManager);
            } else if ("com.tencent.mobileqq".equals(ri.activityInfo.packageName) && "com.tencent.mobileqq.activity.JumpActivity".equals(ri.activityInfo.name)) {
                hasQQ = true;
                qqName = ri.loadLabel(packageManager).toString();
                qqIcon = ri.loadIcon(packageManager);
            } else {
                AppItem item = new AppItem();
                // Title holds the package name, subtitle the activity class name and packageName
                // the visible label, the same layout the pinned items use below.
                item.setTitle(ri.activityInfo.packageName);
                item.setSubtitle(ri.activityInfo.name);
                item.setPackageName(ri.loadLabel(packageManager).toString());
                item.setIcon(ri.loadIcon(packageManager));
                itemInfos.add(item);
            }
        }
        if (hasWXFriends) {
            AppItem wxItem = new AppItem();
            wxItem.setTitle("com.tencent.mm");
            wxItem.setSubtitle("com.tencent.mm.ui.tools.ShareImgUI");
            wxItem.setPackageName(wxName);
            wxItem.setIcon(wxIcon);
            itemInfos.add(0, wxItem);
        }

        // Resulting order: with both pinned, the hasWXFriends item sits at index 0 and the hasQQ
        // item at index 1. With only hasQQ, its item takes index 0. The rest follow.
        if (hasWXFriends && hasQQ) {
            AppItem qqItem = new AppItem();
            qqItem.setTitle("com.tencent.mobileqq");
            qqItem.setSubtitle("com.tencent.mobileqq.activity.JumpActivity");
            qqItem.setPackageName(qqName);
            qqItem.setIcon(qqIcon);
            itemInfos.add(1, qqItem);
        }
        if (!hasWXFriends && hasQQ) {
            AppItem qqItem = new AppItem();
            qqItem.setTitle("com.tencent.mobileqq");
            qqItem.setSubtitle("com.tencent.mobileqq.activity.JumpActivity");
            qqItem.setPackageName(qqName);
            qqItem.setIcon(qqIcon);
            itemInfos.add(0, qqItem);
        }
        return itemInfos;
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        // 获取分享的所有应用
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 returns every matching activity, not only those in the default category.
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        return infos;
    }
}
