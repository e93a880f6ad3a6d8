/*
 * Persists app settings and session data in Android SharedPreferences behind a lazily created
 * singleton. Each accessor picks one of four stores: the shared "app_preferences" file, a file
 * named after the URL-encoded current account, a file named after the site code joined to the user
 * id, or a file named after the site code alone. The derived-store helpers return the shared file
 * instead when the name comes out empty or an exception is caught while it is built and encoded.
 * Credentials, tokens, the user and site records and the remind-notice value are encrypted with
 * CryptoUtils under PREF_KEY before writing and decrypted on reading. Lists, per-shelf maps and
 * model objects are kept as JSON strings through JsonUtils. The account and site are looked up
 * again on every call, so the same getter reads a different file after a login or a site switch.
 */
package com.taldano.android.starfast.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.crypto.CryptoUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.model.BtAuth;
import com.taldano.android.starfast.base.model.CustomerCareTimeStamp;
import com.taldano.android.starfast.base.model.OCRImgUploadConfig;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 本地配置存储
 */

public class SpConfig {
    /** 本地加密使用的密钥 **/
    private static final String PREF_KEY = "your-encrypt-key";
    /** 用户名加密 **/
    private static final String KEY_USERNAME = "key_username";
    /** 密码加密 **/
    private static final String KEY_PASSWORD = "key_password";
    /** 会话加密 **/
    private static final String KEY_SESSION = "key_session";
    /** 钱包会话加密 **/
    private static final String KEY_WALLET_SESSION = "key_wallet_token";
    /** 钱包用户id加密 **/
    private static final String KEY_WALLET_USERID = "key_wallet_user_id";
    /** 自动登录 **/
    private static final String AUTO_LOGIN = "auto_login";
    /** 摇一摇入库开关 **/
    private static final String KEY_SHAKE_INBOUND_SWITCH = "key_shake_inbound_switch";
    /** 摇一摇方式 **/
    private static final String KEY_SHAKE_TYPE = "key_shake_type";
    /** 遥控分拣屏是否滑动 **/
    private static final String KEY_SLIDING_INBOUND_SWITCH = "key_sliding_inbound_switch";
    /** 遥控分拣屏幕滑动方式 **/
    private static final String KEY_SLIDING_TYPE = "key_sliding_type";
    /** 用户协议是否阅读 **/
    private static final String USER_AGREEMENT = "user_agreement_new";

    /**
     * Plain string in defaultPrefs; getLoginType returns "account" when it has never been written.
     */
    private static final String KEY_LOGIN_TYPE = "key_login_type";
    /**
     * Key behind getUpdateInfo and setUpdateInfo, held unencrypted in defaultPrefs.
     */
    private static final String KEY_BANNER_ARRAY = "key_update_info";

    /**
     * Holds the SiteInfo as JSON that is then encrypted with PREF_KEY, in defaultPrefs rather than
     * in a per-site file.
     */
    private static final String KEY_SERVICE_SITE = "key_service_site";
    /**
     * Holds the UserInfo as encrypted JSON in defaultPrefs, so it survives account switches until
     * setUser(null) removes it.
     */
    private static final String KEY_USER_INFO = "key_user";
    /**
     * Stored encrypted in the site-and-user file and read back through fixNotifyWay with type 1.
     */
    private static final String KEY_REMIND_NOTICE = "key_remind_notice";
    //提醒内容过滤
    private static final String KEY_REMIND_FILTER = "key_remind_filter";
    /**
     * Per-account flag; isFirstLogin reports true until setFirstLogin writes false for that
     * account's file.
     */
    private static final String KEY_IS_FIRST_LOGIN = "key_is_first_login";
    /** 待取件是否自动拍照 **/
    private static final String KEY_PICKUP_AUTO_TAKE_PHOTO = "key_pickup_auto_take_photo";

    /**
     * 回单列表
     */
    private static final String KEY_SYNC_RETURN_TYPE = "key_sync_return_type";
    /**
     * 问题件列表
     */
    private static final String KEY_SYNC_PROBLEM_TYPE = "key_sync_problem_type";

    /**
     * One Rejection kept as plain JSON in the site-and-user file, apart from the synced list under
     * KEY_SYNC_RETURN_TYPE.
     */
    private static final String KEY_LAST_RETURN_REASON = "key_last_return_reason";

    /**
     * 自动OCR
     */
    private static final String KEY_AUTO_OCR = "key_auto_ocr";

    /**
     * 电池优化
     */
    private static final String KEY_BATTERY_OPTIMIZE = "key_battery_optimize";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static SpConfig sInstance;

    /**
     * Assigned once in the constructor; every derived-store helper falls back to it, and most
     * device-wide settings use it directly.
     */
    private SharedPreferences defaultPrefs = null;

    /**
     * The first null test skips the class lock once the instance exists; the second, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static SpConfig getInstance() {
        if (sInstance == null) {
            synchronized (SpConfig.class) {
                if (sInstance == null) {
                    sInstance = new SpConfig();
                }
            }
        }

        return sInstance;
    }

    /**
     * The constructor dereferences AppContext.getContext2(), so the first getInstance call must
     * come after that method can return a context.
     */
    private SpConfig() {
        defaultPrefs = AppContext.getContext2().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A null or empty name selects defaultPrefs; any other name opens, or creates, a private
     * preferences file of that name.
     */
    private SharedPreferences getPrefs(String fileName) {
        return TextUtils.isEmpty(fileName) ? defaultPrefs
                : AppContext.getContext2().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 根据用户账号加后缀
     *
     * @return SharedPreferences
     */
    private SharedPreferences getUserPrefs() {
        // The account is fetched here, outside getEncodedPrefs' try, so an exception from
        // AccountUtil itself reaches the caller; only failures during encoding fall back to
        // defaultPrefs.
        return getEncodedPrefs(AccountUtil.getInstance().getAccount());//加后缀
    }

    /**
     * 根据传入的名称加后缀
     *
     * @return SharedPreferences
     */
    private SharedPreferences getEncodedPrefs(String fileNameSuffix) {
        // URL-encoding keeps the account usable as a file name: an account "a b@c" gives the file
        // "a+b%40c". A null name makes URLEncoder throw a NullPointerException, which is caught
        // below.
        try {
            return getPrefs(URLEncoder.encode(fileNameSuffix, "UTF-8"));//加后缀
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On this fallback, values meant for one account are read from and written to the shared
        // file instead.
        return defaultPrefs;
    }

    /**
     * 根据网点和用户id加后缀
     *
     * @return SharedPreferences
     */
    private SharedPreferences getSitePrefs() {
        try {
            // The name joins site code and user id with an underscore, so site "S01" and user id
            // 42 give "S01_42". A null site or user info throws inside the try and sends the call
            // to defaultPrefs.
            return getPrefs(
                    URLEncoder.encode(AccountUtil.getInstance().getSiteInfo().serviceSiteCode + "_" + AccountUtil.getInstance().getUserInfo().userId,
                            "UTF-8"));//加后缀
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultPrefs;
    }


    /**
     * 根据网点加后缀
     *
     * @return SharedPreferences
     */
    private SharedPreferences getSiteCodePrefs() {
        try {
            // Uses the one-argument URLEncoder.encode, which encodes with the platform default
            // charset. The file depends only on the site code, so every user of that site shares
            // it, unlike getSitePrefs.
            return getPrefs(URLEncoder.encode(AccountUtil.getInstance().getSiteInfo().serviceSiteCode));//加后缀
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultPrefs;
    }

    public String getUpdateInfo() {
        // Returns the raw unencrypted string, or "" when nothing was stored.
        return defaultPrefs.getString(KEY_BANNER_ARRAY, "");
    }

    public void setUpdateInfo(String info) {
        defaultPrefs.edit().putString(KEY_BANNER_ARRAY, info).apply();
    }

    /**
     * 自动登录
     */
    public void setAutoLogin(boolean autoLogin) {
        // Device-wide flag in defaultPrefs; isAutoLogin reports false until this writes true.
        defaultPrefs.edit().putBoolean(AUTO_LOGIN, autoLogin).apply();
    }

    public boolean isAutoLogin() {
        return defaultPrefs.getBoolean(AUTO_LOGIN, false);
    }


    /**
     * 设置token
     */
    public void setToken(String token) {
        // Only non-empty tokens are encrypted; "" is stored as-is and null removes the key, and
        // either way getToken then returns "". If encryption throws, nothing is written, the
        // previous token stays and the error is only logged.
        try {
            if (!TextUtils.isEmpty(token)) {
                token = CryptoUtils.encrypt(PREF_KEY, token);
            }
            defaultPrefs.edit().putString(KEY_SESSION, token).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveToken error", ex);
        }
    }


    /**
     * Three outcomes: "" when nothing or an empty value is stored, the decrypted token, or null
     * when decryption throws, so callers have to handle both "" and null.
     */
    public String getToken() {
        try {
            String ret = defaultPrefs.getString(KEY_SESSION, "");
            if (!TextUtils.isEmpty(ret)) {
                ret = CryptoUtils.decrypt(PREF_KEY, ret);
            }
            return ret;
        } catch (Exception ex) {
            Log.e("SPConfig", "getToken error", ex);
            return null;
        }
    }

    /**
     * Same encrypt-if-non-empty pattern as setToken, under KEY_WALLET_SESSION in defaultPrefs.
     */
    public void setWalletToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                token = CryptoUtils.encrypt(PREF_KEY, token);
            }
            defaultPrefs.edit().putString(KEY_WALLET_SESSION, token).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveWalletToken error", ex);
        }
    }

    /**
     * Returns "" when absent, the decrypted wallet token, or null on a decryption failure.
     */
    public String getWalletToken() {
        try {
            String ret = defaultPrefs.getString(KEY_WALLET_SESSION, "");
            if (!TextUtils.isEmpty(ret)) {
                ret = CryptoUtils.decrypt(PREF_KEY, ret);
            }
            return ret;
        } catch (Exception ex) {
            Log.e("SPConfig", "getWalletToken error", ex);
            return null;
        }
    }

    /**
     * Encrypts a non-empty id under KEY_WALLET_USERID; an empty or null id is stored unencrypted
     * or removes the key.
     */
    public void setWalletUserId(String userId) {
        try {
            if (!TextUtils.isEmpty(userId)) {
                userId = CryptoUtils.encrypt(PREF_KEY, userId);
            }
            defaultPrefs.edit().putString(KEY_WALLET_USERID, userId).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveWalletToken error", ex);
        }
    }

    /**
     * Mirrors getWalletToken: "" when absent, decrypted text, or null if decryption throws.
     */
    public String getWalletUserId() {
        try {
            String ret = defaultPrefs.getString(KEY_WALLET_USERID, "");
            if (!TextUtils.isEmpty(ret)) {
                ret = CryptoUtils.decrypt(PREF_KEY, ret);
            }
            return ret;
        } catch (Exception ex) {
            Log.e("SPConfig", "getWalletToken error", ex);
            return null;
        }
    }

    /**
     * 默认提现方式
     *
     */
    private static final String KEY_WITH_DRAW_TYPE = "key_withdraw_type";

    public void setWithdrawType(int type) {
        try {
            defaultPrefs.edit().putInt(KEY_WITH_DRAW_TYPE, type).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveWalletToken error", ex);
        }
    }

    /**
     * Returns 0 until setWithdrawType stores another value.
     */
    public int getWithdrawType() {
        return defaultPrefs.getInt(KEY_WITH_DRAW_TYPE, 0);
    }


    /**
     * The argument is stored as given; isUserAgreementNew reports false until this writes true.
     */
    public void setUserAgreementNew(boolean isFirst) {
        defaultPrefs.edit().putBoolean(USER_AGREEMENT, isFirst).apply();
    }

    public boolean isUserAgreementNew() {
        return defaultPrefs.getBoolean(USER_AGREEMENT, false);
    }

    /**
     * 配置用户名
     */
    public void setUserCode(String userCode) {
        // A non-empty user code is encrypted before it is written to defaultPrefs; on an
        // encryption failure the previous value is kept.
        try {
            if (!TextUtils.isEmpty(userCode)) {
                userCode = CryptoUtils.encrypt(PREF_KEY, userCode);
            }

            defaultPrefs.edit().putString(KEY_USERNAME, userCode).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveUserCode error", ex);
        }
    }

    /**
     * Returns "" when nothing is stored and null when decryption throws.
     */
    public String getUserCode() {
        try {
            String ret = defaultPrefs.getString(KEY_USERNAME, "");
            if (!TextUtils.isEmpty(ret)) {
                ret = CryptoUtils.decrypt(PREF_KEY, ret);
            }
            return ret;
        } catch (Exception ex) {
            Log.e("SPConfig", "getUserCode error", ex);
            return null;
        }
    }

    /**
     * Encrypted with the same fixed PREF_KEY as the other credentials; an empty or null password
     * is written unencrypted or removes the key.
     */
    public void setPassword(String password) {
        try {
            if (!TextUtils.isEmpty(password)) {
                password = CryptoUtils.encrypt(PREF_KEY, password);
            }
            defaultPrefs.edit().putString(KEY_PASSWORD, password).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "savePassword error", ex);
        }
    }

    /**
     * Decrypts the stored password; "" means none is stored, null means decryption failed.
     */
    public String getPassword() {
        try {
            String ret = defaultPrefs.getString(KEY_PASSWORD, "");
            if (!TextUtils.isEmpty(ret)) {
                ret = CryptoUtils.decrypt(PREF_KEY, ret);
            }
            return ret;
        } catch (Exception ex) {
            Log.e("SPConfig", "getPassword error", ex);
            return null;
        }
    }

    /**
     * 配置提醒内容过滤
     */
    public void setRemindFilter(String loginMobile) {
        // Same encryption as the credential setters, but written to the current account's file, so
        // each account keeps its own filter.
        try {
            if (!TextUtils.isEmpty(loginMobile)) {
                loginMobile = CryptoUtils.encrypt(PREF_KEY, loginMobile);
            }
            getUserPrefs().edit().putString(KEY_REMIND_FILTER, loginMobile).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveUserCode error", ex);
        }
    }


    public String getRemindFilter() {
        try {
            // Looks up the current account's file on this call, so after an account switch it
            // reads the new account's filter.
            String ret = getUserPrefs().getString(KEY_REMIND_FILTER, "");
            if (!TextUtils.isEmpty(ret)) {
                ret = CryptoUtils.decrypt(PREF_KEY, ret);
            }
            return ret;
        } catch (Exception ex) {
            Log.e("SPConfig", "getLoginMobile error", ex);
            return null;
        }
    }


    public void setRemindNotice(String notifyWay) {
        try {
            if (!TextUtils.isEmpty(notifyWay)) {
                notifyWay = CryptoUtils.encrypt(PREF_KEY, notifyWay);
            }
            // Written encrypted to the site-and-user file, the same store getRemindNotice and
            // fixNotifyWay use.
            getSitePrefs().edit().putString(KEY_REMIND_NOTICE, notifyWay).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveNotifyWay error", ex);
        }
    }


    /**
     * When nothing is stored, the default "text" is non-empty and so goes through decrypt as well.
     * Any exception from decryption or from fixNotifyWay returns "text". The value passes through
     * fixNotifyWay with type 1, which can write a corrected value back through setRemindNotice.
     */
    public String getRemindNotice() {
        try {
            String ret = getSitePrefs().getString(KEY_REMIND_NOTICE, "text");
            if (!TextUtils.isEmpty(ret)) {
                ret = CryptoUtils.decrypt(PREF_KEY, ret);
            }
            ret = fixNotifyWay(ret, 1);
            return ret;
        } catch (Exception ex) {
            Log.e("SPConfig", "getNotifyWay error", ex);
            return "text";
        }
    }

    // type 为 0 时修正沟通类型，否则修正提醒方式
    private String fixNotifyWay(String ret, int type) {
        // Corrected values are written back through setLastNotifyType when type is 0 and through
        // setRemindNotice otherwise, so each getter persists its correction in the same key it
        // read from, in plain or encrypted form.
        if ("".equals(ret)) {
            ret = "";
            if (type == 0) {
                setLastNotifyType(ret);
            } else {
                setRemindNotice(ret);
            }
        } else if (!"".equals(ret)
                && !"".equals(ret)) {
            if ("".equals(ret) || "".equals(ret)) {
                ret = "";
                if (type == 0) {
                    setLastNotifyType(ret);
                } else {
                    setRemindNotice(ret);
                }
            }
        } else {
            ret = "";
            if (type == 0) {
                setLastNotifyType("text");
            } else {
                setRemindNotice("text");
            }
        }
        return ret;
    }

    /**
     * 登录方式
     */
    public void setLoginType(String loginType) {
        try {
            // Plain string in defaultPrefs; an exception is only logged.
            defaultPrefs.edit().putString(KEY_LOGIN_TYPE, loginType).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "setLoginType error", ex);
        }
    }

