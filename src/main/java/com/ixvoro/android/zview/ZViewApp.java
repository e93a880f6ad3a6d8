/*
 * Holds one process-wide SDK object that must be set up through initializeApp before its getters
 * are used, since each getter throws IllegalStateException until then. Setup keeps the application
 * context, reads or creates an installation id in a private preferences file, and builds an
 * Options snapshot of app, OS and device details. The initialized flag is set only after all of
 * that succeeds, so a failed setup leaves the getters throwing and a later call can retry.
 */
package com.ixvoro.android.zview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 代表 SDK 的入口点
 */
public final class ZViewApp {
    // 为存储安装 ID 定义首选键
    public static final String PREF_KEY_INSTALLATION_ID = "zview.installation.id";
    // 为单例实例定义延迟加载的 Holder 类
    private static final class InstanceHolder {
        /**
         * The JVM creates this once, on the first getInstance call, because class initialization
         * of the holder runs only once.
         */
        private static final ZViewApp instance = new ZViewApp();
    }

    private final AtomicBoolean initialized = new AtomicBoolean();

    // 为 api 调用的数据传输初始化选项
    private Options options;

    // 应用程序上下文
    private Context appContext;

    /**
     * Shared guard for all three getters.
     */
    private void ensureInitialized() throws IllegalStateException {
        if (!initialized.get()) {
            throw new IllegalStateException("ZViewApp is not initialized.");
        }
    }

    public static ZViewApp getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化单例对象
     *
     * @param context Context of Android app
     */
    public static synchronized boolean initializeApp(Context context) {
        // 检查是否为应用程序上下文，如果 ApplicationContext 不为 null，则返回 ApplicationContext。否则，返回原始 Context。
        if (context.getApplicationContext() != null) {
            // The stored context is then the application's own rather than the caller's, such as
            // an Activity.
            context = context.getApplicationContext();
        }

        ZViewApp instance = getInstance();
        // Setup runs under the class lock and the flag is set only after it succeeds. Later calls
        // return true without redoing it.
        if (!instance.initialized.get()) {
            try {
                instance.appContext = context;
                SharedPreferences pre = context.getSharedPreferences("com.ixvoro.android.zview", Context.MODE_PRIVATE);
                String installationId = pre.getString(PREF_KEY_INSTALLATION_ID, null);

                // A blank or whitespace-only id is replaced as well. apply writes in the
                // background, and the new id is used at once from the local variable.
                if (installationId == null || installationId.trim().isEmpty()) {
                    installationId = UUID.randomUUID().toString().toLowerCase();
                    pre.edit().putString(PREF_KEY_INSTALLATION_ID, installationId).apply();
                }
                instance.options = new Options(context, installationId);
                instance.initialized.set(true);
            } catch (Exception e) {
                // The flag was never set on this path, so the getters keep throwing. appContext
                // may stay assigned, but it cannot be read until a later call succeeds.
                instance.initialized.set(false);
                return false;
            }
        }
        return true;
    }

    /**
     * @return The Android Application Context.
     */
    public Context getApplicationContext() {
        ensureInitialized();
        return appContext;
    }

    public Options getOptions() {
        ensureInitialized();
        return options;
    }

    public SharedPreferences getPreferences() {
        ensureInitialized();
        // This is the same file that initializeApp uses, so the installation id key can be read
        // here.
        return appContext.getSharedPreferences("com.ixvoro.android.zview", Context.MODE_PRIVATE);
    }

    /**
     * 该对象包含构建数据时使用的值
     * 因为在应用程序的生命周期内，这些值不会改变，所以它们是恒定的
     */
    public static class Options {
        public final String appVersion; // 从 manifest 读取的应用版本
        public final String brand;
        public final String deviceName;
        public final String installationId; // 在新安装应用的情况下生成的新 id
        public final String osVersion;  // 系统 SDK 版本号
        public final String packageName;
        public final String sdkVersion; // The ZView library 的版本

        public Options(Context context, String installationId) {
            this.installationId = installationId;
            this.packageName = context.getPackageName();
            this.sdkVersion = "2.6.0";

            // context.getPackageName() 获取当前应用程序的软件包名称
            // getPackageInfo 获取应用程序的版本信息
            // 再通过添加参数 flag 来获取指定的内容。例如，PackageManager.GET_ACTIVITIES 指定为返回活动信息
            String appVersion;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    // For example, versionName "1.2" with versionCode 5 gives "1.2(5)".
                    appVersion = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
                } else {
                    appVersion = "";
                }
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = "";
            }
            this.appVersion = appVersion;

            // This is the API level as a decimal string, for example 33 gives "33".
            this.osVersion = Build.VERSION.SDK_INT + "";

            String brand = Build.BRAND;
            // A null or empty brand becomes "UNKNOWN", and any other brand is upper-cased.
            this.brand = TextUtils.isEmpty(brand) ? "UNKNOWN" : brand.toUpperCase();

            this.deviceName = buildDeviceName();
        }

        /**
         * Upper-cases the first letter after the start and after each whitespace character,
         * leaving all other characters as they are. Leading non-letters do not use up that turn,
         * so "1plus x" becomes "1Plus X" and "galaxy s21" becomes "Galaxy S21". A null or empty
         * input is returned unchanged.
         */
        private static String capitalizeWords(String str) {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            char[] arr = str.toCharArray();
            boolean active = true;
            // StringBuilder 是非线程安全的，但是效率要比 StringBuffer 高
            StringBuilder sb = new StringBuilder();
            for (char c : arr) {
                if (active && Character.isLetter(c)) {
                    sb.append(Character.toUpperCase(c));
                    active = false;
                } else {
                    if (Character.isWhitespace(c)) {
                        active = true;
                    }
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        private static String buildDeviceName() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // The check is case-sensitive. If the model already begins with the manufacturer, only
            // the model is used, to avoid repeating it. Otherwise the model is appended
            // uncapitalized, for example "google" and "Pixel 7" give "Google Pixel 7".
            if (model.startsWith(manufacturer)) {
                return capitalizeWords(model);
            } else {
                return capitalizeWords(manufacturer) + ' ' + model;
            }
        }
    }
}
