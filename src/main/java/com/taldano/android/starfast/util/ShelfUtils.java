package com.taldano.android.starfast.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.joda.time.DateTime;

import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

/**
 * Function:货架与货号(取件码)规则、入库默认值、单号格式、扫码率、标签视图等共用方法
 */
public class ShelfUtils {

    /**
     * Bar height of a barcode before scaling, in pixels.
     */
    private static final int BARCODE_HEIGHT = 60;

    /**
     * Longest tag name shown in full in a compact row; longer names end in "…".
     */
    private static final int SHORT_TAG_LENGTH = 4;

    /**
     * The goods number (pickup code): "A" and "12" give "A-12" ("A12" without the separator); with
     * no shelf name it is the number alone, with no number the shelf name alone.
     */
    public static String buildGoodsNumber(String shelfName, String shelfNum, boolean separate) {
        if (TextUtils.isEmpty(shelfName)) return StringUtils.nullToEmpty(shelfNum);
        if (TextUtils.isEmpty(shelfNum)) return shelfName;
        return shelfName + (separate ? "-" : "") + shelfNum;
    }

    public static String buildGoodsNumber(String shelfName, String shelfNum) {
        return buildGoodsNumber(shelfName, shelfNum, true);
    }

    /**
     * Two pickup codes are the same when they match ignoring letter case ("a-12" and "A-12").
     */
    public static boolean isSameCode(String code, String other) {
        return code != null && other != null && code.trim().equalsIgnoreCase(other.trim());
    }

    /**
     * Sorts shelf names naturally: a digit run compares by its value, so "A2" comes before "A10".
     */
    public static class NameComparator implements Comparator<String> {
        @Override
        public int compare(String a, String b) {
            String s1 = StringUtils.nullToEmpty(a), s2 = StringUtils.nullToEmpty(b);
            int i = 0, j = 0;
            while (i < s1.length() && j < s2.length()) {
                char c1 = s1.charAt(i), c2 = s2.charAt(j);
                if (Character.isDigit(c1) && Character.isDigit(c2)) {
                    int e1 = i, e2 = j;
                    while (e1 < s1.length() && Character.isDigit(s1.charAt(e1))) e1++;
                    while (e2 < s2.length() && Character.isDigit(s2.charAt(e2))) e2++;
                    int diff = new java.math.BigInteger(s1.substring(i, e1)).compareTo(new java.math.BigInteger(s2.substring(j, e2)));
                    if (diff != 0) return diff;
                    i = e1;
                    j = e2;
                } else {
                    if (c1 != c2) return Character.compare(c1, c2);
                    i++;
                    j++;
                }
            }
            return (s1.length() - i) - (s2.length() - j);
        }
    }

    /**
     * Stores the last code given under a rule, so the next inbound goes on from it: per shelf for
     * ruleAutoIncrease and ruleDateShelfIncrease, for all shelves for ruleOnlyIncrease and
     * ruleDateIncrease. An unknown rule stores nothing.
     */
    public static void updateShelfNo(String shelfName, int shelfNo, String codeRule) {
        SpConfig sp = SpConfig.getInstance();
        switch (StringUtils.nullToEmpty(codeRule)) {
            case "ruleAutoIncrease":
                sp.putSelfCodeMax(shelfName, shelfNo);
                break;
            case "ruleOnlyIncrease":
                sp.setMaxCodeWithoutShelf(shelfNo);
                break;
            case "ruleDateIncrease":
                sp.setDateMaxCode(shelfNo);
                break;
            case "ruleDateShelfIncrease":
                sp.putDateSelfCodeMax(shelfName, shelfNo);
                break;
            default:
                break;
        }
    }

    /**
     * The last code stored for a shelf under a per-shelf rule: -1 (ruleAutoIncrease) or 0
     * (ruleDateShelfIncrease) when none is stored, -1 for any other rule.
     */
    public static int indexOfShelf(String shelfName, String codeRule) {
        if ("ruleAutoIncrease".equals(codeRule)) return SpConfig.getInstance().getSelfCodeMax(shelfName);
        if ("ruleDateShelfIncrease".equals(codeRule)) return SpConfig.getInstance().getDateSelfCodeMax(shelfName);
        return -1;
    }

    /**
     * The number part of a pickup code under a code rule: the running number, after today's day
     * ("05-007", "05007" without the rule's separator) for the date rules, or the last four of the
     * bill code or of the receiver's phone.
     */
    public static String buildShelfNum(String codeRule, int number, String billCode, String phone) {
        switch (StringUtils.nullToEmpty(codeRule)) {
            case "ruleDateIncrease":
            case "ruleDateShelfIncrease":
                return DateTime.now().toString("dd") + String.format("%s%03d", CodeRuleDao2.isUseSeparator(codeRule) ? "-" : "", number);
            case "ruleBillCode":
                return lastFour(billCode);
            case "rulePhone":
                return lastFour(phone);
            default:
                return String.valueOf(number);
        }
    }

