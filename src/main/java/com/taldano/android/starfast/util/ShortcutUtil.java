/*
 * Pins launcher shortcuts that open a given activity, and enables or disables existing pinned ones
 * matched by name. createShortcut first asks hasShortcut whether the launcher already lists that
 * title, then uses ShortcutManager.requestPinShortcut above N_MR1 or the INSTALL_SHORTCUT
 * broadcast otherwise. hasShortcut finds the home app's settings provider through
 * getLauncherAuthority and queries its favorites table by title, so it returns false whenever no
 * such provider is found or the query fails. disableShortcuts and enableShortcuts act only above
 * N_MR1 and do nothing on older systems.
 */
package com.taldano.android.starfast.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ShortcutUtil {

    /**
     * 在系统桌面上创建一个快捷方式
     *
     * @param context   上下文
     * @param name      快捷方式的名称
     * @param cls       需要跳转的页面
     * @param resIconId 快捷方式的图标
     */
    public static void createShortcut(Context context, String name, Class<? extends Activity> cls, int resIconId) {
        // Delegates with a null bundle, so the shortcut intent carries no extras.
        createShortcut(context, name, cls, resIconId, null);
    }

    /**
     * 在系统桌面上创建一个快捷方式
     *
     * @param context   上下文
     * @param name      快捷方式的名称
     * @param cls       需要跳转的页面
     * @param resIconId 快捷方式的图标
     * @param bundle    传递的参数
     */
    public static void createShortcut(Context context, String name, Class<? extends Activity> cls, int resIconId, Bundle bundle) {
        // 需要实现的页面
        Intent shortCutIntent = new Intent(Intent.ACTION_MAIN);
        shortCutIntent.setClassName(context, cls.getName());
        if (bundle != null) {
            shortCutIntent.putExtras(bundle);
        }

        // The duplicate check runs before either creation path, so an existing title only produces
        // the already-created toast; when the launcher provider cannot be read this check never
        // blocks creation.
        if (hasShortcut(context, name)) {
            ToastUtils.show(String.format("【%s】桌面快捷方式已创建", name));
            return;
        }

        // Above N_MR1 means API 26 and later, where requestPinShortcut is available.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
             if (shortcutManager == null) {
                Logger.error("ShortcutUtil", "Create shortcut failed");
                return;
            }
            // The name is used as the shortcut id and as both labels, and the enable and disable
            // methods later match on that long label. A true result means the pin request was
            // accepted; passing null registers no callback for the outcome.
            if (shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(context, name).setShortLabel(name)
                            .setIcon(Icon.createWithResource(context, resIconId))
                            .setIntent(shortCutIntent)
                            .setLongLabel(name).build(),
                    null)) {
                ToastUtils.show(String.format("【%s】桌面快捷方式创建成功", name));
            } else {
                ToastUtils.show(String.format("【%s】桌面快捷方式创建失败", name));
            }
        } else {
            // Older launchers receive a broadcast carrying the name, icon resource and target
            // intent, with duplicate set to false so a second copy is not requested.
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // 是否添加重复快捷方式
            addShortcutIntent.putExtra("duplicate", false);
            // 快捷图标
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, resIconId);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            // 点击快捷方式的动作
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
            context.sendBroadcast(addShortcutIntent);
            // The broadcast returns no result, so success is judged by querying the launcher again
            // at once; if the launcher has not stored the shortcut yet, no toast is shown.
            if (hasShortcut(context, name)) {
                ToastUtils.show(String.format("【%s】桌面快捷方式创建成功", name));
            }
        }
    }

    /**
     * 禁用桌面上的快捷方式
     */
    public static void disableShortcuts(Context context, String name, Class<? extends Activity> cls, String disableMessage) {
        // Each pinned shortcut whose long label equals name is disabled with its own call, and
        // disableMessage is what the system shows when it is tapped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
             if (shortcutManager == null) {
                Logger.error("ShortcutUtil", "Create shortcut failed");
                return;
            }
            List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
            if (!CollectionUtils.isEmpty(shortcuts)) {
                for (ShortcutInfo shortcutInfo : shortcuts) {
                    if (TextUtils.equals(name, shortcutInfo.getLongLabel())) {
                        List<String> disabledIds = new ArrayList<>();
                        disabledIds.add(shortcutInfo.getId());
                        shortcutManager.disableShortcuts(disabledIds, disableMessage);
                    }
                }
            }
        }
    }

    /**
     * 启用桌面上被禁用的快捷方式
     */
    public static void enableShortcuts(Context context, String name) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
             if (shortcutManager == null) {
                Logger.error("ShortcutUtil", "Create shortcut failed");
                return;
            }
            List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
            if (!CollectionUtils.isEmpty(shortcuts)) {
                for (ShortcutInfo shortcutInfo : shortcuts) {
                    // Only shortcuts that are currently disabled and whose long label matches are
                    // re-enabled; enabled ones are skipped.
                    if (!shortcutInfo.isEnabled() && TextUtils.equals(name, shortcutInfo.getLongLabel())) {
                        List<String> disabledIds = new ArrayList<>();
                        disabledIds.add(shortcutInfo.getId());
                        shortcutManager.enableShortcuts(disabledIds);
                    }
                }
            }
        }
    }

    /**
     * 判断桌面是否已经添加了 name
     */
    public static boolean hasShortcut(Context context, String name) {
        long currentTimeMillis = System.currentTimeMillis();
        String uriStr = getLauncherAuthority(context);
        if (uriStr == null) {
            return false;
        }
        currentTimeMillis = System.currentTimeMillis();
        // Any row of the favorites table whose title column equals name counts as present, so
        // shortcuts from other apps with the same title also return true.
        String uri = "content://" + uriStr + "/favorites?notify=true";
        // 判断是否已经添加到桌面
        try {
            Uri CONTENT_URI = Uri.parse(uri);
            Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, " title= ? ", new String[]{name}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        return true;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return false;
    }

    /**
     * 获取桌面启动器设置项 ContentProvider 的 authority
     *
     * @param context 上下文
     */
    private static String getLauncherAuthority(Context context) {
        // Resolves the default home activity, then scans the content providers of its package and
        // returns the authority of the first one whose read permission fits the pattern, or null
        // if none does or no home activity resolves.
        String authority = null;
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        PackageManager manager = context.getPackageManager();
        ResolveInfo resovleInfo = manager.resolveActivity(homeIntent, 0);
        if (resovleInfo == null)
            return authority;
        List<ProviderInfo> infos = manager.queryContentProviders(
                resovleInfo.activityInfo.packageName,
                resovleInfo.activityInfo.applicationInfo.uid, PackageManager.GET_PROVIDERS);
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                ProviderInfo provider = infos.get(i);
                if (provider.readPermission != null) {
                    // Pattern.matches needs the whole string to fit, so the permission must
                    // contain launcher and end with READ_SETTINGS, e.g. a name ending in
                    // launcher.permission.READ_SETTINGS.
                    if (Pattern.matches(".*launcher.*READ_SETTINGS", provider.readPermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return authority;
    }
}