    public String getLoginType() {
        try {
            // Returns "account" when unset; null only when reading throws.
            return defaultPrefs.getString(KEY_LOGIN_TYPE, "account");
        } catch (Exception ex) {
            Log.e("SPConfig", "getLoginType error", ex);
            return null;
        }
    }


    public void setReturnList(List<Rejection> data) {
        try {
            // A null or empty list writes nothing, so the previously synced list stays in place
            // instead of being cleared.
            if (!CollectionUtils.isEmpty(data)) {
                getSitePrefs().edit().putString(KEY_SYNC_RETURN_TYPE, JsonUtils.toJson(data)).apply();
            }
        } catch (Exception ex) {
            Log.e("SPConfig", "saveReturnList error", ex);
        }
    }


    public List<Rejection> getReturnList() {
        try {
            String json = getSitePrefs().getString(KEY_SYNC_RETURN_TYPE, "");
            // The anonymous TypeReference keeps the element type List<Rejection> for
            // deserialising; any exception returns null.
            return JsonUtils.fromJson(json, new TypeReference<List<Rejection>>() {
            });
        } catch (Exception ex) {
            Log.e("SPConfig", "getReturnList error", ex);
            return null;
        }

    }

    public Rejection getLastReturnReason() {
        String json = getSitePrefs().getString(KEY_LAST_RETURN_REASON, "");
        // Has no try block of its own, unlike getReturnList; the result for a missing value ("")
        // depends on JsonUtils.fromJson.
        return JsonUtils.fromJson(json, Rejection.class);
    }

    public void setLastReturnReason(Rejection reason) {
        // Serialises the single reason as plain JSON into the site-and-user file; nothing is
        // encrypted.
        getSitePrefs().edit().putString(KEY_LAST_RETURN_REASON, JsonUtils.toJson(reason)).apply();
    }


    public void setRejectList(List<ProblemTypeModel> data) {
        try {
            // As in setReturnList, a null or empty list leaves the stored problem-type list
            // unchanged.
            if (!CollectionUtils.isEmpty(data)) {
                getSitePrefs().edit().putString(KEY_SYNC_PROBLEM_TYPE, JsonUtils.toJson(data)).apply();
            }
        } catch (Exception ex) {
            Log.e("SPConfig", "saveRejectList error", ex);
        }
    }

    public List<ProblemTypeModel> getRejectList() {
        try {
            String json = getSitePrefs().getString(KEY_SYNC_PROBLEM_TYPE, "");
            // Deserialises to List<ProblemTypeModel>; null when parsing throws.
            return JsonUtils.fromJson(json, new TypeReference<List<ProblemTypeModel>>() {
            });
        } catch (Exception ex) {
            Log.e("SPConfig", "getRejectList error", ex);
            return null;
        }

    }


