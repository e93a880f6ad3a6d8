/*
 * Fills and previews message-template placeholders of the form ${key}, and builds user-facing hint
 * strings for balances, template storage and photo uploads. The placeholder methods share one
 * pattern: they match placeholders against the unmodified input, look up each key in a keyword map
 * read as JSON from SpConfig, and splice the replacement into a separate StringBuilder.
 * Replacement values come from the map, the current site info in AccountUtil, a waybill or a
 * preview model, and some are wrapped in font tags and then parsed with Html.fromHtml. Template
 * lists are kept as two positional slots, matched by index to the message types that
 * splitMessageTypes returns for a notice type.
 */
package com.taldano.android.starfast.util;

import android.text.Html;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.model.request.InBoundReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.model.view.TemplatePreviewModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * description: 消息模版工具类
 */

public class MessageTemplateUtils {
    /**
     * 填充模板中的服务点地址和电话
     *
     * @param content 模板
     * @return
     */
    public static String fillServiceSitePlaceholders(String content) {
        // Reads the default keyword map, which gives each placeholder key its fallback value; if
        // that JSON does not parse to a map, no placeholder is replaced and the content comes back
        // unchanged.
        Map<String, String> map = JsonUtils.fromJson(SpConfig.getInstance().getKeywordDefaultRelationship(), new TypeReference<Map<String, String>>() {
        });
        StringBuilder sb = new StringBuilder(content);
        // Matches letters-only keys such as ${phone}, and also the empty ${}; the matcher runs
        // over the original content, so its offsets go stale once the builder is edited.
        Matcher matcher = Pattern.compile("\\$\\{[a-zA-Z]*\\}").matcher(content);
        String placeholder;
        String key;
        String value;
        while (matcher.find()) {
            placeholder = matcher.group();
            // Strips the leading "${" and the trailing "}", so "${address}" yields the key
            // "address".
            key = placeholder.substring(2, placeholder.length() - 1);
            if (map != null && map.containsKey(key)) {
                // Looks the placeholder up again in the builder rather than using matcher offsets,
                // because earlier replacements change the length; each replaced occurrence
                // disappears, so a repeated placeholder is found at its next occurrence.
                int start = sb.indexOf(placeholder);
                int end = start + placeholder.length();
                value = map.get(key);
                // Address and phone always come from the current site info, overriding the map's
                // default; every other known key keeps the map value.
                if (TextUtils.equals(key, "address")) {
                    value = AccountUtil.getInstance().getSiteInfo().address;
                } else if (TextUtils.equals(key, "phone")) {
                    value = AccountUtil.getInstance().getSiteInfo().phone;
                }
                // A null value leaves the placeholder text in place instead of inserting "null".
                if (value != null) {
                    sb.replace(start, end, value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 模版高亮
     *
     * @param content
     * @return
     */
    public static CharSequence highlightPlaceholders(boolean isHighlight, String content) {
        StringBuilder sb = new StringBuilder(content);
        Matcher matcher = Pattern.compile("\\$\\{[a-zA-Z]*\\}").matcher(content);
        String placeholder;
        String key;
        // Uses the keyword relationship map rather than the default one, so placeholders are
        // replaced by the map's value for the key, not by real data.
        Map<String, String> map = JsonUtils.fromJson(SpConfig.getInstance().getKeywordRelationship(), new TypeReference<Map<String, String>>() {
        });

        // Without a readable map the plain content is returned without any HTML styling.
        if (map == null) {
            return content;
        }

        String value;
        while (matcher.find()) {
            placeholder = matcher.group();
            key = placeholder.substring(2, placeholder.length() - 1);
            if (map.containsKey(key)) {
                int start = sb.indexOf(placeholder);
                int end = start + placeholder.length();
                value = map.get(key);
                // The flag only picks the colour: blue when highlighted, grey otherwise; the
                // replaced text is the same in both cases.
                if (isHighlight) {
                    sb.replace(start, end, "<font color='#4A90E2'>" + value + "</font>");
                } else {
                    sb.replace(start, end, "<font color='#999999'>" + value + "</font>");
                }
            }
        }
        // Returns styled text from the font markup, so the result is a CharSequence meant for
        // display, not a plain string.
        return Html.fromHtml(sb.toString());
    }

    /**
     * 获取填充运单信息的短信内容
     *
     * @param content      模板
     * @param waybillModel 运单信息
     * @return
     */
    public static CharSequence fillWaybillPlaceholders(String content, WaybillInfoModel waybillModel) {
        StringBuilder sb = new StringBuilder(content);
        Matcher matcher = Pattern.compile("\\$\\{[a-zA-Z]*\\}").matcher(content);
        String placeholder;
        String key;
        String value;
        // Uses the default keyword map, so keys without waybill-specific handling keep their
        // default value.
        Map<String, String> map = JsonUtils.fromJson(SpConfig.getInstance().getKeywordDefaultRelationship(), new TypeReference<Map<String, String>>() {
        });
        while (matcher.find()) {
            placeholder = matcher.group();
            key = placeholder.substring(2, placeholder.length() - 1);
            if (map != null && map.containsKey(key)) {
                int start = sb.indexOf(placeholder);
                int end = start + placeholder.length();
                value = map.get(key);
                if (TextUtils.equals(key, "expressCompanyName")) {
                    value = waybillModel.getExpressCompanyName();
                } else if (TextUtils.equals(key, "billCode")) {
                    // Masks the waybill number down to its last four characters, e.g. "1234567890"
                    // becomes "*7890".
                    value = "*" + waybillModel.getBillCode().substring(waybillModel.getBillCode().length() - 4);
                } else if (TextUtils.equals(key, "address")) {
                    value = AccountUtil.getInstance().getSiteInfo().address;
                } else if (TextUtils.equals(key, "goodsNumber")) {
                    value = waybillModel.getGoodsNumber();
                } else if (TextUtils.equals(key, "phone")) {
                    value = AccountUtil.getInstance().getSiteInfo().phone;
                }
                if (value != null) {
                    // Only filled values are highlighted in blue; placeholders with a null value
                    // stay as literal ${key} text in the output.
                    sb.replace(start, end, "<font color='#4A90E2'>" + value + "</font>");
                }
            }
        }

        return Html.fromHtml(sb.toString());
    }


    /**
     * Builds a fresh model whose runoutHint explains why sending is blocked; shareDetail is set
     * only when a shared service point is in arrears. A negative smsMy/yunhuMy means the site's
     * own balance is overdrawn, and a negative smsCount/yunhuTime marks arrears on the shared
     * side.
     */
    public static LastMsgCountModel buildRunoutHint(String noticeChannel, LastMsgCountModel lastMsgCountModel) {
        LastMsgCountModel countModel = new LastMsgCountModel();
        // hasSubSite only decides whether the own-arrears hints name the current service point.
        boolean hasSubSite = !CollectionUtils.isEmpty(lastMsgCountModel.shareDetail);
        StringBuilder hint = new StringBuilder();

        // Own balances are not negative, so the problem is either a shortage or a shared point's
        // arrears.
        if (lastMsgCountModel.smsMy >= 0 && lastMsgCountModel.yunhuMy >= 0) {
            if (lastMsgCountModel.smsCount >= 0 && lastMsgCountModel.yunhuTime >= 0) {
                // An explicit channel picks the matching shortage text; any other channel value
                // falls through to the smsEnough/yunhuEnough flags to decide which balance is
                // short.
                if (TextUtils.equals(noticeChannel, "text")) {
                    hint.append("短信余量不足，请先购买。");
                } else if (TextUtils.equals(noticeChannel, "yunhu")) {
                    hint.append("云呼余量不足，请先购买。");
                } else if (!lastMsgCountModel.smsEnough && !lastMsgCountModel.yunhuEnough) {
                    hint.append("短信和云呼余量均不足，请先购买。");
                } else if (!lastMsgCountModel.smsEnough) {
                    hint.append("短信余量不足，请先购买。");
                } else {
                    hint.append("云呼余量不足，请先购买。");
                }
            } else {
                // 共享服务点欠费
                String channel = "yunhu";
                // Picks the channel that is in arrears: both negative gives "text+yunhu", only SMS
                // gives "text", otherwise it stays "yunhu".
                if (lastMsgCountModel.smsCount < 0 && lastMsgCountModel.yunhuTime < 0) {
                    channel = "text+yunhu";
                } else if (lastMsgCountModel.smsCount < 0) {
                    channel = "text";
                }

                countModel.shareDetail = new ArrayList<>();
                // Each shared point in arrears on that channel is named in brackets before the
                // hint and copied into the result's shareDetail.
                for (LastMsgCountModel.shareDetailModel mode : filterShareDetails(channel, lastMsgCountModel.shareDetail)) {
                    hint.append("【").append(mode.serviceSiteName).append("】");
                    countModel.shareDetail.add(mode);
                }
                // Maps the channel code back to its wording, SMS and cloud call, SMS, or cloud
                // call, for the arrears sentence.
                hint.append("服务点").append(channel.equals("text+yunhu") ? "短信和云呼" : channel.equals("text") ? "短信" : "云呼")
                        .append("余量已欠费，请先购买。");
                // Copies the admin flag from the user's matching open service onto the first
                // listed shared point only.
                for (UserInfo.OpenService model : AccountUtil.getInstance().getUserInfo().openService) {
                    if (model.serviceSiteCode.equals(countModel.shareDetail.get(0).serviceSiteCode)) {
                        countModel.shareDetail.get(0).isAdmin = model.isAdmin;
                    }
                }
            }
        } else if (lastMsgCountModel.smsMy < 0 && lastMsgCountModel.yunhuMy < 0) {
            // Both own balances are negative; the service point is named only when shared
            // sub-sites exist.
            hint.append(hasSubSite ? String.format("【%s】服务点短信和云呼余量已欠费，请先购买。", AccountUtil.getInstance().getSiteInfo().serviceSiteName) : "短信和云呼余量均已欠费，请先购买。");
        } else if (lastMsgCountModel.smsMy < 0) {
            hint.append(hasSubSite ? String.format("【%s】服务点短信余量已欠费，请先购买。", AccountUtil.getInstance().getSiteInfo().serviceSiteName) : "短信余量已欠费，请先购买。");
        } else {
            // Reached when smsMy is not negative but yunhuMy is, since all other combinations were
            // handled above.
            hint.append(hasSubSite ? String.format("【%s】服务点云呼余量已欠费，请先购买。", AccountUtil.getInstance().getSiteInfo().serviceSiteName) : "云呼余量已欠费，请先购买。");
        }

        countModel.runoutHint = hint.toString();

        return countModel;
    }

    /**
     * 读取入库消息模板，旧的单模板配置会转存为列表
     *
     * @return
     */
    public static List<MessageTemplate> loadMessageTemplates() {
        // Always starts with two null slots, index 0 and index 1, matching the two positions used
        // for "text+yunhu" by splitMessageTypes.
        List<MessageTemplate> templateList = new ArrayList<MessageTemplate>() {{
            add(null);
            add(null);
        }};
        String oldSpTemplate = SpConfig.getInstance().getInstorageTemplateList();
        // A legacy single-template entry takes priority. It is moved into slot 0, written back as
        // a list and then cleared, so this migration runs once.
        if (!TextUtils.isEmpty(SpConfig.getInstance().getInstorageTemplate())) {
            MessageTemplate messageTemplate = JsonUtils.fromJson(SpConfig.getInstance().getInstorageTemplate(), MessageTemplate.class);
            templateList.set(0, messageTemplate);
            // When the last notify type used both channels, the legacy template also fills the
            // second slot, so both channels keep it.
            if (SpConfig.getInstance().getLastNotifyType().equals("text+yunhu"))
                templateList.set(1, messageTemplate);
            // The migrated list is saved before the legacy key is cleared, so later calls take the
            // list branch.
            SpConfig.getInstance().setInstorageTemplateList(JsonUtils.toJson(templateList));
            SpConfig.getInstance().clearInstorageTemplate();
        } else if (!TextUtils.isEmpty(oldSpTemplate)) {
            // The stored list overwrites the slots by position; entries it does not cover stay
            // null.
            List<MessageTemplate> defaultList = JsonUtils.fromJson(SpConfig.getInstance().getInstorageTemplateList(), new TypeReference<List<MessageTemplate>>() {
            });
            if (!CollectionUtils.isEmpty(defaultList)) {
                for (int i = 0; i < defaultList.size(); i++) {
                    templateList.set(i, defaultList.get(i));
                }
            }
        }

        return templateList;
    }

    /**
     * convert template by convert type
     *
     * @param templates
     * @return
     */
    public static List<InBoundReqModel.StoreGoodsTemplate> buildStoreGoodsTemplates(String noticeType, List<MessageTemplate> templates) {
        // A missing or empty list becomes one null slot, so a single message type gets an entry
        // without template data.
        if (CollectionUtils.isEmpty(templates)) {
            templates = new ArrayList<MessageTemplate>() {{
                add(null);
            }};
        }
        // An unknown notice type yields no message types, and then the result is an empty list.
        String[] messageTypes = MessageTemplateUtils.splitMessageTypes(noticeType);
        List<InBoundReqModel.StoreGoodsTemplate> storeGoodsTemplates = new ArrayList<>();
        InBoundReqModel.StoreGoodsTemplate storeGoodsTemplate;
        for (int i = 0; i < messageTypes.length; i++) {
            storeGoodsTemplate = new InBoundReqModel.StoreGoodsTemplate();
            storeGoodsTemplate.messageType = messageTypes[i];
            // The template at the same index as the message type supplies smsId and templateType.
            // For "text+yunhu" with [A, null], the yunhu entry carries only its messageType.
            if (templates.get(i) != null) {
                storeGoodsTemplate.smsId = templates.get(i).templateId;
                storeGoodsTemplate.templateType = templates.get(i).getTemplateType();
            }
            storeGoodsTemplates.add(storeGoodsTemplate);
        }
        return storeGoodsTemplates;
    }

    /**
     * update editeTemplate flag
     *
     * @param oldTemplateList
     * @param currTemplate
     * @param isUpdate        flag whether update or delete template
     * @return
     */
    public static boolean updateMessageTemplate(List<MessageTemplate> oldTemplateList, MessageTemplate currTemplate, boolean isUpdate) {
        // The list only records whether anything matched; its size is never used.
        List<Boolean> updateFlag = new ArrayList<>();
        if (!CollectionUtils.isEmpty(oldTemplateList)) {
            for (int i = 0; i < oldTemplateList.size(); i++) {
                // Every slot whose template has the same templateId is changed, so duplicates in
                // several slots are all updated or all cleared.
                if (oldTemplateList.get(i) != null && currTemplate.templateId == oldTemplateList.get(i).templateId) {
                    if (isUpdate) {
                        oldTemplateList.get(i).name = currTemplate.name;
                        oldTemplateList.get(i).setMessage(currTemplate.getMessage());
                    } else {
                        // Deleting nulls the slot rather than removing it, which keeps the
                        // positions aligned with the message types.
                        oldTemplateList.set(i, null);
                    }
                    updateFlag.add(true);
                }
            }
        }
        // Returns true when at least one slot matched, telling the caller the list changed in
        // place.
        return !CollectionUtils.isEmpty(updateFlag);
    }

    /**
     * 按编号规则生成预览用的货号
     *
     * @param templatePreviewModel
     * @return
     */
    private static String generateGoodsNumber(TemplatePreviewModel templatePreviewModel) {
        // Stays empty for unknown rules, which makes the method fall back to the placeholder
        // label.
        String goodsNumber = "";
        // The separator setting only affects the date-based rules, which put "-" between the day
        // and the sequence number.
        boolean needDateLine = CodeRuleDao2.isUseSeparator(templatePreviewModel.codeRule);
        switch (templatePreviewModel.codeRule) {
            case "ruleBillCode":
                // A single preview uses the real waybill's last four characters; a batch preview
                // uses a fixed sample suffix.
                if (templatePreviewModel.isSingle) {
                    goodsNumber = ShelfUtils.buildGoodsNumber(templatePreviewModel.shelfName, templatePreviewModel.billCode.substring(templatePreviewModel.billCode.length() - 4), true);
                } else {
                    goodsNumber = ShelfUtils.buildGoodsNumber(templatePreviewModel.shelfName, "9999", true);
                }
                break;
            case "rulePhone":
                if (templatePreviewModel.isSingle) {
                    goodsNumber = ShelfUtils.buildGoodsNumber(templatePreviewModel.shelfName, templatePreviewModel.phoneNum.substring(templatePreviewModel.phoneNum.length() - 4), true);
                } else {
                    goodsNumber = ShelfUtils.buildGoodsNumber(templatePreviewModel.shelfName, "0000", true);
                }
                break;
            case "ruleAutoIncrease":
            case "ruleOnlyIncrease":
                goodsNumber = ShelfUtils.buildGoodsNumber(templatePreviewModel.shelfName, templatePreviewModel.startCode, true);
                break;
            case "ruleDateIncrease":
            case "ruleDateShelfIncrease":
                // Starts at 1 when startCode is empty or not a number.
                int startNumber = 1;
                if (!TextUtils.isEmpty(templatePreviewModel.startCode)) {
                    try {
                        startNumber = Integer.parseInt(templatePreviewModel.startCode);
                    } catch (Exception e) {
                        startNumber = 1;
                    }
                }
                String currentDay;
                // The day is cached in SpConfig the first time and reused on later calls rather
                // than recomputed.
                if (TextUtils.isEmpty(SpConfig.getInstance().getCurrentDay())) {
                    currentDay = DateTime.now().toString("dd");
                    SpConfig.getInstance().setCurrentDay(currentDay);
                } else {
                    currentDay = SpConfig.getInstance().getCurrentDay();
                }
                // Builds day plus an optional dash plus a three-digit sequence, e.g. day "07",
                // separator on and startCode "5" give "07-005" for ShelfUtils.
                goodsNumber = ShelfUtils.buildGoodsNumber(templatePreviewModel.shelfName, currentDay + String.format("%s%03d", needDateLine ? "-" : "", startNumber), true);
                break;
            default:

                break;
        }
        // Falls back to the goods-number label, so the preview shows the field name instead of a
        // blank.
        return TextUtils.isEmpty(goodsNumber) ? "货号" : goodsNumber;
    }

    /**
     * 填充模板预览内容
     *
     * @param content
     * @param templatePreviewModel
     * @return
     */
    public static String fillPreviewPlaceholders(String content, TemplatePreviewModel templatePreviewModel) {
        // A goods number is generated only when none is set and a coding rule exists; the result
        // is stored on the model, so later calls reuse it.
        if (TextUtils.isEmpty(templatePreviewModel.goodsNum) && !TextUtils.isEmpty(templatePreviewModel.codeRule)) {
            templatePreviewModel.goodsNum = generateGoodsNumber(templatePreviewModel);
        }

        StringBuilder sb = new StringBuilder(content);
        Matcher matcher = Pattern.compile("\\$\\{[a-zA-Z]*\\}").matcher(content);
        String placeholder;
        String key;
        Map<String, String> map = JsonUtils.fromJson(SpConfig.getInstance().getKeywordRelationship(), new TypeReference<Map<String, String>>() {
        });
        // Returns the raw template when the keyword map cannot be read.
        if (map == null) {
            return content;
        }
        String value;
        while (matcher.find()) {
            placeholder = matcher.group();
            key = placeholder.substring(2, placeholder.length() - 1);
            if (map.containsKey(key)) {
                int start = sb.indexOf(placeholder);
                int end = start + placeholder.length();
                // Switches on the map's display label for the key rather than on the key itself,
                // so the labels stored in SpConfig decide which preview value applies.
                switch (map.get(key)) {
                    case "单号后四位":
                        if (templatePreviewModel.isSingle) {
                            // For a single waybill, "1234567890" previews as "*7890"; a batch
                            // preview shows the sample "*9999".
                            value = "*" + templatePreviewModel.billCode.substring(templatePreviewModel.billCode.length() - 4);
                        } else {
                            value = "*9999";
                        }
                        break;
                    case "完整单号":
                        if (templatePreviewModel.isSingle) {
                            value = templatePreviewModel.billCode;
                        } else {
                            value = "";
                        }
                        break;
                    case "快递公司":
                        // The mixed-scan express option has no company name, so it previews as
                        // empty and then falls back to the label below.
                        value = templatePreviewModel.expressName.equals("全部快递 - 混扫模式") ? "" : templatePreviewModel.expressName;
                        break;
                    case "货号":
                        value = templatePreviewModel.goodsNum;
                        break;
                    case "服务点电话":
                        value = AccountUtil.getInstance().getSiteInfo().phone;
                        break;
                    case "营业时间":
                        value = getOperateTime();
                        break;
                    case "详细地址":
                        value = AccountUtil.getInstance().getSiteInfo().address;
                        break;
                    default:
                        value = "";
                        break;
                }
                // Any empty preview value is replaced by the label itself, so every known
                // placeholder shows readable text.
                value = TextUtils.isEmpty(value) ? map.get(key) : value;
                sb.replace(start, end, "<font color='#4A90E2'>" + value + "</font>");
            }
        }

        // Returns the font markup as a plain string; unlike the other fill methods it is not
        // parsed into styled text here.
        return sb.toString();
    }

    /**
     * 将短信模版的消息类型用"+"拼接，为空时返回text
     *
     * @param templates
     * @return
     */
    public static String joinMessageTypes(List<SmsSendReqModel.SendSmsTemplate> templates) {
        // An empty or null list defaults to plain SMS ("text").
        if (CollectionUtils.isEmpty(templates)) {
            return "text";
        }
        StringBuilder result = new StringBuilder();
        // A one-element list returns its type directly, without any null check or separator.
        if (templates.size() == 1) {
            return result.append(templates.get(0).messageType).toString();
        }

        // Null templates are skipped, so [text, null, yunhu] joins to "text+yunhu".
        for (SmsSendReqModel.SendSmsTemplate model : templates) {
            if (model == null) {
                continue;
            }
            result.append(model.messageType).append("+");
        }

        // Drops the trailing "+" left after the last appended type.
        return result.substring(0, result.lastIndexOf("+"));
    }

    /**
     * split message types
     *
     * @param messageType
     * @return
     */
    public static String[] splitMessageTypes(String messageType) {
        // Accepts only the three exact codes; order is SMS first, then cloud call, which sets the
        // slot order used by the template lists.
        switch (messageType) {
            case "text+yunhu":
                return new String[]{"text", "yunhu"};
            case "text":
                return new String[]{"text"};
            case "yunhu":
                return new String[]{"yunhu"};
            // Any other value gives an empty array, so callers that loop over it do nothing.
            default:
                return new String[0];
        }
    }

    /**
     * Keeps the shared service points that are in arrears on the given channel, in their original
     * order.
     */
    private static List<LastMsgCountModel.shareDetailModel> filterShareDetails(String noticeChannel, List<LastMsgCountModel.shareDetailModel> shareDetails) {
        List<LastMsgCountModel.shareDetailModel> result = new ArrayList<>();
        // Exactly one channel test can match per call, so each point is added at most once; for
        // "text+yunhu" a point in arrears on either channel qualifies.
        for (LastMsgCountModel.shareDetailModel model : shareDetails) {
            if (noticeChannel.equals("text+yunhu") && (model.smsCount < 0 || model.yunhuTime < 0)) {
                result.add(model);
            }
            if (noticeChannel.equals("text") && model.smsCount < 0) {
                result.add(model);
            }
            if (noticeChannel.equals("yunhu") && model.yunhuTime < 0) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 比较近7天预约扫码率与最低扫码率，无缓存数据时返回true
     *
     * @return
     */
    public static boolean isAppointmentScanRateLow() {

        // Reads the cached appointment scan-rate result; missing or unreadable data counts as low,
        // so the caller shows its reminder.
        AppointmentScanRateResModel scanRateResModel = JsonUtils.fromJson(SpConfig.getInstance().getAptScanRate(), AppointmentScanRateResModel.class);
        if (scanRateResModel == null)
            return true;

        // ShelfUtils compares the 7-day rate with the minimum; the rate is low when that minimum
        // is not reached.
        return !ShelfUtils.isRateReached(scanRateResModel.days7ScanRate, scanRateResModel.minScanRate);
    }

    /**
     * 获取营业时间（字符串拼接）
     *
     * @return
     */
    public static String getOperateTime() {
        // Uses the configured default when both start and end are null or empty; otherwise joins
        // them with a dash, e.g. "08:00-20:00".
        return TextUtils.isEmpty(StringUtils.nullToEmpty(AccountUtil.getInstance().getSiteInfo().operateStart) + StringUtils.nullToEmpty(AccountUtil.getInstance().getSiteInfo().operateEnd)) ?
                SpConfig.getInstance().getOperateTimeDefault() :
                AccountUtil.getInstance().getSiteInfo().operateStart + "-" + AccountUtil.getInstance().getSiteInfo().operateEnd;
    }

    /**
     * 构建提醒上传的提示模板
     *
     * @param threeSetData
     * @param pics
     * @param serviceShopPics
     * @param equipType
     * @return
     */
    public static String buildUploadHint(int threeSetData, Map<Integer, String> pics, Map<Integer, String> serviceShopPics, int equipType) {
        // Collects the names of the missing photos after a fixed prefix, each followed by "/"; an
        // empty string means nothing is missing.
        StringBuilder hint = new StringBuilder();
        hint.append("请上传");
        // Identity photos count as complete only when the map holds exactly three entries, using
        // keys 0 (back), 1 (front) and 2 (handheld).
        boolean isAllPics = pics != null && pics.size() == 3;
        // Completeness of the shop photos depends on equipType: -1 needs exactly two, 0 at least
        // two, 1 exactly three, including the filing receipt under key 5.
        boolean isAllServiceShopPics =
                serviceShopPics != null &&
                        (((equipType == -1 && serviceShopPics.size() == 2) || (equipType == 0 && serviceShopPics.size() >= 2) || (equipType == 1 && serviceShopPics.size() == 3)));
        // threeSetData 0 checks both groups, 1 only identity photos, 2 only shop photos; any other
        // value adds nothing and yields "".
        if (0 == threeSetData) {
            if (!isAllPics) {
                // A null map lists every photo of the group as missing.
                if (pics == null || TextUtils.isEmpty(pics.get(1))) {
                    hint.append("身份证正面照片/");
                }
                if (pics == null || TextUtils.isEmpty(pics.get(0))) {
                    hint.append("身份证反面照片/");
                }
                if (pics == null || TextUtils.isEmpty(pics.get(2))) {
                    hint.append("手持身份证照片/");
                }
            }
            if (!isAllServiceShopPics) {
                if (serviceShopPics == null || TextUtils.isEmpty(serviceShopPics.get(3))) {
                    hint.append("服务点门头照片/");
                }
                if (serviceShopPics == null || TextUtils.isEmpty(serviceShopPics.get(4))) {
                    hint.append("服务点门店内景照片/");
                }
                // The filing receipt is requested only for equipType 1.
                if ((serviceShopPics == null ||
                        TextUtils.isEmpty(serviceShopPics.get(5)))
                                && equipType == 1) {
                    hint.append("末端备案回执照片/");
                }
            }
        } else if (1 == threeSetData) {
            // Same identity checks as in the combined case. For example, pics {0: url} yields the
            // front and handheld photo names.
            if (!isAllPics) {
                if (pics == null || TextUtils.isEmpty(pics.get(1))) {
                    hint.append("身份证正面照片/");
                }
                if (pics == null || TextUtils.isEmpty(pics.get(0))) {
                    hint.append("身份证反面照片/");
                }
                if (pics == null || TextUtils.isEmpty(pics.get(2))) {
                    hint.append("手持身份证照片/");
                }
            }
        } else if (2 == threeSetData) {
            // Same shop-photo checks as in the combined case, without the identity group.
            if (!isAllServiceShopPics) {
                if (serviceShopPics == null || TextUtils.isEmpty(serviceShopPics.get(3))) {
                    hint.append("服务点门头照片/");
                }
                if (serviceShopPics == null || TextUtils.isEmpty(serviceShopPics.get(4))) {
                    hint.append("服务点门店内景照片/");
                }
                if ((serviceShopPics == null ||
                        TextUtils.isEmpty(serviceShopPics.get(5)))
                                && equipType == 1) {
                    hint.append("末端备案回执照片/");
                }
            }
        }

        // Nothing was appended, so no hint is shown.
        if (hint.toString().equals("请上传")) {
            return "";
        }
        // Removes the final "/" so the list ends cleanly.
        return hint.substring(0, hint.length() - 1);
    }
}
