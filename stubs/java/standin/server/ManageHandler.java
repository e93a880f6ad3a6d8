// A stand-in for the backend's waybill-management paths (part of the stand-in server): the waybill list by status,
// company and intake time, search by waybill number or phone (paged, and the history search in one list), a
// waybill's detail (with the 电联 status of the calls made), the receiver-phone edit and the waybill edit, signing for a parcel left in store, the calls made
// to receivers and the parcel of a caller's number, notices and
// reminders of chosen parcels, and the
// overdue (超时件) and hurry (需催件) rules with the lists they pick. Parcels live in the parcel store (Parcels); the
// rules are kept per site in memory.
package standin.server;

import static standin.server.StandInServer.obj;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ManageHandler {

    /** The error code of a waybill the site does not hold (the detail screen closes on it, a search finds nothing). */
    public static final int NO_SUCH_BILL = 1109;
    private static final long DAY = 86_400_000L;

    private final StandInServer server;
    private final Map<String, Map<String, Object>> overTimeRules = new HashMap<>();
    private final Map<String, Map<String, Object>> hurryRules = new HashMap<>();

    ManageHandler(StandInServer server) {
        this.server = server;
        server.on("lq/api/goodsList", this::goodsList);
        server.on("lq/api/billSearch", this::billSearch);
        server.on("lq/api/historyDataSearch", this::historySearch);
        server.on("Bill/GetLqBillDetail", this::detail);
        server.on("lq/api/billInfoReceiverPhoneEdit", this::editPhone);
        server.on("lq/api/billInfoEdit", c -> {
            // the waybill edit: the receiver's name, the pickup code and the remark are replaced
            Map<String, Object> p = parcels().find(c.str("expressCode"), c.str("billCode"));
            if (p == null) throw new Fail(NO_SUCH_BILL, "运单不存在");
            if (c.str("goodsNumber") == null || c.str("goodsNumber").isEmpty()) throw new Fail(2004, "取件码不能为空");
            for (String key : new String[]{"receiverName", "goodsNumber", "remark"}) p.put(key, c.str(key));
            return null;
        });
        server.on("lq/api/signNotPickup", c -> {
            // 签收不出库: a parcel in store is marked as signed for while it stays on the shelf
            Map<String, Object> p = parcels().find(c.str("expressCode"), c.str("billCode"));
            boolean ok = p != null && Parcels.IN_STORE.equals(p.get("goodsStatusCode"));
            if (ok) p.put("signNotPickup", 1);
            return obj("billCode", c.str("billCode"), "expressCode", c.str("expressCode"), "success", ok,
                    "message", p == null ? "运单不存在" : ok ? "签收成功" : "快递不在库");
        });
        server.on("lq/api/rule/getOverTimeRule", c -> overTimeRules.get(site(c)));
        server.on("lq/api/rule/setOverTimeRule", c -> {
            overTimeRules.put(site(c), rule(c));
            return null;
        });
        server.on("lq/api/rule/getUrgeRuleNew", c -> hurryRules.get(site(c)));
        server.on("lq/api/rule/setHurryRuleNew", c -> {
            Map<String, Object> rule = rule(c);
            // the rule keeps the site's templates it names, read back whole, and their message types joined by "+"
            List<Object> templates = new ArrayList<>();
            StringBuilder types = new StringBuilder();
            for (Object o : c.list("templates")) {
                Map<?, ?> chosen = (Map<?, ?>) o;
                Map<String, Object> t = server.handler(CommHandler.class).templateById(((Number) chosen.get("smsId")).longValue());
                if (t == null) throw new Fail(2003, "短信模版不存在");
                templates.add(new LinkedHashMap<>(t));
                types.append(types.length() == 0 ? "" : "+").append(chosen.get("messageType"));
            }
            if (templates.isEmpty()) throw new Fail(2003, "请选择短信模版");
            rule.put("messageType", types.toString());
            rule.put("templates", templates);
            hurryRules.put(site(c), rule);
            return null;
        });
        // a notice or reminder of chosen parcels, sent by the chosen templates (the site's messages)
        server.on("lq/api/sendSmsNew", c -> server.handler(CommHandler.class).send(c.list("waybills"), c.list("templates")));
        server.on("lq/api/rule/getTimeOverList", c -> picked(overTimeRules.get(site(c)), c.list("expressCodes")));
        server.on("lq/api/rule/getUrgeList", c -> picked(hurryRules.get(site(c)), c.list("expressCodes")));
        server.on("lq/api/uploadCallInfo", c -> {
            // 电联: the call made to a parcel's receiver (its time and whether it got through) is kept on the parcel
            Map<String, Object> p = parcels().find(c.str("expressCode"), c.str("billCode"));
            if (p == null) throw new Fail(NO_SUCH_BILL, "运单不存在");
            for (String key : new String[]{"beforeCallInfo", "virtualCallInfo"}) {
                if (c.map().get(key) != null) p.put(key, c.map().get(key));
            }
            return null;
        });
        server.on("lq/api/statistics/phoneStatics", c -> {
            // a caller's number: the latest parcel in store for that receiver (none: no bill code)
            Map<String, Object> found = null;
            for (Map<String, Object> p : parcels().inStore()) {
                if (String.valueOf(p.get("receiverPhone")).equals(c.str("phone"))) found = p;
            }
            return obj("billCode", found == null ? null : found.get("billCode"));
        });
    }

    private String site(Call c) {
        return String.valueOf(server.accounts().siteCode(c));
    }

    private static Map<String, Object> rule(Call c) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("minInstorageDay", (int) c.num("minInstorageDay", 0));
        rule.put("maxInstorageDay", (int) c.num("maxInstorageDay", 0));
        rule.put("needFilterSignNotPickup", (int) c.num("needFilterSignNotPickup", 0));
        if (rule.get("minInstorageDay").equals(0) || (int) rule.get("maxInstorageDay") < (int) rule.get("minInstorageDay")) {
            throw new Fail(2001, "入库天数设置有误");
        }
        return rule;
    }

    private Parcels parcels() {
        return server.handler(Parcels.class);
    }

    /** A parcel as a list row: the store's fields with its days in store. */
    private static Map<String, Object> row(Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        row.put("instorageDays", days(p));
        // whether the server holds the receiver's full phone (the list model reads it under "fieldB")
        row.put("fieldB", !String.valueOf(p.get("receiverPhone")).contains("*"));
        return row;
    }

    private static int days(Map<String, Object> p) {
        long in = p.get("instorageTime") instanceof Number ? ((Number) p.get("instorageTime")).longValue() : System.currentTimeMillis();
        return (int) ((System.currentTimeMillis() - in) / DAY);
    }

    /** How many parcels the site's overdue (or hurry) rule picks, or -1 when the site has set no such rule. */
    int ruleCount(Call c, boolean hurry) {
        Map<String, Object> rule = (hurry ? hurryRules : overTimeRules).get(site(c));
        return rule == null ? -1 : picked(rule, null).size();
    }

    /** The parcels in store for the rule's day span (both ends counted), of the given companies. */
    private List<Object> picked(Map<String, Object> rule, List<Object> expressCodes) {
        if (rule == null) throw new Fail(2002, "未设置规则");
        int min = (int) rule.get("minInstorageDay");
        int max = (int) rule.get("maxInstorageDay");
        boolean skipSigned = Integer.valueOf(1).equals(rule.get("needFilterSignNotPickup"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : parcels().inStore()) {
            int days = days(p);
            if (days < min || days > max) continue;
            if (skipSigned && Integer.valueOf(1).equals(p.get("signNotPickup"))) continue;
            if (expressCodes != null && !expressCodes.isEmpty() && !expressCodes.contains(p.get("expressCompanyCode"))) continue;
            rows.add(row(p));
        }
        return rows;
    }

    /** statusCode "00" all, "30" in store, "40" picked up, "70" handed out by exception; then the companies and the
     * in-storage and pickup time ranges. */
    private Object goodsList(Call c) {
        String status = c.str("statusCode");
        List<Object> codes = c.list("expressCodes");
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> p : parcels().all()) {
            boolean statusOk = status == null || status.isEmpty() || "00".equals(status)
                    || ("70".equals(status) ? p.get("rejectCode") != null : status.equals(p.get("goodsStatusCode")) && !("40".equals(status) && p.get("rejectCode") != null));
            if (!statusOk) continue;
            if (codes != null && !codes.isEmpty() && !codes.contains(p.get("expressCompanyCode"))) continue;
            if (!within(c.map().get("instorageTime"), p.get("instorageTime")) || !within(c.map().get("pickupTime"), p.get("outstorageTime"))) continue;
            matched.add(p);
        }
        return page(matched, (int) c.num("page", 1), (int) c.num("size", 20));
    }

    /** Whether the time falls in the request's range {timeStart, timeEnd}; no range (or an end of 0) takes any time. */
    private static boolean within(Object range, Object time) {
        if (!(range instanceof Map) || !(((Map<?, ?>) range).get("timeEnd") instanceof Number)) return true;
        long end = ((Number) ((Map<?, ?>) range).get("timeEnd")).longValue();
        long start = ((Number) ((Map<?, ?>) range).get("timeStart")).longValue();
        return end == 0 || time instanceof Number && ((Number) time).longValue() >= start && ((Number) time).longValue() <= end;
    }

    private static Object page(List<Map<String, Object>> matched, int page, int size) {
        List<Object> rows = new ArrayList<>();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < matched.size() && i < from + size; i++) rows.add(row(matched.get(i)));
        int pages = size <= 0 ? 1 : (matched.size() + size - 1) / size;
        // the list model takes the page count under "total" and the row count under "records"
        return obj("total", pages, "records", matched.size(), "rows", rows);
    }

    /** queryType billCode, phone (full or its last four digits) or goodsNumber; none searches them all. */
    private Object billSearch(Call c) {
        List<Map<String, Object>> matched = matching(c);
        if (matched.isEmpty()) throw new Fail(NO_SUCH_BILL, "未查询到相关快件");
        return page(matched, (int) c.num("page", 1), (int) c.num("size", 10));
    }

    /** The history search: every parcel ever held that the text finds, in one list. */
    private Object historySearch(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : matching(c)) rows.add(row(p));
        if (rows.isEmpty()) throw new Fail(NO_SUCH_BILL, "未查询到相关快件");
        return rows;
    }

    private List<Map<String, Object>> matching(Call c) {
        String info = c.str("queryInfo") == null ? "" : c.str("queryInfo").trim();
        String type = c.str("queryType");
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> p : parcels().all()) {
            String bill = String.valueOf(p.get("billCode"));
            String phone = String.valueOf(p.get("receiverPhone"));
            String goods = String.valueOf(p.get("goodsNumber"));
            boolean byBill = bill.equalsIgnoreCase(info) || info.length() >= 4 && bill.endsWith(info);
            boolean byPhone = phone.equals(info) || info.length() == 4 && phone.endsWith(info);
            boolean byGoods = goods.equalsIgnoreCase(info);
            if (type == null || type.isEmpty() ? byBill || byPhone || byGoods
                    : "billCode".equals(type) ? byBill : "phone".equals(type) ? byPhone : byGoods) {
                matched.add(p);
            }
        }
        return matched;
    }

    private Object detail(Call c) {
        Map<String, Object> p = parcels().find(c.str("expressCode"), c.str("billCode"));
        if (p == null) throw new Fail(NO_SUCH_BILL, "运单不存在");
        Map<String, Object> d = row(p);
        d.put("expressCode", p.get("expressCompanyCode"));
        d.put("expressName", p.get("expressCompanyName"));
        d.put("statusCode", p.get("goodsStatusCode"));
        d.put("goodsStatus", p.get("statusName"));
        d.put("shelfNum", p.get("shelfNumber"));
        // 电联状态 from the calls kept on the parcel: 1 one got through, 2 called but not through, 0 never called
        int contact = 0;
        for (String[] call : new String[][]{{"beforeCallInfo", "beforeCallStatus"}, {"virtualCallInfo", "virtualCallStatus"}}) {
            if (p.get(call[0]) instanceof Map) {
                contact = contact == 1 || "1".equals(String.valueOf(((Map<?, ?>) p.get(call[0])).get(call[1]))) ? 1 : 2;
            }
        }
        d.put("contactStatus", contact);
        return d;
    }

    /** Each waybill's receiver phone is replaced; a phone that is not 11 digits is refused for that waybill. */
    private Object editPhone(Call c) {
        List<Object> results = new ArrayList<>();
        for (Object o : c.list("waybills")) {
            Map<?, ?> w = (Map<?, ?>) o;
            String bill = String.valueOf(w.get("billCode"));
            String phone = String.valueOf(w.get("phone"));
            Map<String, Object> p = parcels().find(w.get("expressCode") == null ? null : String.valueOf(w.get("expressCode")), bill);
            String error = p == null ? "运单不存在" : !phone.matches("1\\d{10}") ? "手机号格式不正确" : null;
            if (error == null) {
                p.put("receiverPhone", phone);
                p.put("lastUpdateTime", System.currentTimeMillis());
            }
            results.add(obj("billCode", bill, "expressCode", w.get("expressCode"), "success", error == null,
                    "message", error == null ? "修改成功" : error));
        }
        return results;
    }
}