    /**
     * Projects each model's problem field in list order, keeping duplicates. Nothing stored or a
     * null or empty parsed list gives an empty list; null is returned only when an exception
     * occurs, such as a null entry in the list.
     */
    public List<String> getRejectReasonList() {
        try {
            List<ProblemTypeModel> lists = getRejectList();
            List<String> rejectReasonList = new ArrayList<>();
            if (lists != null && !lists.isEmpty()) {
                for (ProblemTypeModel temp : lists) {
                    rejectReasonList.add(temp.problem);
                }
            }

            return rejectReasonList;
        } catch (Exception ex) {
            Log.e("SPConfig", "getRejectReasonList error", ex);
            return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用户信息
    ///////////////////////////////////////////////////////////////////////////
    public void setUser(UserInfo userInfo) {
        try {
            // The user is serialised to JSON and the JSON is encrypted. A null user stores null,
            // which removes the key, so getUser returns null afterwards.
            String userJson = userInfo == null ? null : CryptoUtils.encrypt(PREF_KEY, JsonUtils.toJson(userInfo));
            defaultPrefs.edit().putString(KEY_USER_INFO, userJson).apply();
        } catch (Exception ex) {
            // On an encryption failure an event goes to FirebaseTracker as well as logcat, and the
            // previously stored user is kept.
            FirebaseTracker.logKeyValueEvent("SPConfig", "Exception", "用户信息加密");
            Log.e("SPConfig", "saveUser error", ex);
        }
    }

    /**
     * Returns null when nothing is stored, and also when decryption or parsing fails; only the
     * failure case is reported to FirebaseTracker.
     */
    public UserInfo getUser() {
        try {
            UserInfo user = null;
            String userJson = defaultPrefs.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(userJson)) {
                user = JsonUtils.fromJson(CryptoUtils.decrypt(PREF_KEY, userJson), UserInfo.class);
            }

            return user;
        } catch (Exception ex) {
            FirebaseTracker.logKeyValueEvent("SPConfig", "Exception", "用户信息解密");
            Log.e("SPConfig", "getUser error", ex);
            return null;
        }
    }

    public void setServiceSite(SiteInfo siteInfo) {
        try {
            // Same encrypt-after-JSON pattern as setUser; null removes the stored site. Failures
            // are only logged, not tracked.
            String userJson = siteInfo == null ? null : CryptoUtils.encrypt(PREF_KEY, JsonUtils.toJson(siteInfo));
            defaultPrefs.edit().putString(KEY_SERVICE_SITE, userJson).apply();
        } catch (Exception ex) {
            Log.e("SPConfig", "saveServiceSite error", ex);
        }
    }


    /**
     * Null when nothing is stored or when decryption or parsing fails.
     */
    public SiteInfo getServiceSite() {
        try {
            SiteInfo service = null;
            String userJson = defaultPrefs.getString(KEY_SERVICE_SITE, "");
            if (!TextUtils.isEmpty(userJson)) {
                service = JsonUtils.fromJson(CryptoUtils.decrypt(PREF_KEY, userJson), SiteInfo.class);
            }

            return service;
        } catch (Exception ex) {
            Log.e("SPConfig", "getServiceSite error", ex);
            return null;
        }
    }

    public int getAppVersionCode() {
        // Device-wide int in defaultPrefs, 0 until first written.
        return defaultPrefs.getInt("app_version_code", 0);
    }

    public void setAppVersionCode(int appVersionCode) {
        defaultPrefs.edit().putInt("app_version_code", appVersionCode).apply();
    }

    public void setAutoOcr(boolean autoOcr) {
        defaultPrefs.edit().putBoolean(KEY_AUTO_OCR, autoOcr).apply();
    }

    /**
     * The caller's defaultOcr is returned only while nothing has been stored.
     */
    public boolean isAutoOcr(boolean defaultOcr) {
        return defaultPrefs.getBoolean(KEY_AUTO_OCR, defaultOcr);
    }

    public boolean isS7e4Phone() {
        // Per-account flag under a literal key, false until set.
        return getUserPrefs().getBoolean("key_is_s7e4_phone", false);
    }

    public void setS7e4Phone(boolean isS7e4Phone) {
        getUserPrefs().edit().putBoolean("key_is_s7e4_phone", isS7e4Phone).apply();
    }

    public void setAutoOcrRemind(boolean autoOcrRemind) {
        defaultPrefs.edit().putBoolean("key_auto_ocr_remind", autoOcrRemind).apply();
    }

    /**
     * Like isAutoOcr, the caller supplies the value used while the flag is unset.
     */
    public boolean isAutoOcrRemind(boolean defaultOcrRemind) {
        return defaultPrefs.getBoolean("key_auto_ocr_remind", defaultOcrRemind);
    }

    public void setOcrUploadConfigMillis(long mills) {
        defaultPrefs.edit().putLong("key_last_ocr_image_upload_config_mills", mills).apply();
    }

    public long getOcrUploadConfigMillis() {
        // Millisecond timestamp in defaultPrefs; 0 means it has never been set.
        return defaultPrefs.getLong("key_last_ocr_image_upload_config_mills", 0);
    }

    public void setOcrImageUploadConfig(OCRImgUploadConfig config) {
        // Plain JSON without a try block, so a serialisation failure depends on JsonUtils.toJson.
        defaultPrefs.edit().putString("key_ocr_image_upload", JsonUtils.toJson(config)).apply();
    }

    public OCRImgUploadConfig getOcrImageUploadConfig() {
        // The missing-value default here is null rather than "", and it is passed straight to
        // JsonUtils.fromJson.
        return JsonUtils.fromJson(defaultPrefs.getString("key_ocr_image_upload", null), OCRImgUploadConfig.class);
    }

    /**
     * 获取蓝牙请求期间的，认证信息
     *
     * @param sessionId
     */
    public BtAuth getBtAuth(String sessionId) {
        // The key is "key_bluetooth_request" with the session id appended, so "abc" reads
        // "key_bluetooth_requestabc", and a null id appends "null". The value is expected to be
        // encrypted with PREF_KEY. An absent or empty value gives null, as does any decryption or
        // parse failure after the stack trace is printed.
        try {
            String authaJson = defaultPrefs.getString("key_bluetooth_request" + sessionId, null);
            return TextUtils.isEmpty(authaJson)
                    ? null
                    : JsonUtils.fromJson(CryptoUtils.decrypt(PREF_KEY, authaJson), BtAuth.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public boolean isFirstLogin() {
        // Defaults to true, so every account's first read reports a first login until
        // setFirstLogin(false) is written for that account.
        return getUserPrefs().getBoolean(KEY_IS_FIRST_LOGIN, true);
    }

    public void setFirstLogin(boolean isFirst) {
        getUserPrefs().edit().putBoolean(KEY_IS_FIRST_LOGIN, isFirst).apply();
    }

    public void setKeywordRelationship(String json) {
        // Raw JSON string stored as given in the site-and-user file; nothing here parses it.
        getSitePrefs().edit().putString("keyword_relationship", json).apply();
    }

    public String getKeywordRelationship() {
        // Unlike most string getters here, the default is null, not "".
        return getSitePrefs().getString("keyword_relationship", null);
    }

    public void setKeywordDefaultRelationship(String json) {
        // Separate key from keyword_relationship in the same site-and-user file; the getter also
        // defaults to null.
        getSitePrefs().edit().putString("keyword_default_relationship", json).apply();
    }

    public String getKeywordDefaultRelationship() {
        return getSitePrefs().getString("keyword_default_relationship", null);
    }

    public String getSyncTime() {
        // Free-form string as given by the caller; "" when never synced for this site and user.
        return getSitePrefs().getString("key_sync_time", "");
    }

    public void setSyncTime(String lastSyncTime) {
        getSitePrefs().edit().putString("key_sync_time", lastSyncTime).apply();
    }


    // 入库是否发送短信
    private static final String KEY_SEND_SMS_WITH_INSTORAGE = "key_send_sms_with_instorage";

    //设置入库是否发送短信
    public void setSendSmsWithInstorage(int status) {
        // Per-account int; getSendSmsWithInstorage returns 1 until another value is stored.
        getUserPrefs().edit().putInt(KEY_SEND_SMS_WITH_INSTORAGE, status).apply();
    }

    // 获取入库是否发送短信
    public int getSendSmsWithInstorage() {
        return getUserPrefs().getInt(KEY_SEND_SMS_WITH_INSTORAGE, 1);
    }

    // 入库短信模板
    private static final String KEY_INSTORAGE_TEMPLATE = "key_instorage_template";

    public String getInstorageTemplate() {
        // "" when unset, and also after clearInstorageTemplate, which stores "" instead of
        // removing the key.
        return getSitePrefs().getString(KEY_INSTORAGE_TEMPLATE, "");
    }

    public void clearInstorageTemplate() {
        // Writes "" rather than calling remove, so SharedPreferences.contains still reports the
        // key.
        getSitePrefs().edit().putString(KEY_INSTORAGE_TEMPLATE, "").apply();
    }

    // 入库短信模板列表
    private static final String KEY_INSTORAGE_TEMPLATE_LIST = "key_instorage_template_list";

    public void setInstorageTemplateList(String json) {
        // Raw JSON text for the template list, stored without validation.
        getSitePrefs().edit().putString(KEY_INSTORAGE_TEMPLATE_LIST, json).apply();
    }

    public String getInstorageTemplateList() {
        return getSitePrefs().getString(KEY_INSTORAGE_TEMPLATE_LIST, "");
    }

    public void clearInstorageTemplateList() {
        // Stores "" like clearInstorageTemplate; the key stays present.
        getSitePrefs().edit().putString(KEY_INSTORAGE_TEMPLATE_LIST, "").apply();
    }

    // 入库是否拍照
    private static final String KEY_INSTORAGE_NEED_PHOTO = "key_instorage_need_photo";

    public void setInstorageNeedPhoto(boolean needPhoto) {
        getSitePrefs().edit().putBoolean(KEY_INSTORAGE_NEED_PHOTO, needPhoto).apply();
    }

    public boolean isInstorageNeedPhoto() {
        // Defaults to false, while the auto-photo flag below defaults to true.
        return getSitePrefs().getBoolean(KEY_INSTORAGE_NEED_PHOTO, false);
    }

    private static final String KEY_INSTORAGE_AUTO_TAKE_PHOTO = "key_instorage_auto_take_photo";

    public boolean isInstorageAutoTakePhoto() {
        // Defaults to true until setInstorageAutoTakePhoto stores false for this site and user.
        return getSitePrefs().getBoolean(KEY_INSTORAGE_AUTO_TAKE_PHOTO, true);
    }

    public void setInstorageAutoTakePhoto(boolean isInstorageAutoTakePhoto) {
        getSitePrefs().edit().putBoolean(KEY_INSTORAGE_AUTO_TAKE_PHOTO, isInstorageAutoTakePhoto).apply();
    }

    //快递编码
    private static final String KEY_LAST_EXPRESS_CODE = "key_last_express_code";

    public void setLastExpressCode(String code) {
        getSitePrefs().edit().putString(KEY_LAST_EXPRESS_CODE, code).apply();
    }

    public String getLastExpressCode() {
        // Returns "mix" when no express code has been recorded for this site and user.
        return getSitePrefs().getString(KEY_LAST_EXPRESS_CODE, "mix");
    }

    //沟通类型
    private static final String KEY_LAST_NOTIFY_TYPE = "key_last_notify_type";

    public void setLastNotifyType(String type) {
        // Stored in plain text, unlike the encrypted remind notice; fixNotifyWay with type 0
        // writes through this method.
        getSitePrefs().edit().putString(KEY_LAST_NOTIFY_TYPE, type).apply();
    }

    public String getLastNotifyType() {
        // The "text" default and any stored value pass through fixNotifyWay with type 0, which can
        // rewrite the stored value while it is read.
        String notifyType = getSitePrefs().getString(KEY_LAST_NOTIFY_TYPE, "text");
        return fixNotifyWay(notifyType, 0);
    }


    //上次使用的规则
    private static final String KEY_LAST_CODE_RULE = "key_last_code_rule";
    private static final String KEY_LAST_CODE_RULE_BATCH_PRINT = "key_last_code_rule_batch_print";

    public void setLastCodeRule(String rule) {
        // Delegates with isBatchPrint false, so single and batch printing keep separate last
        // rules.
        setLastCodeRule(rule, false);
    }

    public String getLastCodeRule() {
        return getLastCodeRule(false);
    }

    public void setLastCodeRule(String rule, boolean isBatchPrint) {
        // true selects KEY_LAST_CODE_RULE_BATCH_PRINT and false selects KEY_LAST_CODE_RULE, in the
        // site-and-user file.
        getSitePrefs().edit()
                .putString(isBatchPrint ? KEY_LAST_CODE_RULE_BATCH_PRINT : KEY_LAST_CODE_RULE, rule)
                .apply();
    }

    public String getLastCodeRule(boolean isBatchPrint) {
        // Returns "" when no rule was saved for the chosen mode.
        return getSitePrefs().getString(
                isBatchPrint ? KEY_LAST_CODE_RULE_BATCH_PRINT : KEY_LAST_CODE_RULE,
                ""
        );
    }

    //上次输入的不上架自编码最大值
    private static final String KEY_MAX_CODE_WITHOUT_SHELF = "key_max_code_without_shelf";

    public void setMaxCodeWithoutShelf(int code) {
        getSitePrefs().edit().putInt(KEY_MAX_CODE_WITHOUT_SHELF, code).apply();
    }

    public int getMaxCodeWithoutShelf() {
        // -1 marks that no maximum has been recorded yet, so 0 stays a valid stored code.
        return getSitePrefs().getInt(KEY_MAX_CODE_WITHOUT_SHELF, -1);
    }

    //存储不同货架自编码最大值
    public void putSelfCodeMax(String shelfName, int code) {
        // Read-modify-write of one JSON object mapping shelf name to code: the whole map is
        // parsed, one entry is set and the whole map is saved again. With {"A":5} stored,
        // putSelfCodeMax("B", 3) saves {"A":5,"B":3}. There is no locking, so calls are not
        // expected to interleave across threads.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> map = JsonUtils.fromJson(getSelfCodeMaxMap(), javaType);
        // A missing or unparsable map starts over as an empty map, so the first put creates the
        // JSON.
        if (map == null)
            map = new HashMap<>();

        map.put(shelfName, code);
        setSelfCodeMaxMap(JsonUtils.toJson(map));
    }

    /**
     * Returns -1 both when no map is stored and when the shelf has no entry, matching the default
     * of getMaxCodeWithoutShelf.
     */
    public int getSelfCodeMax(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> map = JsonUtils.fromJson(getSelfCodeMaxMap(), javaType);
        if (map == null) {
            return -1;
        }
        return map.get(shelfName) != null ? map.get(shelfName) : -1;
    }

    /**
     * Removes the shelf from three per-site maps: maximum self codes, custom ads and last
     * mini-program codes. The daily map is left alone; removeDateSelfCode handles that one.
     */
    public void removeSelfCode(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> selfCodeMap = JsonUtils.fromJson(getSelfCodeMaxMap(), javaType);
        if (selfCodeMap != null) {
            selfCodeMap.remove(shelfName);
        }
        // Writes back even when parsing gave null, in which case JsonUtils.toJson(null) is what
        // gets stored.
        setSelfCodeMaxMap(JsonUtils.toJson(selfCodeMap));

        // The ads and mini-program maps hold String values, so a second JavaType is built for
        // HashMap<String, String>.
        JavaType javaType2 = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, String.class);
        HashMap<String, String> customAdsMap = JsonUtils.fromJson(getCustomAds(), javaType2);
        if (customAdsMap != null) {
            customAdsMap.remove(shelfName);
        }
        setCustomAds(JsonUtils.toJson(customAdsMap));

        HashMap<String, String> miniProgramCodeMap = JsonUtils.fromJson(getLastMiniProgramCodeMap(), javaType2);
        if (miniProgramCodeMap != null) {
            miniProgramCodeMap.remove(shelfName);
        }
        setLastMiniProgramCodeMap(JsonUtils.toJson(miniProgramCodeMap));
    }

    private static final String KEY_LAST_MAX_SELF_CODE_MAP = "key_last_max_self_code_map";

    public void setSelfCodeMaxMap(String selfCodeMap) {
        // Replaces the whole JSON map; the put and remove helpers above go through this.
        getSitePrefs().edit().putString(KEY_LAST_MAX_SELF_CODE_MAP, selfCodeMap).apply();
    }

    public String getSelfCodeMaxMap() {
        // "" when no shelf has a recorded maximum yet.
        return getSitePrefs().getString(KEY_LAST_MAX_SELF_CODE_MAP, "");
    }

    //每天不上架自编码最大值
    private static final String KEY_CURRENT_DAY = "key_current_day";
    private static final String KEY_DATE_MAX_CODE = "key_date_max_code";
    private static final String KEY_LAST_MAX_DATE_SELF_CODE_MAP = "key_last_max_date_self_code_map";

    public void setCurrentDay(String code) {
        // String day marker in the site-and-user file; the format comes from the caller.
        getSitePrefs().edit().putString(KEY_CURRENT_DAY, code).apply();
    }

    public String getCurrentDay() {
        return getSitePrefs().getString(KEY_CURRENT_DAY, "");
    }

    public void setDateMaxCode(int code) {
        getSitePrefs().edit().putInt(KEY_DATE_MAX_CODE, code).apply();
    }

    public int getDateMaxCode() {
        // Defaults to 0, unlike getMaxCodeWithoutShelf, which uses -1.
        return getSitePrefs().getInt(KEY_DATE_MAX_CODE, 0);
    }

    //存储不同货架每日自编码最大值
    public void putDateSelfCodeMax(String shelfName, int code) {
        // Same read-modify-write as putSelfCodeMax, but on the daily map under
        // KEY_LAST_MAX_DATE_SELF_CODE_MAP.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> map = JsonUtils.fromJson(getDateSelfCodeMaxMap(), javaType);
        if (map == null)
            map = new HashMap<>();

        map.put(shelfName, code);
        setDateSelfCodeMaxMap(JsonUtils.toJson(map));
    }

    /**
     * A missing map or shelf gives 0 here, whereas getSelfCodeMax gives -1.
     */
    public int getDateSelfCodeMax(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> map = JsonUtils.fromJson(getDateSelfCodeMaxMap(), javaType);
        if (map == null) {
            return 0;
        }
        return map.get(shelfName) != null ? map.get(shelfName) : 0;
    }

    /**
     * Removes the shelf only from the daily map, and writes back even if parsing gave null.
     */
    public void removeDateSelfCode(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Integer.class);
        HashMap<String, Integer> selfCodeMap = JsonUtils.fromJson(getDateSelfCodeMaxMap(), javaType);
        if (selfCodeMap != null) {
            selfCodeMap.remove(shelfName);
        }
        setDateSelfCodeMaxMap(JsonUtils.toJson(selfCodeMap));
    }

    public void setDateSelfCodeMaxMap(String selfCodeMap) {
        // Overwrites the daily map JSON as a whole.
        getSitePrefs().edit().putString(KEY_LAST_MAX_DATE_SELF_CODE_MAP, selfCodeMap).apply();
    }

    public String getDateSelfCodeMaxMap() {
        return getSitePrefs().getString(KEY_LAST_MAX_DATE_SELF_CODE_MAP, "");
    }


    private static final String KEY_LAST_SHELF_NAME = "key_shelf_name";
    private static final String KEY_LAST_SHELF_NAME_BATCH_PRINT = "key_shelf_name_batch_print";

    //单个打印-存储上次使用的货架名称
    //批量打印-存储上次使用的货架名称
    public String getShelfName() {
        // Delegates with isBatchPrint false, so single printing reads KEY_LAST_SHELF_NAME.
        return getShelfName(false);
    }

    public void setShelfName(String name) {
        setShelfName(name, false);
    }

    public String getShelfName(boolean isBatchPrint) {
        // true selects the batch key and false the single-print key; "" when none was saved.
        return getSitePrefs().getString(
                isBatchPrint ? KEY_LAST_SHELF_NAME_BATCH_PRINT : KEY_LAST_SHELF_NAME,
                ""
        );
    }

    public void setShelfName(String name, boolean isBatchPrint) {
        // Stores the shelf name under the key for the chosen print mode in the site-and-user file.
        getSitePrefs().edit()
                .putString(isBatchPrint ? KEY_LAST_SHELF_NAME_BATCH_PRINT : KEY_LAST_SHELF_NAME, name)
                .apply();
    }

    //最近入库时间
    private static final String KEY_INBOUND_MIN_TIMESTAMP = "key_inbound_min_timestamp";

    public long getInboundMinTimestamp() {
        // Millisecond or other long value supplied by the caller; 0 means it has never been set.
        return getSitePrefs().getLong(KEY_INBOUND_MIN_TIMESTAMP, 0);
    }

    public void setInboundMinTimestamp(long timestamp) {
        getSitePrefs().edit().putLong(KEY_INBOUND_MIN_TIMESTAMP, timestamp).apply();
    }

    //批量打印-不同货架最近入库时间
    private static final String KEY_LAST_SHELF_TIME_STAMP_MAP = "key_last_shelf_time_stamp_map";

    /**
     * Same read-modify-write pattern as putSelfCodeMax, with Long values, e.g. {"A":100} plus
     * ("B", 200) saves {"A":100,"B":200}.
     */
    public void putShelfTimestamp(String shelfName, long timestamp) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Long.class);
        HashMap<String, Long> map = JsonUtils.fromJson(getShelfTimestampMap(), javaType);
        if (map == null)
            map = new HashMap<>();

        map.put(shelfName, timestamp);
        setShelfTimestampMap(JsonUtils.toJson(map));
    }

