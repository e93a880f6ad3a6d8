/*
 * Turns the codes the app receives for parcel status, send channel, station, courier and problem
 * type into display text and drawable ids, and turns some labels back into codes. It also holds
 * fixed option lists for pickers and reads four encrypted values from a bundled config file. For
 * those values, getConfigItemN asks loadConfig for the parsed JSON, getConfigKeyAt picks the N-th
 * key in file order, and the value stored under that key is decrypted with the key itself. Every
 * member is static, and the config JSON is shared through a single cached field.
 */
package com.taldano.android.starfast.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.ixvoro.android.crypto.CryptUtil;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.model.response.MsgStatusModel;

import java.util.ArrayList;
import java.util.List;

public class StatusHelper {

    /**
     * The app name is filled into the back-press prompt once, when the class loads.
     */
    public static final String EXIT_HINT = String.format("再点击一次退出%s~~", "星星快收");
    public final static String[] AREA_LEVELS = new String[]{"市区", "县区", "乡镇"};
    public final static String[] COMMUNITY_TYPES = new String[]{"社区", "校园", "便利店", "物业"};
    public final static String[] DISPATCH_ERRORS = new String[]{"派件员事先未与客户沟通", "联系不上客户", "物品受损"};
    public final static String[] STORAGE_DAYS = new String[]{"1天内", "已入库1-3天", "已入库4-7天", "已入库7天以上"};
    public static final String[] FULL_DATE_RANGES = new String[]{"今天", "昨天", "前天", "已入库2天以上", "已入库5天以上", "自定义时间"};
    public static final String[] SHORT_DATE_RANGES = new String[]{"今天", "昨天", "前天", "自定义时间"};
    public static final String[] RECENT_DATE_RANGES = new String[]{"今天", "昨天", "最近3天", "最近7天", "自定义时间"};
    public static final String[] CALL_STATUSES = new String[]{"未电联", "已电联", "未接听"};
    public static final String[] PERIOD_RANGES_A = new String[]{"今天", "本周", "本月", "自定义时间"};
    public static final String[] PERIOD_RANGES_B = new String[]{"昨天", "本周", "本月", "自定义时间"};
    public static final String[] STATION_NAMES = new String[]{"【邻里驿站】", "【百世快递】", "【百世邻里】"};

    public static final String[] IN_OUT_TYPES = new String[]{"入库", "出库"};
    public static final String[] SCAN_TYPES = new String[]{"入库时间+快递公司", "扫描条码"};
    public static final String[] SEND_CHANNELS = new String[]{"微信/短信", "云呼（语音短信）", "微信/短信+云呼"};

    public final static Integer[] STATUS_CODES_A = new Integer[]{
            30001, 30005, 30006, 30007, 30008, 30009, 30034, 30035, 30036};

    /**
     * Holds the last three codes of STATUS_CODES_A.
     */
    public final static Integer[] STATUS_CODES_B = new Integer[]{
            30034, 30035, 30036};

    /**
     * Each code here has its own icon case in getCourierIcon, so none of them falls back to the
     * generic icon.
     */
    public final static String[] EXPRESS_CODES = new String[]{"BESTEXP", "BESTQJT", "STO", "YTO", "ZTO",
            "YUNDA", "EMS", "ZGYZ", "TTKDEX", "SNWL", "SFEXP"};

    /**
     * Built in the static initializer, so AppContext must have its context before this class is
     * first touched. The trailing slash lets callers append a file name directly.
     */
    public final static String ALBUM_DIR_PATH = AppContext.getContext2().getFilesDir() + "/fromAlbum/";

    /**
     * Null, empty and unknown codes all give the same "- -" placeholder. "00" gives the label
     * meaning all statuses, not a real parcel state.
     */
    public static String getStatusText(String currentStatus) {
        if (TextUtils.isEmpty(currentStatus))
            return "- -";
        switch (currentStatus) {
            case "00":
                return "全部";
            case "20":
                return "入库中";
            case "30":
                return "待出库";
            case "40":
                return "已出库";
            case "60":
                return "异常退回";
            case "70":
                return "异常出库";
        }
        return "- -";
    }