    private static String lastFour(String text) {
        String s = StringUtils.nullToEmpty(text);
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    /**
     * Fills the inbound defaults from the last inbound: express company, shelf, code rule, the last
     * code under that rule and the notify type.
     */
    public static void fillInboundDefault(InboundDefaultModel model) {
        SpConfig sp = SpConfig.getInstance();
        model.express = ExpressDao.findByCode(sp.getLastExpressCode());
        model.shelfName = sp.getShelfName();
        model.codeRule = sp.getLastCodeRule();
        switch (model.codeRule) {
            case "ruleOnlyIncrease":
                model.shelfNum = sp.getMaxCodeWithoutShelf();
                break;
            case "ruleDateIncrease":
                model.shelfNum = sp.getDateMaxCode();
                break;
            default:
                model.shelfNum = indexOfShelf(model.shelfName, model.codeRule);
                break;
        }
        model.messageTypeValue = sp.getLastNotifyType();
    }

    /**
     * Bill code as scanned or typed, cleaned for lookup: blanks and invisible characters removed,
     * letters upper-cased ("  yt 1234 " gives "YT1234").
     */
    public static String formatBillCode(String code) {
        if (code == null) return "";
        return code.replaceAll("[\\s\\u200B-\\u200D\\uFEFF]", "").toUpperCase();
    }

    /**
     * Digits read one by one for speech ("13812345678" gives "1 3 8 1 2 3 4 5 6 7 8").
     */
    public static String formatPhoneForVoice(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : phone.toCharArray()) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A count for speech before a measure word: 2 is spoken "两" ("两个"), any other number as is.
     */
    public static String toCountText(int count) {
        return count == 2 ? "两" : String.valueOf(count);
    }

    /**
     * A scan rate (a fraction, e.g. "0.85") reaches the minimum when it is at least minRate. A rate
     * that cannot be read does not reach it.
     */
    public static boolean isRateReached(String rate, float minRate) {
        try {
            return Float.parseFloat(rate) >= minRate;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the call info of an edited bill differs from the row's (before-call or virtual call).
     */
    public static boolean isCallInfoChanged(WaybillListItemResModel item, StoreGoodsReqModel update) {
        return !Objects.equals(item.beforeCallInfo, update.beforeCallInfo)
                || !Objects.equals(item.virtualCallInfo, update.virtualCallInfo);
    }

    /**
     * Applies a status-bar style to the screen (used while a drawer opens and closes).
     */
    public static void setStatusBar(Activity activity, StatusBarModel model) {
        if (activity != null) model.applyTo(activity);
    }

    /**
     * Shows a tag in a view_tag_item_normal view: its name on a system (orange) or custom (blue)
     * tag background; compact rows shorten long names.
     */
    public static void bindTagView(View view, Tag tag, boolean compact) {
        TextView tv = view.findViewById(R.id.tv_tag_name);
        String name = StringUtils.nullToEmpty(tag.tagName);
        tv.setText(compact && name.length() > SHORT_TAG_LENGTH ? name.substring(0, SHORT_TAG_LENGTH) + "…" : name);
        tv.setBackgroundResource(tag.isSysTag == 1 ? R.drawable.bg_tag_sys : R.drawable.bg_tag_custom);
    }

    public static void bindTagView(View view, Tag tag) {
        bindTagView(view, tag, false);
    }

    /**
     * The "…" marker after the tags shown, styled as the last tag shown.
     */
    public static void bindMoreTagView(TextView view, int isSysTag) {
        view.setText("…");
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(isSysTag == 1 ? R.drawable.bg_tag_sys : R.drawable.bg_tag_custom);
    }

    /**
     * The link with the login token as query parameter "token".
     */
    public static String appendToken(String url) {
        return appendParam(url, "token", AccountUtil.getInstance().getToken());
    }

    /**
     * The link with the user id as query parameter "userId".
     */
    public static String appendUserId(String url) {
        AccountUtil account = AccountUtil.getInstance();
        return appendParam(url, "userId", account.getUserInfo() == null ? "" : account.getUserInfo().userId);
    }

    private static String appendParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url)) return url;
        return Uri.parse(url).buildUpon().appendQueryParameter(name, StringUtils.nullToEmpty(value)).build().toString();
    }

    /**
     * The connection type as a tracking label: "WIFI", "MOBILE", ... or "NONE" when offline.
     */
    public static String getTrackLabel(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /**
     * Starts WeChat login: asks the WeChat app for an auth code (it comes back as a TextEvent).
     * False when WeChat is not installed or the request could not be sent.
     */
    public static boolean isAvailable() {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext2(), StatusHelper.getConfigItem0(), true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            return false;
        }
        api.registerApp(StatusHelper.getConfigItem0());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "starfast_login";
        return api.sendReq(req);
    }

    /**
     * Saves an image to the gallery under the given title; tells the user the outcome.
     */
    public static boolean saveImage(String title, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtils.show("保存失败");
            return false;
        }
        String uri = MediaStore.Images.Media.insertImage(AppContext.getContext2().getContentResolver(), bitmap,
                title + "_" + System.currentTimeMillis(), title);
        ToastUtils.show(uri == null ? "保存失败" : "已保存到相册");
        return uri != null;
    }

    /**
     * A CODE_128 barcode of the content, one pixel per bar module and 60 pixels high, scaled by
     * scaleX and scaleY. Null for empty content or content that cannot be encoded.
     */
    public static Bitmap createBarcode(String content, int scaleX, int scaleY) {
        if (TextUtils.isEmpty(content)) return null;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, 0, BARCODE_HEIGHT,
                    Collections.singletonMap(EncodeHintType.MARGIN, 0));
            int width = matrix.getWidth() * scaleX, height = matrix.getHeight() * scaleY;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x / scaleX, y / scaleY) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}
