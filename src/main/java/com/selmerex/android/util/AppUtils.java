/*
 * Groups static helpers for courier logos, shipping staleness, preference storage and bitmaps.
 * Every preference helper opens the same private SharedPreferences file. The logged-in user lives
 * in that file as JSON under one key, so saveUser, getUser, isLoggedIn and clearUser all go
 * through saveString, getString2 and remove on that key. The bitmap helpers each handle their own
 * file or stream and report failure by null or false.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selmerex.android.AppResources;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {


    /**
     * Does nothing when any argument is null; any company constant without its own case gets the
     * default logo.
     */
    public static void setCompanyLogo(Context context, ExpCompanyEnum company, ImageView logo){
        if(context == null || company == null || logo == null){
            return;
        }
        switch (company) {
            case ZTO:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.ztoLogo));
                break;
            case YTO:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.ytoLogo));
                break;
            case SF:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.sfLogo));
                break;
            case EMS:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.emsLogo));
                break;
            case TTKDEX:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.ttkdexLogo));
                break;
            case FAST:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.fastLogo));
                break;
            case ZJS:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.zjsLogo));
                break;
            case UC:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.ucLogo));
                break;
            case STO:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.stoLogo));
                break;
            case QFKD:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.qfkdLogo));
                break;
            case POSTB:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.postbLogo));
                break;
            case GTO:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.gtoLogo));
                break;
            case YUNDA:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.yundaLogo));
                break;
            case DBKD:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.dbkdLogo));
                break;
            default:
                logo.setImageDrawable(context.getResources().getDrawable(AppResources.DrawableRes.defaultLogo));
                break;
        }
    }

    /**
     * A null request, or a status of TRANSIT or SIGNED, is not stale. NOMESSAGE turns stale once
     * its last update is at least 3 whole days old. Every other status, including a null status,
     * is stale at once.
     */
    public static boolean isStaleRequest(ShippingRequest request){
        if(request != null){
            if(request.getShippingStatus() == ShippingStatus.TRANSIT || request.getShippingStatus() == ShippingStatus.SIGNED){
                return false;
            }else{
                if(request.getShippingStatus() == ShippingStatus.NOMESSAGE){
                    // Example: a last update 71 hours ago gives 2 days, so the request is not
                    // stale; at 72 hours it gives 3 and turns stale.
                    int diffDays = daysBetween(request.getLastUpdateTime(), new Date());
                    return diffDays >= 3;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Counts whole 24-hour spans of elapsed milliseconds, truncated toward zero, not calendar-day
     * changes, so 23:00 to 01:00 the next day is 0; a dateTo before dateFrom gives a negative
     * count.
     */
    public static int daysBetween(Date dateFrom, Date dateTo){
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateFrom);
        long time1 = cal.getTimeInMillis();
        cal.setTime(dateTo);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    /**
     * All preference keys share one namespace in this file; commit writes synchronously and its
     * success flag is not checked.
     */
    public static void saveInt(String key, int value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.ziniu.mobile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }


    /**
     * 判断当前登陆的用户是否主用户
     * @param user 当前缓存的账户信息
     * @return 是主账号则返回true, 反之返回false
     */
    public static boolean isSameUser(User user){
        if(user == null) return false;
        // A missing id or mainId counts as the main account; otherwise the two ids are compared as
        // long values, so equal numbers match even in distinct Long objects.
        return user.getId() == null || user.getMainId() == null || user.getId().longValue() == user.getMainId().longValue();
    }

    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing key look the same.
     */
    public static int getInt2(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.ziniu.mobile", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static void saveString(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.ziniu.mobile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Any exception while opening or reading falls back to the empty default, including a value
     * stored under this key with another type.
     */
    public static String getString2(String key, Context context) {
        String result = "";
        try {
            SharedPreferences sp = context.getSharedPreferences("com.ziniu.mobile", Context.MODE_PRIVATE);
            result = sp.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    public static void saveBoolean(String key, boolean value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.ziniu.mobile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getBoolean2(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.ziniu.mobile", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void saveUser(Context context, User user) {
        // Each save replaces the whole stored user; getUser reads it back from the same key.
        String str = JsonUtil.toJson(user);
        AppUtils.saveString("userJson", str, context);
    }

    public static User getUser(Context context) {
        String str = getString2("userJson", context);
        User user = null;
        // Blank or absent JSON yields null instead of being parsed.
        if (!StringUtils.isBlank(str)) {
            user = JsonUtil.fromJson(str, User.class);
        }
        return user;
    }

    public static void remove(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.ziniu.mobile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Only checks that some JSON is stored under the user key; it does not parse it.
     */
    public static boolean isLoggedIn(Context context) {
        String json = AppUtils.getString2("userJson", context);
        return !TextUtils.isEmpty(json);
    }

    public static void clearUser(Context context) {
        AppUtils.remove("userJson",context);
    }

    /**
     * Returns null when the file is missing or BitmapFactory cannot decode it, and a failure to
     * open the file is printed and also yields null. The stream is closed in the finally even if
     * decoding throws.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            FileInputStream fis = new FileInputStream(file);
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and creates missing parent directories first.
     * Returns false for a null bitmap, a blank path, a failed compress or any exception while
     * writing.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || isBlank(path)) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // An early return here still runs the finally, so the stream is closed.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    return false;
                }
                fos.flush();
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Whitespace-only strings count as blank; for example, "  " gives true.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality argument has no effect. When recycle is
     * true, the bitmap must not be used after this call; the recycle is harmless here because its
     * bytes are already in the stream.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        byte[] result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bitmap.recycle();
        }
        result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