    /**
     * Returns 0 when no map is stored or the shelf has no timestamp.
     */
    public long getShelfTimestamp(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Long.class);
        HashMap<String, Long> map = JsonUtils.fromJson(getShelfTimestampMap(), javaType);
        if (map == null) {
            return 0;
        }
        return map.get(shelfName) != null ? map.get(shelfName) : 0;
    }

    public void setShelfTimestampMap(String shelfTimestampMap) {
        // Replaces the whole shelf-to-timestamp JSON map.
        getSitePrefs().edit().putString(KEY_LAST_SHELF_TIME_STAMP_MAP, shelfTimestampMap).apply();
    }

    public String getShelfTimestampMap() {
        return getSitePrefs().getString(KEY_LAST_SHELF_TIME_STAMP_MAP, "");
    }

    //自编码模式-最近入库时间
    private static final String KEY_LAST_TIME_STAMP_WITHOUT_SHELF = "key_last_time_stamp_without_shelf";


    public void setTimestampWithoutShelf(long timestamp) {
        // Single long for self-code mode without shelves, kept apart from the per-shelf map.
        getSitePrefs().edit().putLong(KEY_LAST_TIME_STAMP_WITHOUT_SHELF, timestamp).apply();
    }

    public long getTimestampWithoutShelf() {
        return getSitePrefs().getLong(KEY_LAST_TIME_STAMP_WITHOUT_SHELF, 0);
    }

    //自编码模式-每日最近入库时间
    private static final String KEY_LAST_TIME_STAMP_DATE = "key_last_time_stamp_date";


    public void setTimestampDate(long timestamp) {
        // Daily timestamp for self-code mode; 0 when unset.
        getSitePrefs().edit().putLong(KEY_LAST_TIME_STAMP_DATE, timestamp).apply();
    }

    public long getTimestampDate() {
        return getSitePrefs().getLong(KEY_LAST_TIME_STAMP_DATE, 0);
    }

    //自编码模式-每日不同货架最近入库时间
    private static final String KEY_LAST_TIME_STAMP_DATE_SHELF = "key_last_time_stamp_date_shelf";

    /**
     * Maintains the daily per-shelf timestamp map under KEY_LAST_TIME_STAMP_DATE_SHELF, the same
     * way putShelfTimestamp does.
     */
    public void putDateShelfTimestamp(String shelfName, long timestamp) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Long.class);
        HashMap<String, Long> map = JsonUtils.fromJson(getDateShelfTimestampMap(), javaType);
        if (map == null)
            map = new HashMap<>();

        map.put(shelfName, timestamp);
        setDateShelfTimestampMap(JsonUtils.toJson(map));
    }

    /**
     * 0 for a missing map or shelf.
     */
    public long getDateShelfTimestamp(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, Long.class);
        HashMap<String, Long> map = JsonUtils.fromJson(getDateShelfTimestampMap(), javaType);
        if (map == null) {
            return 0;
        }
        return map.get(shelfName) != null ? map.get(shelfName) : 0;
    }

    public void setDateShelfTimestampMap(String shelfTimestampMap) {
        // Overwrites the daily per-shelf timestamp JSON map in one write.
        getSitePrefs().edit().putString(KEY_LAST_TIME_STAMP_DATE_SHELF, shelfTimestampMap).apply();
    }

    public String getDateShelfTimestampMap() {
        return getSitePrefs().getString(KEY_LAST_TIME_STAMP_DATE_SHELF, "");
    }


    /**
     * 统一的电话
     */
    private static final String KEY_FIXED_RECEIVER_PHONE = "key_fixed_receiver_phone";

    public String getFixedReceiverPhone() {
        // Stored in plain text in the site-and-user file; "" when unset.
        return getSitePrefs().getString(KEY_FIXED_RECEIVER_PHONE, "");
    }

    public void setFixedReceiverPhone(String receiverPhone) {
        getSitePrefs().edit().putString(KEY_FIXED_RECEIVER_PHONE, receiverPhone).apply();
    }

    //其他快递电话开关
    private static final String KEY_OTHER_EXP_PHONE_SWITCH = "key_other_exp_phone_switch";

    public boolean isOtherExpPhoneSwitch() {
        // Per-account switch that defaults to on.
        return getUserPrefs().getBoolean(KEY_OTHER_EXP_PHONE_SWITCH, true);
    }

    public void setOtherExpPhoneSwitch(boolean on) {
        getUserPrefs().edit().putBoolean(KEY_OTHER_EXP_PHONE_SWITCH, on).apply();
    }

    //播速-速递公司
    private static final String KEY_VOICE_ANNOUNCE_SWITCH = "key_voice_announce_switch";

    public boolean isVoiceAnnounceSwitch() {
        // The voice switches below live in the site-and-user file and default to true, except the
        // pick switch, which defaults to false.
        return getSitePrefs().getBoolean(KEY_VOICE_ANNOUNCE_SWITCH, true);
    }

    public void setVoiceAnnounceSwitch(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_VOICE_ANNOUNCE_SWITCH, on).apply();
    }

    //播速-标签
    private static final String KEY_VOICE_TAG_SWITCH = "key_voice_tag_switch";

    public boolean isVoiceTagSwitch() {
        return getSitePrefs().getBoolean(KEY_VOICE_TAG_SWITCH, true);
    }

    public void setVoiceTagSwitch(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_VOICE_TAG_SWITCH, on).apply();
    }

    //播速-提货码
    private static final String KEY_VOICE_PICK_SWITCH = "key_voice_pick_switch";

    public boolean isVoicePickSwitch() {
        // Defaults to false, unlike the neighbouring voice switches.
        return getSitePrefs().getBoolean(KEY_VOICE_PICK_SWITCH, false);
    }

    public void setVoicePickSwitch(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_VOICE_PICK_SWITCH, on).apply();
    }

    //播速-新客户
    private static final String KEY_VOICE_NEW_CUSTOMER_SWITCH = "voice_new_customer_switch";

    public boolean isVoiceNewCustomerSwitch() {
        // Default on until setVoiceNewCustomerSwitch stores false.
        return getSitePrefs().getBoolean(KEY_VOICE_NEW_CUSTOMER_SWITCH, true);
    }

    public void setVoiceNewCustomerSwitch(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_VOICE_NEW_CUSTOMER_SWITCH, on).apply();
    }

    //语音播报收件人姓名-入库
    private static final String KEY_VOICE_RECEIVER_NAME_INBOUND = "voice_receiver_name_inbound";

    public boolean isVoiceReceiverNameInbound() {
        // Inbound and outbound name announcement are independent keys, both defaulting to true.
        return getSitePrefs().getBoolean(KEY_VOICE_RECEIVER_NAME_INBOUND, true);
    }

    public void setVoiceReceiverNameInbound(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_VOICE_RECEIVER_NAME_INBOUND, on).apply();
    }


    //语音播报收件人姓名-出库
    private static final String KEY_VOICE_RECEIVER_NAME_OUTBOUND = "voice_receiver_name_outbound";

    public boolean isVoiceReceiverNameOutbound() {
        // Default on; separate from the inbound flag above.
        return getSitePrefs().getBoolean(KEY_VOICE_RECEIVER_NAME_OUTBOUND, true);
    }

    public void setVoiceReceiverNameOutbound(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_VOICE_RECEIVER_NAME_OUTBOUND, on).apply();
    }

    //特殊派件开关
    private static final String KEY_SPECIAL_DISPATCH_SWITCH = "key_special_dispatch_switch";

    public boolean isSpecialDispatchSwitch() {
        // Defaults to false; hasSpecialDispatchSwitch tells this default apart from a stored
        // false.
        return getUserPrefs().getBoolean(KEY_SPECIAL_DISPATCH_SWITCH, false);
    }

    public boolean hasSpecialDispatchSwitch() {
        // contains reports whether the flag was ever written for this account, whatever its value.
        return getUserPrefs().contains(KEY_SPECIAL_DISPATCH_SWITCH);
    }

    public void setSpecialDispatchSwitch(boolean on) {
        getUserPrefs().edit().putBoolean(KEY_SPECIAL_DISPATCH_SWITCH, on).apply();
    }

    //问题件开关
    private static final String KEY_PROBLEM_SWITCH = "key_problem_switch";

    public boolean isProblemSwitch() {
        // Defaults to true; hasProblemSwitch shows whether that true is stored or only the
        // default.
        return getUserPrefs().getBoolean(KEY_PROBLEM_SWITCH, true);
    }

    public boolean hasProblemSwitch() {
        // No setter for KEY_PROBLEM_SWITCH appears here, so this reports true only if some other
        // code wrote the key into the account's file.
        return getUserPrefs().contains(KEY_PROBLEM_SWITCH);
    }

    //点联开关
    private static final String KEY_DIANLIAN_SWITCH = "key_dianlian_switch";

    public boolean isDianlianSwitch() {
        // Default true; presence is checked separately with hasDianlianSwitch.
        return getUserPrefs().getBoolean(KEY_DIANLIAN_SWITCH, true);
    }

    public boolean hasDianlianSwitch() {
        return getUserPrefs().contains(KEY_DIANLIAN_SWITCH);
    }


    //再分拣开关
    private static final String KEY_REDISPATCH_SWITCH = "key_redispatch_switch";

    public boolean isRedispatchSwitch() {
        // Default true, with hasRedispatchSwitch telling an explicit value apart from the default.
        return getUserPrefs().getBoolean(KEY_REDISPATCH_SWITCH, true);
    }

    public boolean hasRedispatchSwitch() {
        return getUserPrefs().contains(KEY_REDISPATCH_SWITCH);
    }


    //上次录入方式
    private static final String KEY_LAST_IMPORT_WAY = "key_last_import_way";

    public int getLastImportWay() {
        // Per-account int, 0 until set; the meaning of each value belongs to the callers.
        return getUserPrefs().getInt(KEY_LAST_IMPORT_WAY, 0);
    }

    public void setLastImportWay(int way) {
        getUserPrefs().edit().putInt(KEY_LAST_IMPORT_WAY, way).apply();
    }

    //客户维系时间戳
    private static final String KEY_CUSTOMER_CARE = "key_customer_care_timestamp";

    public CustomerCareTimeStamp getCustomerCareTimeStamp() {
        // Plain JSON without a try block; the result for "" depends on JsonUtils.fromJson.
        String json = getSitePrefs().getString(KEY_CUSTOMER_CARE, "");
        return JsonUtils.fromJson(json, CustomerCareTimeStamp.class);
    }

    public void setCustomerCareTimeStamp(CustomerCareTimeStamp timestamp) {
        // Serialised before the write; a null timestamp is passed to JsonUtils.toJson as it is.
        String json = JsonUtils.toJson(timestamp);
        getSitePrefs().edit().putString(KEY_CUSTOMER_CARE, json).apply();
    }

    //系统标签提醒开关
    private static final String KEY_SYSTEM_TAG_REMIND_SWITCH = "key_system_tag_remind_switch";

    public boolean isSystemTagRemindSwitch() {
        // Per-account, default true.
        return getUserPrefs().getBoolean(KEY_SYSTEM_TAG_REMIND_SWITCH, true);
    }

    public void setSystemTagRemindSwitch(boolean on) {
        getUserPrefs().edit().putBoolean(KEY_SYSTEM_TAG_REMIND_SWITCH, on).apply();
    }

    private static final String KEY_SCAN_MEDIA_SETTING = "key_scan_media_setting";

    /**
     * @return 是否已判定设备扫码能力
     */
    public boolean isScanMediaSetting() {
        // false until the device's scan capability has been decided and stored for this account.
        return getUserPrefs().getBoolean(KEY_SCAN_MEDIA_SETTING, false);
    }

    public void setScanMediaSetting(boolean scanMediaSetting) {
        getUserPrefs().edit().putBoolean(KEY_SCAN_MEDIA_SETTING, scanMediaSetting).apply();
    }

    /**
     * 启动页数据
     */
    private static final String KEY_SPLASH_DATA = "key_splash_data";

    public String getSplashData() {
        // Device-wide raw string in defaultPrefs; "" when none is stored.
        return defaultPrefs.getString(KEY_SPLASH_DATA, "");
    }

    public void setSplashData(String splashData) {
        defaultPrefs.edit().putString(KEY_SPLASH_DATA, splashData).apply();
    }

    //最近选择的待出库选项卡
    private static final String KEY_LAST_SELECT_OUTBOUND_TAB = "key_last_select_outbound_tab";

    public int getLastSelectOutboundTab() {
        // Tab indexes are per-account ints, 0 until set.
        return getUserPrefs().getInt(KEY_LAST_SELECT_OUTBOUND_TAB, 0);
    }

    public void setLastSelectOutboundTab(int index) {
        getUserPrefs().edit().putInt(KEY_LAST_SELECT_OUTBOUND_TAB, index).apply();
    }

    //最近选择的手动出库选项卡
    private static final String KEY_LAST_MANUAL_OUTBOUND_TAB = "key_last_manual_outbound_tab";

    public int getLastManualOutboundTab() {
        // Kept separate from the pending-outbound tab index, also 0 by default.
        return getUserPrefs().getInt(KEY_LAST_MANUAL_OUTBOUND_TAB, 0);
    }

    public void setLastManualOutboundTab(int index) {
        getUserPrefs().edit().putInt(KEY_LAST_MANUAL_OUTBOUND_TAB, index).apply();
    }

    //待取件是否自动拍照
    public boolean isPickupAutoTakePhoto() {
        // Per-account flag, default true.
        return getUserPrefs().getBoolean(KEY_PICKUP_AUTO_TAKE_PHOTO, true);
    }

    public void setPickupAutoTakePhoto(boolean isPickupAutoTakePhoto) {
        getUserPrefs().edit().putBoolean(KEY_PICKUP_AUTO_TAKE_PHOTO, isPickupAutoTakePhoto).apply();
    }

    // 快递信息同步时间
    private static final String KEY_SYNC_EXPRESS_MILLIS = "key_sync_express_millis";

    public long getSyncExpressMillis() {
        // Long value per site and user, 0L when never synced.
        return getSitePrefs().getLong(KEY_SYNC_EXPRESS_MILLIS, 0L);
    }

    public void setSyncExpressMillis(long millis) {
        getSitePrefs().edit().putLong(KEY_SYNC_EXPRESS_MILLIS, millis).apply();
    }

    //电联- 手机设备绑定
    private static final String KEY_MOBILE_DEVICE_NUMBER = "key_mobile_device_number";

    public String getMobileDeviceNumber() {
        // Per-account string, "" when no device number was bound.
        return getUserPrefs().getString(KEY_MOBILE_DEVICE_NUMBER, "");
    }

    public void setMobileDeviceNumber(String code) {
        getUserPrefs().edit().putString(KEY_MOBILE_DEVICE_NUMBER, code).apply();
    }

    //最近一次选择的问题件tab
    private static final String KEY_LAST_SELECT_PROBLEM_TAB = "key_last_select_problem_tab";

    public int getLastSelectProblemTab() {
        // Per-account tab index, 0 until set.
        return getUserPrefs().getInt(KEY_LAST_SELECT_PROBLEM_TAB, 0);
    }

    public void setLastSelectProblemTab(int index) {
        getUserPrefs().edit().putInt(KEY_LAST_SELECT_PROBLEM_TAB, index).apply();
    }

    //最近一次选择的问题件类型
    private static final String KEY_LAST_SELECT_PROBLEM_TYPE = "key_last_select_problem_type";
    private static final String KEY_LAST_SELECT_PROBLEM_ID = "key_last_select_problem_id";

    /**
     * Always returns a two-element list: index 0 is the problem type and index 1 the problem id,
     * each "" when unset.
     */
    public List<String> getLastSelectProblemInfo() {
        List<String> lastSelectProblemInfos = new ArrayList<>();
        lastSelectProblemInfos.add(getUserPrefs().getString(KEY_LAST_SELECT_PROBLEM_TYPE, ""));
        lastSelectProblemInfos.add(getUserPrefs().getString(KEY_LAST_SELECT_PROBLEM_ID, ""));
        return lastSelectProblemInfos;
    }

    public void setLastSelectProblem(String type, String id) {
        // The type and the id are written in two separate edits, type first, then id.
        getUserPrefs().edit().putString(KEY_LAST_SELECT_PROBLEM_TYPE, type).apply();
        getUserPrefs().edit().putString(KEY_LAST_SELECT_PROBLEM_ID, id).apply();
    }

    //最近一次选择的问题件描述
    private static final String KEY_LAST_SELECT_PROBLEM_DES_CONTENT = "key_last_select_problem_des_content";

    public String getLastSelectProblemDesContent() {
        // Stored per site and user, while the type and id above are per account.
        return getSitePrefs().getString(KEY_LAST_SELECT_PROBLEM_DES_CONTENT, "");
    }

    public void setLastSelectProblemDesContent(String content) {
        getSitePrefs().edit().putString(KEY_LAST_SELECT_PROBLEM_DES_CONTENT, content).apply();
    }

    //关闭日期
    private static final String KEY_CLOSE_DATE_CONFIG = "key_close_date_config";

    public void setCloseDateConfig(String date) {
        // Per-account string, stored as given.
        getUserPrefs().edit().putString(KEY_CLOSE_DATE_CONFIG, date).apply();
    }

    //最近使用的中转编码规则
    private static final String KEY_LAST_TRANSFER_CODE_RULE = "key_last_transfer_code_rule";

    public void setLastTransferCodeRule(String rule) {
        // Plain string in the site-and-user file.
        getSitePrefs().edit().putString(KEY_LAST_TRANSFER_CODE_RULE, rule).apply();
    }

    public String getLastTransferCodeRule() {
        return getSitePrefs().getString(KEY_LAST_TRANSFER_CODE_RULE, "");
    }


    //中转货位
    private static final String KEY_TRANSFER_SHELF_NAME = "key_transfer_shelf_name";

    public String getTransferShelfName() {
        // "" when no transfer shelf was saved.
        return getSitePrefs().getString(KEY_TRANSFER_SHELF_NAME, "");
    }

    public void setTransferShelfName(String transferShelfName) {
        getSitePrefs().edit().putString(KEY_TRANSFER_SHELF_NAME, transferShelfName).apply();
    }

    //是否已提醒过开通其他快递
    private static final String KEY_HAS_REMIND_OTHER_EXP_DREDGE = "key_has_remind_other_exp_dredge";

    public int getHasRemindOtherExpDredge() {
        // Int flag per site and user, 0 until set.
        return getSitePrefs().getInt(KEY_HAS_REMIND_OTHER_EXP_DREDGE, 0);
    }

    public void setHasRemindOtherExpDredge(int hasRemindOtherExpDredge) {
        getSitePrefs().edit().putInt(KEY_HAS_REMIND_OTHER_EXP_DREDGE, hasRemindOtherExpDredge).apply();
    }

    private static final String KEY_YUNHU_PHONE_CALL_TIPS = "key_yunhu_phone_call_tips";

    public int getYunhuPhoneCallTips() {
        // Per site and user, default 0.
        return getSitePrefs().getInt(KEY_YUNHU_PHONE_CALL_TIPS, 0);
    }

    public void setYunhuPhoneCallTips(int yunhuPhoneCallTips) {
        getSitePrefs().edit().putInt(KEY_YUNHU_PHONE_CALL_TIPS, yunhuPhoneCallTips).apply();
    }

    /**
     * @return 是否开启摇一摇入库
     */
    public boolean isShakeInboundSwitch() {
        // Per-account switch, default on.
        return getUserPrefs().getBoolean(KEY_SHAKE_INBOUND_SWITCH, true);
    }

    public void setShakeInboundSwitch(boolean on) {
        getUserPrefs().edit().putBoolean(KEY_SHAKE_INBOUND_SWITCH, on).apply();
    }

    public String getShakeType() {
        // "" when no shake type was chosen for this account.
        return getUserPrefs().getString(KEY_SHAKE_TYPE, "");
    }

    public void setShakeType(String type) {
        getUserPrefs().edit().putString(KEY_SHAKE_TYPE, type).apply();
    }

    /**
     * @return 是否开启遥控分拣屏幕滑动
     */
    public boolean isSlidingInboundSwitch() {
        // Defaults to off, unlike the shake switch.
        return getUserPrefs().getBoolean(KEY_SLIDING_INBOUND_SWITCH, false);
    }

    public void setSlidingInboundSwitch(boolean on) {
        getUserPrefs().edit().putBoolean(KEY_SLIDING_INBOUND_SWITCH, on).apply();
    }

    public String getSlidingType() {
        // Per-account string, "" until set.
        return getUserPrefs().getString(KEY_SLIDING_TYPE, "");
    }

    public void setSlidingType(String type) {
        getUserPrefs().edit().putString(KEY_SLIDING_TYPE, type).apply();
    }

    /**
     * 通知栏快捷入口开关
     */
    private static final String KEY_NOTIFICATION_QUICK_ENTRY_SWITCH = "key_notification_quick_entry_switch";

    public boolean isNotificationQuickEntrySwitch() {
        // Per-account switch, default on.
        return getUserPrefs().getBoolean(KEY_NOTIFICATION_QUICK_ENTRY_SWITCH, true);
    }

    public void setNotificationQuickEntrySwitch(boolean on) {
        getUserPrefs().edit().putBoolean(KEY_NOTIFICATION_QUICK_ENTRY_SWITCH, on).apply();
    }


    //二次单号校验
    private static final String KEY_BILL_CODE_SPECIAL_CHECK_SWITCH = "key_bill_code_special_check_switch";

    public boolean isBillCodeSpecialCheckSwitch() {
        // Device-wide in defaultPrefs, so it applies to every account, default false.
        return defaultPrefs.getBoolean(KEY_BILL_CODE_SPECIAL_CHECK_SWITCH, false);
    }

    public void setBillCodeSpecialCheckSwitch(boolean status) {
        defaultPrefs.edit().putBoolean(KEY_BILL_CODE_SPECIAL_CHECK_SWITCH, status).apply();
    }

    /**
     * 获取隐私号码开关
     */
    private static final String KEY_GET_SECRET_PHONE_SWITCH = "key_get_secret_phone_switch";

    public boolean isGetSecretPhoneSwitch() {
        // Per site and user, default on.
        return getSitePrefs().getBoolean(KEY_GET_SECRET_PHONE_SWITCH, true);
    }

    public void setGetSecretPhoneSwitch(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_GET_SECRET_PHONE_SWITCH, on).apply();
    }

    //隐私号码开关是否已上传
    private static final String KEY_IS_SECRET_PHONE_SWITCH_UPLOAD = "key_is_secret_phone_switch_upload";

    public boolean isSecretPhoneSwitchUpload() {
        // Records whether the switch value was sent; false until setSecretPhoneSwitchUpload(true).
        return getSitePrefs().getBoolean(KEY_IS_SECRET_PHONE_SWITCH_UPLOAD, false);
    }

    public void setSecretPhoneSwitchUpload(boolean on) {
        getSitePrefs().edit().putBoolean(KEY_IS_SECRET_PHONE_SWITCH_UPLOAD, on).apply();
    }
    //文件仅在WIFI下上传
    private static final String KEY_UPLOAD_WIFI_ONLY_SWITCH = "key_upload_wifi_only_switch";

    /**
     * 获取是否Wifi下才能上传的状态
     */
    public boolean isUploadWifiOnly() {
        // Device-wide in defaultPrefs and on by default, so uploads wait for Wi-Fi unless a caller
        // turns this off.
        return defaultPrefs.getBoolean(KEY_UPLOAD_WIFI_ONLY_SWITCH, true);
    }

    public void setUploadWifiOnly(boolean status) {
        defaultPrefs.edit().putBoolean(KEY_UPLOAD_WIFI_ONLY_SWITCH, status).apply();
    }

    //问题件选择-智能拦截上次选择的tag
    private static final String KEY_LAST_INTERCEPT_TAG = "key_last_intercept_tag";

    public String getLastInterceptTag() {
        // "" when no tag was chosen for this site and user.
        return getSitePrefs().getString(KEY_LAST_INTERCEPT_TAG, "");
    }

    public void setLastInterceptTag(String tag) {
        getSitePrefs().edit().putString(KEY_LAST_INTERCEPT_TAG, tag).apply();
    }

    // 记录首页弹窗是否已经弹过
    private static final String KEY_HOME_POPUP = "key_home_popup";

    public void setHomePopup(int index, String popupId) {
        // The index is appended to the key, so index 2 uses "key_home_popup2"; each slot stores
        // the last popup id.
        getUserPrefs().edit().putString(KEY_HOME_POPUP + index, popupId).apply();
    }

    public String getHomePopup(int index) {
        // "" when no popup id was recorded for that slot.
        return getUserPrefs().getString(KEY_HOME_POPUP + index, "");
    }


    // 存储已选择的货架
    private static final String KEY_SHELF_LIST = "key_shelf_list";

    public List<String> getShelfList() {
        // Parses the stored JSON into List<String> with no try block; "" is passed to
        // JsonUtils.fromJson when nothing is stored.
        String json = getSitePrefs().getString(KEY_SHELF_LIST, "");
        return JsonUtils.fromJson(json, new TypeReference<List<String>>() {
        });
    }

    public void setShelfList(List<String> shelfList) {
        // The list is serialised as it is; a null list goes to JsonUtils.toJson unchanged.
        getSitePrefs().edit().putString(KEY_SHELF_LIST, JsonUtils.toJson(shelfList)).apply();
    }

    // 点联拨打
    private static final String KEY_DIAN_LIAN_CALL = "key_dian_lian_call";

    public void setDianLianCall(boolean dialCall) {
        // Per-account flag, read by isDianLianCall with a default of false.
        getUserPrefs().edit().putBoolean(KEY_DIAN_LIAN_CALL, dialCall).apply();
    }

    public
    boolean isDianLianCall() {
        return getUserPrefs().getBoolean(KEY_DIAN_LIAN_CALL, false);
    }

    // 虚拟号码拨打
    private static final String KEY_VIRTUAL_DIAN_LIAN_CALL = "key_virtual_dian_lian_call";

    public void setVirtualDianLianCall(boolean virtualDialCall) {
        getUserPrefs().edit().putBoolean(KEY_VIRTUAL_DIAN_LIAN_CALL, virtualDialCall).apply();
    }

    public boolean isVirtualDianLianCall() {
        // Independent of the plain call flag above; default false.
        return getUserPrefs().getBoolean(KEY_VIRTUAL_DIAN_LIAN_CALL, false);
    }

    //最近一次展示绑定的时间
    private static final String KEY_LAST_SHOW_BIND_MILLIS = "key_last_show_bind_millis";

    public long getLastShowBindMillis() {
        // 0 when the bind prompt was never shown for this account.
        return getUserPrefs().getLong(KEY_LAST_SHOW_BIND_MILLIS, 0);
    }

    public void setLastShowBindMillis(long lastShowBindMillis) {
        getUserPrefs().edit().putLong(KEY_LAST_SHOW_BIND_MILLIS, lastShowBindMillis).apply();
    }

    private static final String KEY_RECENT_LOGIN_SERVICE_SITE = "key_recent_login_service_site";

    /**
     * 为当前登录的用户存储最近登录的网点code
     */
    public void setRecentLoginServiceSite(String siteCode) {
        // Uses the current account, so it writes to the same file getUserPrefs reads, since both
        // pass the account through getEncodedPrefs.
        putRecentLoginServiceSite(AccountUtil.getInstance().getAccount(), siteCode);
    }

    /**
     * 存储用户下的网点code
     */

    public void putRecentLoginServiceSite(String userName, String siteCode) {
        // Takes an explicit user name, so the site code can be saved or read for an account before
        // that account is logged in.
        getEncodedPrefs(userName)
                .edit()
                .putString(KEY_RECENT_LOGIN_SERVICE_SITE, siteCode)
                .apply();
    }

    public String getRecentLoginServiceSite(String userName) {
        // "" when nothing was stored for that user name, or when the shared-file fallback has no
        // value.
        return getEncodedPrefs(userName).getString(KEY_RECENT_LOGIN_SERVICE_SITE, "");
    }

    /**
     * 获取当前登录用户最近登录的网点code
     */
    public String getRecentLoginServiceSite() {
        // Reads the current account's file through the overload above.
        return getRecentLoginServiceSite(AccountUtil.getInstance().getAccount());
    }

    // vicuna配置项的 本地修改时间戳
    private static final String KEY_VICUNA_TIMESTAMP = "key_vicuna_timestamp";

    public long getVicunaTimestamp() {
        // Stored in the site-code file, so all users of the same site share this timestamp.
        return getSiteCodePrefs().getLong(KEY_VICUNA_TIMESTAMP, 0);
    }

    public void setVicunaTimestamp(long date) {
        getSiteCodePrefs().edit().putLong(KEY_VICUNA_TIMESTAMP, date).apply();
    }


    /**
     * 当前位置
     */

    private static final String KEY_CURRENT_LOCATION = "key_current_location";

    public void setCurrentLocation(String location) {
        // Device-wide string in defaultPrefs.
        defaultPrefs.edit().putString(KEY_CURRENT_LOCATION, location).apply();
    }


    /**
     * 关联运单
     */

    private static final String KEY_WAYBILL_RELATED = "key_waybill_related";


    public String getWaybillRelated() {
        // Per site and user, "" until set.
        return getSitePrefs().getString(KEY_WAYBILL_RELATED, "");
    }

    public void setWaybillRelated(String waybillRelated) {
        getSitePrefs().edit().putString(KEY_WAYBILL_RELATED, waybillRelated).apply();
    }

    /**
     * Glide缓存最后一次清理的时间戳
     */
    private static final String KEY_LAST_GLIDE_CACHE_MILLS = "key_last_glide_cache_mills";


    public void setLastGlideCacheMills(long mills) {
        // Device-wide timestamp of the last cache clearing, 0 until set.
        defaultPrefs.edit().putLong(KEY_LAST_GLIDE_CACHE_MILLS, mills).apply();
    }

    public long getLastGlideCacheMills() {
        return defaultPrefs.getLong(KEY_LAST_GLIDE_CACHE_MILLS, 0);
    }


    public void setPrintMode(int mode) {
        // KEY_PRINT_MODE is declared further down; a static constant can be used in a method body
        // wherever it is declared.
        getUserPrefs().edit().putInt(KEY_PRINT_MODE, mode).apply();
    }

    public int getPrintMode() {
        // Defaults to 1 per account.
        return getUserPrefs().getInt(KEY_PRINT_MODE, 1);
    }

    /**
     * 批量打印类型，-1代表未配置
     */

    private static final String KEY_BATCH_PRINT_TYPE = "key_batch_print_type";

    public void setBatchPrintType(int batchPrintType) {
        getUserPrefs().edit().putInt(KEY_BATCH_PRINT_TYPE, batchPrintType).apply();
    }

    public int getBatchPrintType() {
        // -1 means no batch print type has been configured for this account.
        return getUserPrefs().getInt(KEY_BATCH_PRINT_TYPE, -1);
    }

    private static final String KEY_PRINT_MODE = "key_print_mode";

    private static final String KEY_PRINT_GOODS_NUMBER_WITH_SEPARATE = "key_print_goods_number_with_separate";

    private static final String KEY_PRINT_GOODS_NUMBER_WITH_SEPARATE_BATCH = "key_print_goods_number_with_separate_batch";

    /**
     * true writes the batch-print key and false the single-print key, so the two modes keep
     * separate settings.
     */
    public void setPrintGoodsNumberWithSeparate(boolean separateSwitch, boolean isBatchPrint) {
        getUserPrefs().edit()
                .putBoolean(isBatchPrint ? KEY_PRINT_GOODS_NUMBER_WITH_SEPARATE_BATCH : KEY_PRINT_GOODS_NUMBER_WITH_SEPARATE, separateSwitch)
                .apply();
    }

    /**
     * false when the chosen mode's key was never written.
     */
    public boolean isPrintGoodsNumberWithSeparate(boolean isBatchPrint) {
        return getUserPrefs().getBoolean(
                isBatchPrint ? KEY_PRINT_GOODS_NUMBER_WITH_SEPARATE_BATCH : KEY_PRINT_GOODS_NUMBER_WITH_SEPARATE,
                false
        );
    }

    private static final String KEY_PRINT_TIME = "key_print_time";

    private static final String KEY_PRINT_TIME_BATCH = "key_print_time_batch";

    public void setPrintTime(boolean time, boolean isBatchPrint) {
        // Per-account flag with separate keys for batch and single printing.
        getUserPrefs().edit()
                .putBoolean(isBatchPrint ? KEY_PRINT_TIME_BATCH : KEY_PRINT_TIME, time)
                .apply();
    }

    public boolean isPrintTime(boolean isBatchPrint) {
        // Defaults to false for both print modes.
        return getUserPrefs().getBoolean(isBatchPrint ? KEY_PRINT_TIME_BATCH : KEY_PRINT_TIME, false);
    }

    private static final String KEY_CUSTOM_INFO = "key_custom_info";

    private static final String KEY_CUSTOM_INFO_BATCH = "key_custom_info_batch";

    public void setCustomInfo(String customInfo, boolean isBatchPrint) {
        // Stored per site and user, while the separator and time print flags above are per
        // account.
        getSitePrefs().edit()
                .putString(isBatchPrint ? KEY_CUSTOM_INFO_BATCH : KEY_CUSTOM_INFO, customInfo)
                .apply();
    }

    public String getCustomInfo(boolean isBatchPrint) {
        // "" when no custom info was saved for the chosen mode.
        return getSitePrefs().getString(isBatchPrint ? KEY_CUSTOM_INFO_BATCH : KEY_CUSTOM_INFO, "");
    }

    private static final String KEY_CUSTOM_ADS_NO_SHELF = "key_custom_ads_no_shelf";

    //不按货架时使用的广告
    public void setCustomAdsNoShelf(String customAds) {
        // Single ad string used when printing is not per shelf, apart from the per-shelf map under
        // KEY_CUSTOM_ADS.
        getSitePrefs().edit().putString(KEY_CUSTOM_ADS_NO_SHELF, customAds).apply();
    }

    public String getCustomAdsNoShelf() {
        return getSitePrefs().getString(KEY_CUSTOM_ADS_NO_SHELF, "");
    }


    private static final String KEY_CUSTOM_ADS = "key_custom_ads";


    //存储不同货架的广告
    public void putCustomAd(String shelfName, String ad) {
        // Read-modify-write of the shelf-to-ad JSON map, e.g. {"A":"x"} plus ("B","y") saves
        // {"A":"x","B":"y"}; removeSelfCode also deletes entries from this map.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, String.class);
        HashMap<String, String> map = JsonUtils.fromJson(getCustomAds(), javaType);
        if (map == null)
            map = new HashMap<>();

        map.put(shelfName, ad);
        setCustomAds(JsonUtils.toJson(map));
    }

    /**
     * "" for a missing map or shelf.
     */
    public String getCustomAd(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, String.class);
        HashMap<String, String> map = JsonUtils.fromJson(getCustomAds(), javaType);
        if (map == null) {
            return "";
        }
        return map.get(shelfName) != null ? map.get(shelfName) : "";
    }


    public void setCustomAds(String customAds) {
        // Replaces the whole ad map JSON; used by putCustomAd and removeSelfCode.
        getSitePrefs().edit().putString(KEY_CUSTOM_ADS, customAds).apply();
    }

    public String getCustomAds() {
        return getSitePrefs().getString(KEY_CUSTOM_ADS, "");
    }


    private final static String KEY_SCAN_PRINT_LAST_PRINT_MINI_PROGRAM_CODE = "key_scan_print_last_print_mini_program_code";

    //扫描打印上次使用的小程序码
    public void setScanPrintLastMiniProgramCode(String url) {
        // Single value for scan printing, separate from the per-shelf map under
        // KEY_LAST_PRINT_MINI_PROGRAM_CODE.
        getSitePrefs().edit().putString(KEY_SCAN_PRINT_LAST_PRINT_MINI_PROGRAM_CODE, url).apply();
    }

    public String getScanPrintLastMiniProgramCode() {
        return getSitePrefs().getString(KEY_SCAN_PRINT_LAST_PRINT_MINI_PROGRAM_CODE, "");
    }


    private final static String KEY_LAST_PRINT_MINI_PROGRAM_CODE = "key_last_print_mini_program_code";

    //存储不同货架上次打印的小程序码
    public void putLastMiniProgramCode(String key, String miniprogram_code) {
        // The key argument is stored as the map key, and removeSelfCode deletes from this map by
        // shelf name.
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, String.class);
        HashMap<String, String> map = JsonUtils.fromJson(getLastMiniProgramCodeMap(), javaType);
        if (map == null)
            map = new HashMap<>();

        map.put(key, miniprogram_code);
        setLastMiniProgramCodeMap(JsonUtils.toJson(map));
    }

    /**
     * Returns "" when no map exists or the shelf has no entry.
     */
    public String getLastMiniProgramCode(String shelfName) {
        JavaType javaType = new ObjectMapper().getTypeFactory().constructParametricType(HashMap.class, String.class, String.class);
        HashMap<String, String> map = JsonUtils.fromJson(getLastMiniProgramCodeMap(), javaType);
        if (map == null) {
            return "";
        }
        return map.get(shelfName) != null ? map.get(shelfName) : "";
    }


    public void setLastMiniProgramCodeMap(String url) {
        // Despite the parameter name, this overwrites the whole JSON map of mini-program codes.
        getSitePrefs().edit().putString(KEY_LAST_PRINT_MINI_PROGRAM_CODE, url).apply();
    }

    public String getLastMiniProgramCodeMap() {
        // "" when no map was stored for this site and user.
        return getSitePrefs().getString(KEY_LAST_PRINT_MINI_PROGRAM_CODE, "");
    }


    private final static String KEY_LAIQUMA_TAB_POSITION = "key_laiquma_tab_position";

    //来取码上次使用的打印方式位置
    public void setLaiqumaTabPosition(int position) {
        // Per-account int, 0 until set.
        getUserPrefs().edit().putInt(KEY_LAIQUMA_TAB_POSITION, position).apply();
    }

    public int getLaiqumaTabPosition() {
        return getUserPrefs().getInt(KEY_LAIQUMA_TAB_POSITION, 0);
    }


    private final static String KEY_LAIQUMA_TEMPLATE = "key_laiquma_template";
    private final static String KEY_LAIQUMA_TEMPLATE_BATCH = "key_laiquma_template_batch";

    /**
     * Separate long keys for single and batch printing in the account's file.
     */
    public void setLaiqumaTemplate(long template, boolean isBatchPrint) {
        getUserPrefs().edit()
                .putLong(isBatchPrint ? KEY_LAIQUMA_TEMPLATE_BATCH : KEY_LAIQUMA_TEMPLATE , template)
                .apply();
    }

    /**
     * Defaults to 1L when the chosen mode has no template stored.
     */
    public long getLaiqumaTemplate(boolean isBatchPrint) {
        return getUserPrefs().getLong(
                isBatchPrint ? KEY_LAIQUMA_TEMPLATE_BATCH : KEY_LAIQUMA_TEMPLATE ,
                1L
        );
    }

    private final static String KEY_WAY_BILL_FILTER_PICK_UP = "key_way_bill_filter_pick_up";

    // 运单筛选-待取件
    public void setWayBillFilterPickUp(boolean isPickUp) {
        // Device-wide in defaultPrefs, default true.
        defaultPrefs.edit().putBoolean(KEY_WAY_BILL_FILTER_PICK_UP, isPickUp).apply();
    }

    public boolean isWayBillFilterPickUp() {
        return defaultPrefs.getBoolean(KEY_WAY_BILL_FILTER_PICK_UP, true);
    }

    private final static String KEY_EXPRESS_EXPAND_STATUS = "key_express_expand_status";

    public void setExpressExpandStatus(boolean status) {
        // Per-account expand state, default true.
        getUserPrefs().edit().putBoolean(KEY_EXPRESS_EXPAND_STATUS, status).apply();
    }

    public boolean isExpressExpandStatus() {
        return getUserPrefs().getBoolean(KEY_EXPRESS_EXPAND_STATUS, true);
    }


    private final static String KEY_FAIL_REASON_EXPAND_STATUS = "key_fail_reason_expand_status";

    public void setFailReasonExpandStatus(boolean status) {
        // Same per-account pattern, default true.
        getUserPrefs().edit().putBoolean(KEY_FAIL_REASON_EXPAND_STATUS, status).apply();
    }

    public boolean isFailReasonExpandStatus() {
        return getUserPrefs().getBoolean(KEY_FAIL_REASON_EXPAND_STATUS, true);
    }

    private final static String KEY_SPEECH_SUPPORT_CHINESE_IS_SET = "key_speech_support_chinese_is_set";

    // 是否设置手机语音是否支持中文
    public void setSpeechSupportChineseIsSet(boolean speechSupportChineseIsSet) {
        // Per-account, false until set.
        getUserPrefs().edit().putBoolean(KEY_SPEECH_SUPPORT_CHINESE_IS_SET, speechSupportChineseIsSet).apply();
    }

    public boolean isSpeechSupportChineseIsSet() {
        return getUserPrefs().getBoolean(KEY_SPEECH_SUPPORT_CHINESE_IS_SET, false);
    }

    private final static String KEY_OPERATE_TIME_DEFAULT = "key_operate_time_default";

    // 默认操作时间
    public void setOperateTimeDefault(String operateTimeDefault) {
        // Kept in the site-code file, so it is shared by every user of the site.
        getSiteCodePrefs().edit().putString(KEY_OPERATE_TIME_DEFAULT, operateTimeDefault).apply();
    }

    public String getOperateTimeDefault() {
        return getSiteCodePrefs().getString(KEY_OPERATE_TIME_DEFAULT, "");
    }

    private final static String KEY_SPEECH_CACHE_DAYS = "key_speech_cache_days";

    // 语音缓存天数
    public void setSpeechCacheDays(String cacheDays) {
        // Kept as a string; the default "15" is returned when unset, and callers do any numeric
        // parsing.
        getSiteCodePrefs().edit().putString(KEY_SPEECH_CACHE_DAYS, cacheDays).apply();
    }

    public String getSpeechCacheDays() {
        return getSiteCodePrefs().getString(KEY_SPEECH_CACHE_DAYS, "15");
    }

    private final static String KEY_APT_SCAN_RATE = "key_apt_scan_rate";

    // 扫码速率配置
    public void setAptScanRate(String aptScanRate) {
        // Site-code file, "" until configured.
        getSiteCodePrefs().edit().putString(KEY_APT_SCAN_RATE, aptScanRate).apply();
    }

    public String getAptScanRate() {
        return getSiteCodePrefs().getString(KEY_APT_SCAN_RATE, "");
    }

    private final static String KEY_SCAN_RATE_DIALOG_SHOW_TIMES = "key_scan_rate_dialog_show_times";

    // 扫码速率弹窗显示次数
    public String getScanRateDialogShowTimes() {
        // Count kept as a string in the site-code file; "" when never shown.
        return getSiteCodePrefs().getString(KEY_SCAN_RATE_DIALOG_SHOW_TIMES, "");

    }

    public void setScanRateDialogShowTimes(String scanRateDialogShowTimes) {
        getSiteCodePrefs().edit().putString(KEY_SCAN_RATE_DIALOG_SHOW_TIMES, scanRateDialogShowTimes).apply();
    }

    /**
     * Reads any caller-chosen key from the site-code file, 0 when absent. SharedPreferences throws
     * ClassCastException if that key already holds a non-long value, so keys must not clash with
     * the string keys stored in that file.
     */
    public long getLongByKey(String key) {
        return getSiteCodePrefs().getLong(key, 0);
    }

    public void putLongByKey(String key, long time) {
        // Writes a long under a caller-chosen key in the site-code file.
        getSiteCodePrefs().edit().putLong(key, time).apply();
    }

    // 最近预约保存日期
    private final static String KEY_LAST_APPOINTMENT_SAVE_DATE = "key_last_appointment_save_date";

    public String getLastAppointmentSaveDate() {
        // Per site and user, "" until set.
        return getSitePrefs().getString(KEY_LAST_APPOINTMENT_SAVE_DATE, "");
    }

    public void setLastAppointmentSaveDate(String date) {
        getSitePrefs().edit().putString(KEY_LAST_APPOINTMENT_SAVE_DATE, date).apply();
    }

    // 最近查看认证弹框日期
    private final static String KEY_LAST_CERTIFICATE_DIALOG_SHOW_DATE = "key_last_certificate_dialog_show_date";

    public String getLastCertificateDialogShowDate() {
        // "" until a date string is stored.
        return getSitePrefs().getString(KEY_LAST_CERTIFICATE_DIALOG_SHOW_DATE, "");
    }

    public void setLastCertificateDialogShowDate(String date) {
        getSitePrefs().edit().putString(KEY_LAST_CERTIFICATE_DIALOG_SHOW_DATE, date).apply();
    }

    public long getBatteryOptimize() {
        // Device-wide long, 0 until set.
        return defaultPrefs.getLong(KEY_BATTERY_OPTIMIZE, 0);
    }

    public void setBatteryOptimize(long time) {
        defaultPrefs.edit().putLong(KEY_BATTERY_OPTIMIZE, time).apply();
    }

    private static final String KEY_SPEECH_ENGINE_DOWNLOAD_ID = "key_speech_engine_download_id";

    /**
     * 语音引擎的下载Id
     */
    public void setSpeechEngineDownloadId(long id) {
        // Device-wide long; the getter returns -1 when no download id was stored.
        defaultPrefs.edit().putLong(KEY_SPEECH_ENGINE_DOWNLOAD_ID, id).apply();
    }

    public long getSpeechEngineDownloadId() {
        return defaultPrefs.getLong(KEY_SPEECH_ENGINE_DOWNLOAD_ID, -1);
    }

    private static final String KEY_SYNC_SENSITIVE_WORD_STAMP = "key_sync_sensitive_word_stamp";

    public void setSyncSensitiveWordStamp(long time) {
        // Per-account timestamp of the last sensitive-word sync, 0L by default.
        getUserPrefs().edit().putLong(KEY_SYNC_SENSITIVE_WORD_STAMP, time).apply();
    }

    public long getSyncSensitiveWordStamp() {
        return getUserPrefs().getLong(KEY_SYNC_SENSITIVE_WORD_STAMP, 0L);
    }

    private final static String KEY_SENSITIVE_WORDS = "key_sensitive_words";

    public void setSensitiveWords(List<String> sensitiveList) {
        try {
            // A null or empty list writes nothing, so the stored words cannot be cleared through
            // this method.
            if (!CollectionUtils.isEmpty(sensitiveList)) {
                getUserPrefs().edit().putString(KEY_SENSITIVE_WORDS, JsonUtils.toJson(sensitiveList)).apply();
            }
        } catch (Exception ex) {
            Log.e("SPConfig", "saveSensitiveList error", ex);
        }
    }

    public List<String> getSensitiveWords() {
        try {
            String json = getUserPrefs().getString(KEY_SENSITIVE_WORDS, "");
            // Parses the per-account JSON list; any exception returns null.
            return JsonUtils.fromJson(json, new TypeReference<List<String>>() {
            });
        } catch (Exception ex) {
            Log.e("SPConfig", "getSensitiveList error", ex);
            return null;
        }
    }

    /**
     * Appends to the stored list without removing duplicates: stored [a, b] plus [b, c] saves [a,
     * b, b, c]. A null or empty input does nothing, and a null stored list starts empty.
     */
    public void addSensitiveWords(List<String> tempList) {
        if (!CollectionUtils.isEmpty(tempList)) {
            List<String> sensitiveWords = getSensitiveWords();
            if (sensitiveWords == null) {
                sensitiveWords = new ArrayList<>();
            }
            sensitiveWords.addAll(tempList);
            setSensitiveWords(sensitiveWords);
        }
    }


    private static final String KEY_BESTEXP_SETTING_UPLOAD = "key_bestexp_setting_upload";

    public boolean isBestexpSettingUpload() {
        // Per-account flag, false until set.
        return getUserPrefs().getBoolean(KEY_BESTEXP_SETTING_UPLOAD, false);
    }

    public void setBestexpSettingUpload(boolean on) {
        getUserPrefs().edit().putBoolean(KEY_BESTEXP_SETTING_UPLOAD, on).apply();
    }

    // 记录语音播报的日期
    private final static String KEY_LAST_TTS_DATE = "key_last_tts_date";

    public String getLastTtsDate() {
        // Device-wide string, "" until set.
        return defaultPrefs.getString(KEY_LAST_TTS_DATE, "");
    }

    public void setLastTtsDate(String lastTtsDate) {
        defaultPrefs.edit().putString(KEY_LAST_TTS_DATE, lastTtsDate).apply();
    }

    // 存储站点登录之后的返回值
    private final static String KEY_SITE_LOGIN_RESULT = "key_site_login_result";

    public void setSiteLoginResult(String result) {
        // Raw string in defaultPrefs; the getter defaults to null.
        defaultPrefs.edit().putString(KEY_SITE_LOGIN_RESULT, result).apply();
    }

    public String getSiteLoginResult() {
        return defaultPrefs.getString(KEY_SITE_LOGIN_RESULT, null);
    }

    private static final String KEY_SIGN_NOT_OUTBOUND_TEMPLATE = "key_sign_not_outbound_template";
    private static final String KEY_SIGN_NOT_OUTBOUND_GET_TEMPLATE_TIME = "key_sign_not_outbound_get_template_time";

    public void setSignNotOutboundTemplate(String sendTemplateName) {
        // The date is written first in its own edit, then the template in a second edit. The date
        // is the current day in the device's default time zone, formatted by Joda's DateTime.
        defaultPrefs.edit().putString(KEY_SIGN_NOT_OUTBOUND_GET_TEMPLATE_TIME, new DateTime(System.currentTimeMillis()).toString("YYYY-MM-dd")).apply();
        defaultPrefs.edit().putString(KEY_SIGN_NOT_OUTBOUND_TEMPLATE, sendTemplateName).apply();
    }

    // 只返回当天保存的模板
    public String getSignNotOutboundTemplate() {
        // Returns the template only when the stored date string equals today's, so a template
        // saved on an earlier day reads as null. null also covers no date or no template.
        String getTemplateDate = defaultPrefs.getString(KEY_SIGN_NOT_OUTBOUND_GET_TEMPLATE_TIME, null);
        String today = new DateTime(System.currentTimeMillis()).toString("YYYY-MM-dd");
        if (today.equals(getTemplateDate)) {
            return defaultPrefs.getString(KEY_SIGN_NOT_OUTBOUND_TEMPLATE, null);
        } else {
            return null;
        }
    }

    private static final String KEY_CODE_REPEAT_NOTIFY_STATUS = "key_code_repeat_notify_status";

    /**
     * 编码重复提醒状态
     */
    public void setCodeRepeatNotifyStatus(int status) {
        // Int status per site and user, 0 until set.
        getSitePrefs().edit().putInt(KEY_CODE_REPEAT_NOTIFY_STATUS, status).apply();
    }

    public int getCodeRepeatNotifyStatus() {
        return getSitePrefs().getInt(KEY_CODE_REPEAT_NOTIFY_STATUS, 0);
    }

    private static final String KEY_PAPER_SIZE = "key_paper_size";

    public void setPaperSize(String paperSize) {
        // Per-account string, "" until set.
        getUserPrefs().edit().putString(KEY_PAPER_SIZE, paperSize).apply();
    }

    public String getPaperSize() {
        return getUserPrefs().getString(KEY_PAPER_SIZE, "");
    }

    // 网点登录的请求参数（切换网点时再次登录用）
    private final static String KEY_SITE_LOGIN_PARAMS = "key_site_login_params";

    public void setSiteLoginParams(String params) {
        // Kept in defaultPrefs so the parameters can be sent again when switching sites; the
        // getter defaults to null.
        defaultPrefs.edit().putString(KEY_SITE_LOGIN_PARAMS, params).apply();
    }

    public String getSiteLoginParams() {
        return defaultPrefs.getString(KEY_SITE_LOGIN_PARAMS, null);
    }

    // 登录后基础字典是否已拉取
    private final static String KEY_DICTIONARY_FETCHED = "key_dictionary_fetched";

    public void setDictionaryFetched(boolean fetched) {
        // Per-account flag, written here only.
        getUserPrefs().edit().putBoolean(KEY_DICTIONARY_FETCHED, fetched).apply();
    }

    // 网点信息是否已修改
    private final static String KEY_SITE_INFO_UPDATED = "key_site_info_updated";

    public void setSiteInfoUpdated(boolean updated) {
        // Per-account flag, written here only.
        getUserPrefs().edit().putBoolean(KEY_SITE_INFO_UPDATED, updated).apply();
    }

    // 通讯数据版本及其刷新日期
    private final static String KEY_COMMUNICATION_VERSION = "key_communication_version";
    private final static String KEY_COMMUNICATION_DATE = "key_communication_date";

    public int getCommunicationVersion() {
        // 0 until setCommunicationVersion has run for this account.
        return getUserPrefs().getInt(KEY_COMMUNICATION_VERSION, 0);
    }

    public String getCommunicationDate() {
        // Holds the yyyy-MM-dd date from the last setCommunicationVersion call, or "".
        return getUserPrefs().getString(KEY_COMMUNICATION_DATE, "");
    }

    /**
     * Records the version refreshed and today as the refresh date.
     */
    public void setCommunicationVersion(int version) {
        // The date comes from SimpleDateFormat with the default zone and locale. Version and date
        // are written in one edit, so they are always stored together.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        getUserPrefs().edit().putInt(KEY_COMMUNICATION_VERSION, version).putString(KEY_COMMUNICATION_DATE, today).apply();
    }

    // 取件码选项
    private final static String KEY_LAIQUMA_OPTION = "key_laiquma_option";

    public boolean getLaiQuMaOption() {
        // Per-account, default false.
        return getUserPrefs().getBoolean(KEY_LAIQUMA_OPTION, false);
    }

    public void setLaiQuMaOption(boolean option) {
        getUserPrefs().edit().putBoolean(KEY_LAIQUMA_OPTION, option).apply();
    }

    // 取件码打印时选择的快递公司、通知方式和短信模板
    public void setLaiQuMaExpressCode(String expressCode) {
        // Literal keys in the account's file; the values are stored unencrypted as given.
        getUserPrefs().edit().putString("key_laiquma_express_code", expressCode).apply();
    }

    public void setLaiQuMaNotifyType(String notifyType) {
        // Stored as given under the literal key "key_laiquma_notify_type".
        getUserPrefs().edit().putString("key_laiquma_notify_type", notifyType).apply();
    }

    public void setLaiQuMaTemplates(String templates) {
        // Raw string for the chosen templates, per account.
        getUserPrefs().edit().putString("key_laiquma_templates", templates).apply();
    }

    // 是否用过拍照出库
    private final static String KEY_PHOTO_OUTBOUND_FLAG = "key_photo_outbound_flag";

    public int getPhotoOutboundFlag() {
        // Per-account int, 0 until set.
        return getUserPrefs().getInt(KEY_PHOTO_OUTBOUND_FLAG, 0);
    }

    public void setPhotoOutboundFlag(int flag) {
        getUserPrefs().edit().putInt(KEY_PHOTO_OUTBOUND_FLAG, flag).apply();
    }

    // 语音播报货号、快递公司
    private static final String KEY_VOICE_GOODS_NUMBER = "key_voice_goods_number";
    private static final String KEY_VOICE_EXPRESS = "key_voice_express";

    public void setVoiceGoodsNumber(boolean on) {
        // Per-account voice flags, separate from the site-and-user voice switches above.
        getUserPrefs().edit().putBoolean(KEY_VOICE_GOODS_NUMBER, on).apply();
    }

    public void setVoiceExpress(boolean on) {
        // Written to the current account's file under KEY_VOICE_EXPRESS.
        getUserPrefs().edit().putBoolean(KEY_VOICE_EXPRESS, on).apply();
    }
}