    /**
     * Gives the tab position for a status code and is the inverse of getStatusCodeByIndex: "30"→1,
     * "70"→2, "40"→3, and "00" or any other code →0. The argument must not be null, since
     * switching on a null String throws NullPointerException.
     */
    public static int getStatusIndex(String currentStatus) {
        switch (currentStatus) {
            case "30":
                return 1;
            case "40":
                return 3;
            case "70":
                return 2;
        }
        return 0;
    }

    /**
     * Only status "30" yields options; every other status, and null or empty, gives an empty list.
     * The options are added in a fixed order that callers see as menu order. Example: status "30",
     * isOutBoundAsSign true and both allow flags false gives just the abnormal-outbound entry.
     */
    public static List<String> getExceptionOptions(boolean isOutBoundAsSign, boolean isAllowSignException, boolean isAllowMarkProblem, String status) {
        List<String> options = new ArrayList<>();
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "30":
                    if (!isOutBoundAsSign) {
                        options.add("信息发送");
                    }
                    options.add("异常出库");
                    if (isAllowMarkProblem) {
                        options.add("做问题件");
                    }
                    if (isAllowSignException) {
                        options.add("签收不出库");
                    }
                    break;
            }

        }
        return options;
    }

    /**
     * "text" and "sms" share one label, as do "text+yunhu" and "smsyunhu". The labels are the same
     * strings as in SEND_CHANNELS, and unknown codes give "".
     */
    public static String getSendChannelLabel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            switch (channel) {
                case "text":
                case "sms":
                    return "微信/短信";
                case "yunhu":
                    return "云呼（语音短信）";
                case "text+yunhu":
                case "smsyunhu":
                    return "微信/短信+云呼";
            }
        }
        return "";
    }

    /**
     * Returns -1 for an unknown, null or empty channel, so callers must check for -1 before using
     * the result as a drawable id.
     */
    public static int getSendChannelIcon(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            if (channel.equals("wx")) return R.drawable.icon_wx_send;
            else if (channel.equals("sms")) return R.drawable.icon_sms_send;
            else if (channel.equals("yunhu")) return R.drawable.icon_yh_send;
        }
        return -1;
    }

    /**
     * Works like getSendChannelIcon but returns the failure drawable, with -1 when nothing
     * matches.
     */
    public static int getSendChannelFailIcon(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            if (channel.equals("wx")) return R.drawable.icon_wx_send_fail;
            else if (channel.equals("sms")) return R.drawable.icon_sms_send_fail;
            else if (channel.equals("yunhu")) return R.drawable.icon_yh_send_fail;
        }
        return -1;
    }

    /**
     * Joins each model's type and result, in list order, into one key and looks that key up.
     * Example: [wx,1] then [yunhu,0] gives "wx1yunhu0", the wx-success/yunhu-fail icon. The same
     * models in the other order give "yunhu0wx1", which has no case and returns -1. Null, empty
     * and unmatched lists also return -1. For wx only results 0 and 1 have cases.
     */
    public static int getMsgStatusIcon(List<MsgStatusModel> modelList) {
        if (modelList != null && modelList.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (MsgStatusModel model : modelList) {
                builder.append(model.type).append(model.result);
            }
            switch (builder.toString()) {
                case "wx0":
                    return R.drawable.icon_wx_send_fail;
                case "wx1":
                    return R.drawable.icon_wx_send;
                case "sms-1":
                case "sms2":
                case "sms0":
                    return R.drawable.icon_sms_send_fail;
                case "sms1":
                    return R.drawable.icon_sms_send;
                case "yunhu-1":
                case "yunhu2":
                case "yunhu0":
                    return R.drawable.icon_yh_send_fail;
                case "yunhu1":
                    return R.drawable.icon_yh_send;
                case "wx1yunhu1":
                    return R.drawable.icon_wx_yh_success;
                case "sms1yunhu1":
                    return R.drawable.icon_sms_yh_success;
                case "wx1yunhu0":
                    return R.drawable.icon_wx_success_yh_fail;
                case "wx0yunhu1":
                    return R.drawable.icon_wx_fail_yh_success;
                case "sms0yunhu1":
                    return R.drawable.icon_sm_fail_yh_success;
                case "sms1yunhu0":
                    return R.drawable.icon_sms_success_yh_fail;
                case "wx0yunhu0":
                    return R.drawable.icon_wx_yh_fail;
                case "sms-1yunhu-1":
                case "sms0yunhu0":
                case "sms2yunhu2":
                    return R.drawable.icon_sms_yh_fail;
            }
        }
        return -1;
    }

    /**
     * "lingpost", "default" and any unknown key all give the default station label. The argument
     * must not be null.
     */
    public static String getStationLabel(String stationKey) {
        switch (stationKey) {
            case "bestexp":
                return "【百世快递】";
            case "bestling":
                return "【百世邻里】";
            case "laiqu":
                return "【来取】";
            case "lingpost":
            case "default":
            default:
                return "【邻里驿站】";
        }
    }

    /**
     * Inverse of getStationLabel, except that unknown labels map to "lingpost". "【来取】" is handled
     * here but is not in STATION_NAMES. The argument must not be null.
     */
    public static String getStationKey(String label) {
        switch (label) {
            case "【百世快递】":
                return "bestexp";
            case "【百世邻里】":
                return "bestling";
            case "【来取】":
                return "laiqu";
            case "【邻里驿站】":
            default:
                return "lingpost";
        }
    }

    /**
     * Accepts both word orders of each label. Labels come back to the "text" forms, so
     * getSendChannelLabel("sms") followed by this method gives "text", not "sms". Unknown labels
     * give "".
     */
    public static String getSendChannelKey(String label) {
        switch (label) {
            case "短信/微信":
            case "微信/短信":
                return "text";
            case "短信/微信+云呼":
            case "微信/短信+云呼":
                return "text+yunhu";
            case "云呼（语音短信）":
                return "yunhu";
            default:
                return "";
        }
    }

    /**
     * 获取快递公司对应的icon
     *
     * @param expressCode 公司code
     * @return 公司icon id，找不到时为其他icon
     */
    public static int getCourierIcon(String expressCode) {
        // Null or empty codes and codes without a case both fall back to the generic icon, which
        // "OTHERS" also maps to explicitly.
        if (!TextUtils.isEmpty(expressCode)) {
            switch (expressCode) {
                case "BESTEXP":
                    return R.drawable.icon_best;
                case "BESTQJT":
                    return R.drawable.icon_best_qjt;
                case "EMS":
                    return R.drawable.icon_ems;
                case "JD":
                    return R.drawable.icon_jd;
                case "OTHERS":
                    return R.drawable.icon_others;
                case "QRT":
                    return R.drawable.icon_qrt;
                case "STO":
                    return R.drawable.icon_sto;
                case "TTKDEX":
                    return R.drawable.icon_tt;
                case "YTO":
                    return R.drawable.icon_yto;
                case "YUNDA":
                    return R.drawable.icon_yd;
                case "ZGYZ":
                    return R.drawable.icon_youzheng;
                case "ZJS":
                    return R.drawable.icon_zjs;
                case "ZTO":
                    return R.drawable.icon_zto;
                case "SFEXP":
                    return R.drawable.icon_sf;
                case "mix":
                    return R.drawable.icon_exp_mix;
                case "DBKD":
                    return R.drawable.icon_debang;
                case "SNWL":
                    return R.drawable.icon_suning;
                case "JTKD":
                    return R.drawable.icon_jitu;
                case "QFKD":
                    return R.drawable.icon_qf;
                case "TMCS":
                    return R.drawable.icon_maochao;
                case "ZMKM":
                    return R.drawable.icon_danniao;
                case "PJKD":
                    return R.drawable.icon_pinjun;
                case "FWEXP":
                    return R.drawable.icon_fengwang;
                case "WXWL":
                    return R.drawable.icon_wanxiang;
                case "KJKD":
                    return R.drawable.icon_kuaijie;
                case "DSWL":
                    return R.drawable.icon_dsu;
                case "ANKD":
                    return R.drawable.icon_anneng;
                case "RRSWL":
                    return R.drawable.icon_rrs;
                case "HMJKD":
                    return R.drawable.icon_huangmajia;
                case "YSKD":
                    return R.drawable.icon_yousu;
                default:
                    return R.drawable.icon_others;
            }
        }
        return R.drawable.icon_others;
    }

    /**
     * The two abnormal entries share one icon, and any title without a case gets the default home
     * icon. The title must not be null.
     */
    public static int getStarHomeIcon(String title) {
        switch (title) {
            case "入库拦截":
                return R.drawable.ic_star_home_intercept;
            case "问题件":
                return R.drawable.ic_star_home_bill_problem;
            case "通讯":
                return R.drawable.ic_star_home_call;
            case "异常退回":
                return R.drawable.ic_star_home_customer_reject;
            case "异常出库":
                return R.drawable.ic_star_home_customer_reject;
            case "盘库":
                return R.drawable.ic_star_home_inventory;
            case "快递精灵":
                return R.drawable.ic_star_home_kdjl;
            case "取件码":
                return R.drawable.ic_star_home_laiquma;
            case "历史数据":
                return R.drawable.ic_star_home_history;
            case "催件":
                return R.drawable.ic_star_home_remind;
            case "批量出库":
                return R.drawable.ic_star_home_ob_manual;
            case "移库":
                return R.drawable.ic_star_home_transfer;
            case "团购助手":
                return R.drawable.ic_star_home_group_buy;
            case "客户关怀":
                return R.drawable.ic_star_home_customer_care;
            default:
                return R.drawable.ic_star_home_56ll;
        }
    }

    public static int getOperateIcon(String operateName, boolean isEnabled) {
        // The generic operate icon is chosen first so that names without a case keep it; isEnabled
        // picks blue or grey in every branch.
        int drawableId = isEnabled ? R.drawable.ic_others_operate_blue : R.drawable.ic_others_operate_grey;
        switch (operateName) {
            case "入库":
                drawableId = isEnabled ? R.drawable.ic_operate_inbound_blue : R.drawable.ic_operate_inbound_grey;
                break;
            case "出库":
                drawableId = isEnabled ? R.drawable.ic_operate_outbound_blue : R.drawable.ic_operate_outbound_grey;
                break;
            case "签收不出库":
                drawableId = isEnabled ? R.drawable.ic_sign_blue : R.drawable.ic_sign_gray;
                break;
            case "取消签收":
                drawableId = isEnabled ? R.drawable.ic_operate_cancelsign_blue : R.drawable.ic_operate_cancelsign_grey;
                break;
            case "登记问题件":
                drawableId = isEnabled ? R.drawable.ic_operate_problem_blue : R.drawable.ic_operate_problem_grey;
                break;
            case "移库":
                drawableId = isEnabled ? R.drawable.ic_operate_transfer_blue : R.drawable.ic_operate_transfer_grey;
                break;
            case "异常退回":
            case "异常出库":
                drawableId = isEnabled ? R.drawable.ic_operate_reject_blue : R.drawable.ic_operate_reject_grey;
                break;
            case "编辑":
                drawableId = isEnabled ? R.drawable.ic_operate_edit_blue : R.drawable.ic_operate_edit_grey;
                break;
        }

        return drawableId;
    }

    /**
     * Null, empty and unknown outbound types all show "- -".
     */
    public static String getOutboundTypeLabel(String type) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "tel":
                    return "手机号码出库";
                case "eagle":
                    return "快递精灵出库";
                case "batch":
                    return "批量出库";
                case "photo":
                    return "拍照出库";
                case "scan":
                    return "扫描出库";
                case "billCode":
                    return "单号出库";
                default:
                    return "- -";
            }
        }
        return "- -";
    }

    /**
     * Matching is case-sensitive, so "YTOCod" and "YtoFreight" are separate codes that get their
     * own cases. Several carrier-specific codes share one label, and unknown codes give "". The
     * argument must not be null.
     */
    public static String getProblemLabel(String refer) {
        switch (refer) {
            case "Cod":
            case "ZTOcod":
            case "YTOCod":
                return "COD（货到付款）";
            case "ZTOFreight":
            case "YtoFreight":
                return "到付件";
            case "ZTOdeliver":
                return "送货上门";
            case "IsProblem":
                return "问题件";
            case "ZTOdisagree":
                return "不放驿站";
            case "Contact":
            case "ZTOcontact":
                return "需电联";
            case "Intercept":
                return "拦截件";
            case "SpecialDispatch":
                return "特殊派费";
            case "ReDispatch":
                return "改派件";
            default:
                return "";
        }
    }

    /**
     * Returns "" when the config could not be loaded. Otherwise the first key in file order is
     * used both to read the value and to decrypt it. The second loadConfig call costs nothing once
     * the cache is set.
     */
    public static String getConfigItem0() {
        if (loadConfig() == null) return "";
        String key = getConfigKeyAt(0);
        return CryptUtil.decrypt(key, loadConfig().getString(key));
    }

    /**
     * Same steps as getConfigItem0, using the second key in file order.
     */
    public static String getConfigItem1() {
        if (loadConfig() == null) return "";
        String key = getConfigKeyAt(1);
        return CryptUtil.decrypt(key, loadConfig().getString(key));
    }

    /**
     * Same steps as getConfigItem0, using the third key in file order.
     */
    public static String getConfigItem2() {
        if (loadConfig() == null) return "";
        String key = getConfigKeyAt(2);
        return CryptUtil.decrypt(key, loadConfig().getString(key));
    }

    /**
     * Same steps as getConfigItem0, using the fourth key in file order.
     */
    public static String getConfigItem3() {
        if (loadConfig() == null) return "";
        String key = getConfigKeyAt(3);
        return CryptUtil.decrypt(key, loadConfig().getString(key));
    }

    /**
     * Stays null until a parse returns an object. While it is null, each loadConfig call reads and
     * decrypts the file again.
     */
    private static JSONObject configCache;

    // Decrypts the bundled config file once, keeping the key order of the JSON
    private static JSONObject loadConfig() {
        if (configCache == null)
            configCache = JSONObject.parseObject(CryptUtil.decrypt("<CONFIG_DECRYPT_KEY>", FileUtils.readFileText("pu221E_60x_xx.txt")), Feature.OrderedField);
        return configCache;
    }

    /**
     * Counts through the keys in file order, which the OrderedField parse keeps, and returns the
     * key at the given position. A negative index, an index past the last key, or a missing config
     * gives "". Example: with three keys, index 3 goes through the whole loop without a match and
     * returns "".
     */
    private static String getConfigKeyAt(int index) {
        if (loadConfig() == null) return "";
        int i = 0;
        for (String key : loadConfig().keySet()) {
            if (index == i++)
                return key;
        }
        return "";
    }

    /**
     * 通过排序获取statuscode
     *
     * @param index 状态在列表中的排序index
     */
    public static String getStatusCodeByIndex(int index) {
        // Inverse of getStatusIndex for tab positions 0 to 3. For example, 2 gives "70", and
        // getStatusIndex("70") gives 2 again. Any other index gives "".
        switch (index) {
            case 0:
                return "00";
            case 1:
                return "30";
            case 2:
                return "70";
            case 3:
                return "40";
            default:
                return "";
        }
    }


    /**
     * Uses the same result numbers that getMsgStatusIcon reads: 1 sent, -1 no send, 2 pending. Any
     * other value, including 0, counts as failed.
     */
    public static String getSendResultText(int result) {
        if (result == 1) {
            return "发送成功";
        } else if (result == -1) {
            return "--";
        } else if (result == 2) {
            return "待发送";
        } else {
            return "发送失败";
        }
    }

    /**
     * Only these five fully failed drawables count as failures. Mixed results such as
     * icon_wx_success_yh_fail return false, and so does -1.
     */
    public static boolean isSendFailIcon(int icon) {
        switch (icon) {
            case R.drawable.icon_sms_yh_fail:
            case R.drawable.icon_wx_send_fail:
            case R.drawable.icon_yh_send_fail:
            case R.drawable.icon_wx_yh_fail:
            case R.drawable.icon_sms_send_fail:
                return true;
            default:
                return false;
        }
    }
}
