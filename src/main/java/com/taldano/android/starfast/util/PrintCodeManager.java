package com.taldano.android.starfast.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.RecordItem;
import com.taldano.android.starfast.common.StatusHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Function:印记码：按key保存的码(RecordItem)，重新打印；打开运营链接的小程序
 */
public class PrintCodeManager {

    private static final String PREFS = "print_code";

    private static SharedPreferences prefs() {
        return AppContext.getContext2().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Saves code under key (the key is the record's name), replacing what was saved there.
     */
    public static void save(String key, String code) {
        prefs().edit().putString(key, code).apply();
    }

    /**
     * The record saved under key, or null.
     */
    public static RecordItem get(String key) {
        String code = prefs().getString(key, null);
        return code == null ? null : new RecordItem(code, key, null, null);
    }

    public static void remove(RecordItem item) {
        prefs().edit().remove(item.name).apply();
    }

    /**
     * Prints the saved code again through the pickup-code print settings.
     */
    public static void print(RecordItem item) {
        Router.build("/laiquma/print/LaiQuMaPrintSettingActivity").put("code", item.code).navigation();
    }

    /**
     * Opens the WeChat mini program linkName at the page linkAddress.
     */
    public static void openLink(String linkName, String linkAddress) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext2(), StatusHelper.getConfigItem0());
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = linkName;
        req.path = linkAddress;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
