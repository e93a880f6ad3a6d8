// A stand-in for the backend's base-data paths (part of the stand-in server): the data the app syncs after login
// (express companies, pickup-code rules, reject reasons, problem types, customer care, intercepts, home functions,
// shelves, OCR config, voice switches, storage reminders) and the splash data. Lists live in memory; other handlers
// may add to them; the receivers of the stored parcels join the customers as the customer sync answers.
package standin.server;

import static standin.server.StandInServer.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BaseDataHandler {

    public final List<Map<String, Object>> expresses = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> codeRules = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> rejectReasons = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> problemTypes = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> homeFunctions = new CopyOnWriteArrayList<>();
    public final List<String> shelves = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> voiceSwitches = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> storageReminders = new CopyOnWriteArrayList<>();
    /** Customer-care and intercept records, each with a "timeStamp" (ms) so that a sync sends only newer ones. */
    public final List<Map<String, Object>> sysUsers = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> customers = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> customerTags = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> tags = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> customIntercepts = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> interceptTags = new CopyOnWriteArrayList<>();
    public volatile boolean reminderSwitch = true;

    BaseDataHandler(StandInServer server) {
        long now = System.currentTimeMillis();
        String[][] companies = {{"YTO", "圆通速递"}, {"ZTO", "中通快递"}, {"STO", "申通快递"}, {"YUNDA", "韵达快递"}, {"BESTEXP", "百世快递"}};
        for (int i = 0; i < companies.length; i++) {
            expresses.add(obj("expressCode", companies[i][0], "expressName", companies[i][1], "status", 1,
                    "isCooperate", 1, "sort", i + 1, "timeStamp", now));
        }
        codeRules.add(obj("key", "shelfIncrease", "name", "货架号+递增", "isSelect", 1, "useSeparator", 1));
        codeRules.add(obj("key", "dateIncrease", "name", "日期+递增", "isSelect", 0, "useSeparator", 1));
        codeRules.add(obj("key", "phone", "name", "手机尾号", "isSelect", 0, "useSeparator", 1));
        rejectReasons.add(obj("code", "1", "name", "客户拒收"));
        rejectReasons.add(obj("code", "2", "name", "退回快递员"));
        problemTypes.add(obj("problem", "地址错误", "problemCode", "P01"));
        problemTypes.add(obj("problem", "包裹破损", "problemCode", "P02"));
        for (String s : new String[]{"A", "B", "C"}) shelves.add(s);
        for (String code : new String[]{"voiceNewCustomer", "voiceGoodsNumber", "voiceTag", "voiceExpress",
                "voiceReceiverNameInbound", "voiceReceiverNameOutbound"}) {
            voiceSwitches.add(obj("code", code, "status", 1));
        }
        tags.add(obj("tagId", "T1", "tagName", "VIP", "sort", 1, "timeStamp", now));

        server.on("lq/api/cooperate/syncCompany", c -> obj("timeStamp", now(), "expressList", since(expresses, c)));
        server.on("lq/api/serviceSite/syncPickCode", c -> codeRules);
        server.on("lq/api/rejectReasonsCodeAndName", c -> obj("rejectList", rejectReasons));
        server.on("ProblemBill/SyncProblemType", c -> problemTypes);
        server.on("SysCustomer/GetLatestData", c -> obj("timeStamp", now(), "data", since(sysUsers, c)));
        server.on("ServiceSiteCustomer/GetLatestCustomerData", c -> obj("timeStamp", now(), "data", since(customers(server), c)));
        server.on("ServiceSiteCustomer/GetLatestCustomerTagData", c -> obj("timeStamp", now(), "data", since(customerTags, c)));
        server.on("ServiceSiteTag/GetTagList", c -> tags);
        server.on("lq/api/intercept/syncGoods", c -> obj("timeStamp", now(), "data", since(customIntercepts, c)));
        server.on("lq/api/intercept/syncLabel", c -> interceptTags);
        server.on("lq/api/syncHomePage", c -> homeFunctions);
        server.on("lq/api/shelves", c -> shelves);
        server.on("lq/api/pickupVoiceSwitchGet", c -> voiceSwitches);
        server.on("lq/api/pickupVoiceSwitchSet", c -> {
            for (Map<String, Object> s : voiceSwitches) {
                if (String.valueOf(s.get("code")).equals(c.str("code"))) s.put("status", c.num("status", 0));
            }
            return null;
        });
        server.on("lq/api/pickupTimeQuerySwitch", c -> reminderSwitch);
        server.on("StorageReminder/SetStorageReminder", c -> {
            // an express company's bill-tag switch (ExpressCode, BillTag, Status) is kept by the inbound handler
            if (server.handler(InboundHandler.class).setTagReminders(c.list("StorageReminderInfos"))) return null;
            storageReminders.clear();
            for (Object o : c.list("StorageReminderInfos")) {
                if (o instanceof Map) {
                    @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                    storageReminders.add(obj("reminderType", m.get("reminderType"), "isOpen", m.get("isOpen")));
                }
            }
            return null;
        });
        server.on("StorageReminder/GetStorageReminderSetting", c -> obj("storageReminderInfos", storageReminders,
                "expressStorageReminders", server.handler(InboundHandler.class).expressReminders));
        server.on("AppConfig/GetSplash", c -> obj("imgUrls", new String[]{server.baseUrl() + "img/splash.png"},
                "showSecond", 3, "showTimes", 1, "alreadyShowTimes", 0));
        server.on("img/splash.png", c -> new StandInServer.Raw(200, "image/png", Png.solid(0xFF3F7FE0)));
        // The OCR image-upload config: fetched by GET from an absolute URL and read without the envelope.
        server.on("config/ocrImgUploadConfig", c -> new StandInServer.Raw(200, "application/json",
                StandInServer.MAPPER.writeValueAsString(obj("ttsCacheDays", "7", "zvBarFull", 0, "zvBarHalf", 0,
                        "zvCompany", 0, "zvRate", 0, "zvTelChange", 0, "zvTelFull", 0, "zvTelHalf", 0))
                        .getBytes(StandardCharsets.UTF_8)));
    }

    /** The site's customers: the receiver of a stored parcel is one from his first parcel on. */
    private List<Map<String, Object>> customers(StandInServer server) {
        for (Map<String, Object> parcel : server.handler(Parcels.class).all()) {
            String phone = (String) parcel.get("receiverPhone");
            if (phone == null || customers.stream().anyMatch(c -> phone.equals(c.get("phone")))) continue;
            customers.add(obj("customerId", "C" + (customers.size() + 1), "name", parcel.get("receiverName"), "phone", phone,
                    "maskPhone", phone.replaceAll("^(\\d{3})\\d{4}", "$1****"), "status", 1, "hidden", 0, "timeStamp", now()));
        }
        return customers;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** The records changed after the request's timeStamp (all of them for 0). */
    private static List<Map<String, Object>> since(List<Map<String, Object>> records, StandInServer.Call c) {
        long after = c.num("timeStamp", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : records) {
            Object t = r.get("timeStamp");
            if (!(t instanceof Number) || ((Number) t).longValue() > after) list.add(r);
        }
        return list;
    }
}
