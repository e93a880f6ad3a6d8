// A stand-in for the backend's notice and SMS-package paths (part of the stand-in server): the parcels waiting for
// their notice (read from the shared Parcels store), the site's templates of each way and their defaults, sending
// the notices by SMS or voice call (the text is the template with its placeholders filled) and their history,
// failed notices resent or removed, the SMS signature and the keywords templates may hold, the balances to send from,
// the SMS sharing service's switch, the account that ran out, and the SMS/voice packages with their orders (Alipay
// pays by the order's QR code page in the Alipay app, WeChat by its H5 page, both served here). Payment is a
// stand-in: an order's payment answers "not paid" (the order closes, status 4) unless a test sets paymentsSucceed,
// when it is paid (status 2) and the package's messages are added to the site's balance.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CommHandler {

    private final Parcels parcels;
    private final InboundHandler inbound;
    private final AtomicLong ids = new AtomicLong(100);

    /**
     * The site's templates: {templateId, name, message, templateType, isDefault, exist, messageType}; messageType is the
     * way they are sent ("text" for SMS, "yunhu" for the voice call), each way with its default.
     */
    public final List<Map<String, Object>> templates = new CopyOnWriteArrayList<>();
    /** Every message sent, newest last: {recordId, billCode, expressCompanyCode, ..., content, status, sendTime}. */
    public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    /** The packages on sale. */
    public final List<Map<String, Object>> packages = new CopyOnWriteArrayList<>();
    /** Package orders by order number. */
    public final Map<String, Map<String, Object>> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Set by a test to have the payment stand-in answer "paid". */
    public volatile boolean paymentsSucceed = false;
    /** Phones whose messages the carrier refuses (their notice fails). */
    public final List<String> refusedPhones = new CopyOnWriteArrayList<>();
    public volatile String signature = "lingpost";
    /** The site's SMS sharing service: 1 on, 0 off. */
    public volatile int smsShareStatus = 0;
    /**
     * Set by a test: the account (a site, as the log-in lists sites) that pays the site's messages and ran out; every
     * send is then refused with a run-out code, and the account is named to the package screen.
     */
    public volatile Map<String, Object> arrearsAccount;

    CommHandler(StandInServer server) {
        this.parcels = server.handler(Parcels.class);
        this.inbound = server.handler(InboundHandler.class);
        templates.add(template("默认取件通知", "【${signature}】您的${expressCompanyName}包裹已到驿站，取件码${goodsNumber}", 1, "text"));
        templates.add(template("晚间取件通知", "您的包裹已到，取件码${goodsNumber}，驿站营业至21点", 0, "text"));
        templates.add(template("云呼取件通知", "您好，您的${expressCompanyName}包裹已到驿站，取件码${goodsNumber}", 1, "yunhu"));
        packages.add(obj("packageId", "P100", "packageName", "短信100条", "packageType", 1, "rechargeType", 1, "smsNumber", 100,
                "voiceCount", 0, "price", 5.0, "priority", 2, "discount", "10", "itemPrice", "5", "originalPrice", "5.0"));
        packages.add(obj("packageId", "P500", "packageName", "短信500条", "packageType", 1, "rechargeType", 1, "smsNumber", 500,
                "voiceCount", 0, "price", 22.5, "priority", 1, "discount", "9", "itemPrice", "4.5", "originalPrice", "25.0"));
        packages.add(obj("packageId", "Y100", "packageName", "云呼100条", "packageType", 2, "rechargeType", 4, "smsNumber", 0,
                "voiceCount", 100, "price", 10.0, "priority", 1, "discount", "10", "itemPrice", "10", "originalPrice", "10.0"));

        server.on("lq/api/waitSendSmsSearch", c -> waitList(c.str("statusCode")));
        server.on("lq/api/waitSendTemplateGetNew", c -> obj("messageType", "sms", "templates", ofWay("text")));
        server.on("lq/api/editWaitSendSmsNew", c -> {
            Map<String, Object> p = parcels.find(c.str("expressCompanyCode") != null ? c.str("expressCompanyCode") : c.str("expressCode"), c.str("billCode"));
            if (p == null || !Parcels.IN_STORE.equals(p.get("goodsStatusCode")) || isNotified(p)) return new ArrayList<>();
            Map<String, Object> t = templateById(c.num("smsId", -1));
            if (t == null) throw new StandInServer.Fail(1, "模板不存在");
            p.put("smsId", t.get("templateId"));
            p.put("messageType", "sms");
            return List.of(waiting(p));
        });
        server.on("lq/api/sendWaitSms", c -> send(c.list("waybills")));
        server.on("lq/api/reSendFailSms", c -> send(c.list("waybills")));
        server.on("lq/api/getSmsNoticeFailListNew", c -> listOf(failed()));
        server.on("lq/api/removeSmsFailNotice", c -> {
            // the failed notices leave the failed list; their parcels wait for a notice again
            for (Object o : c.list("waybills")) {
                Map<?, ?> w = (Map<?, ?>) o;
                Map<String, Object> p = parcels.find(String.valueOf(w.get("expressCode")), String.valueOf(w.get("billCode")));
                if (p != null && "失败".equals(p.get("noticeStatus"))) p.put("noticeStatus", "已移除");
            }
            return null;
        });
        server.on("lq/api/getSmsRecord", c -> {
            // the history of one way ("sms" or "yunhu") or of all
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : records) if (c.str("messageType") == null || c.str("messageType").equals(r.get("messageType"))) rows.add(r);
            Collections.reverse(rows);
            return obj("rows", rows, "total", rows.size());
        });
        server.on("lq/api/getSmsRecordDetails", c -> {
            Map<String, Object> p = parcels.find(c.str("expressCode"), c.str("billCode"));
            if (p == null) throw new StandInServer.Fail(1, "运单不存在");
            List<Object> messages = new ArrayList<>();
            for (Map<String, Object> r : records) if (String.valueOf(p.get("billCode")).equals(r.get("billCode"))) messages.add(r);
            return obj("billCode", p.get("billCode"), "expressCompanyName", p.get("expressCompanyName"),
                    "receiverPhone", p.get("receiverPhone"), "messages", messages);
        });
        server.on("lq/api/getTemplateList", c -> ofWay(c.str("messageType") == null ? "text" : c.str("messageType")));
        server.on("lq/api/editTemplate", c -> {
            String name = c.str("name"), message = c.str("message");
            if (name == null || name.isBlank() || message == null || message.isBlank()) throw new StandInServer.Fail(1, "模板名称和内容不能为空");
            Map<String, Object> t = templateById(c.num("templateId", 0));
            if (t == null) {
                t = template(name, message, 0, c.str("messageType") == null ? "text" : c.str("messageType"));
                templates.add(t);
            } else {
                t.put("name", name);
                t.put("message", message);
            }
            return obj("templateId", t.get("templateId"));
        });
        server.on("lq/api/setDefaultTemplate", c -> {
            Map<String, Object> t = templateById(c.num("templateId", -1));
            if (t == null) throw new StandInServer.Fail(1, "模板不存在");
            for (Map<String, Object> o : templates) if (o.get("messageType").equals(t.get("messageType"))) o.put("isDefault", o == t ? 1 : 0);
            return null;
        });
        server.on("lq/api/getArrearsShareAccount", c -> {
            if (arrearsAccount == null) throw new StandInServer.Fail(1, "没有欠费的账户");
            return arrearsAccount;
        });
        server.on("lq/api/getSmsShareStatus", c -> obj("status", smsShareStatus));
        server.on("lq/api/setSmsShareStatus", c -> {
            smsShareStatus = (int) c.num("status", 0);
            return null;
        });
        server.on("lq/api/getTemplateKeywords", c -> {
            // each key a template may hold, its label and the site's value (its signature and profile; none for the
            // keys each waybill fills)
            Map<String, Object> site = server.accounts().sites.get(server.accounts().siteCode(c));
            return List.of(keyword("signature", "短信签名", signature), keyword("siteName", "服务点名称", site.get("serviceSiteName")),
                    keyword("address", "详细地址", site.get("address")), keyword("phone", "服务点电话", site.get("phone")),
                    keyword("expressCompanyName", "快递公司", ""), keyword("billCode", "单号后四位", ""), keyword("goodsNumber", "货号", ""));
        });
        server.on("lq/api/getSignature", c -> signature);
        server.on("lq/api/setSignature", c -> {
            signature = c.str("signature");
            return null;
        });

        server.on("RechargePackage/GetAllPackageList", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : packages) if (c.num("type", 1) == ((Number) p.get("packageType")).longValue()) list.add(p);
            return list;
        });
        server.on("RechargePackage/AcrossServiceSiteCreateOrder", c -> {
            Map<String, Object> pkg = null;
            for (Map<String, Object> p : packages) if (String.valueOf(p.get("packageId")).equals(c.str("packageId"))) pkg = p;
            if (pkg == null) throw new StandInServer.Fail(1, "套餐不存在");
            String number = "R" + ids.incrementAndGet();
            Map<String, Object> order = obj("orderNumber", number, "packageName", pkg.get("packageName"), "description", pkg.get("packageName"),
                    "totalFee", pkg.get("price"), "dealType", c.str("DealType"), "orderStatus", 1, "isRepush", 1, "createTime", System.currentTimeMillis(),
                    "serviceSiteCode", c.str("ServiceSiteCode"), "package", pkg);
            orders.put(number, order);
            String page = server.baseUrl() + "pay/h5?order=" + number;
            // Alipay pays by the order's QR code in the Alipay app; WeChat by its H5 page.
            if ("ALIONLINE".equalsIgnoreCase(c.str("DealType"))) return obj("orderNumber", number, "realDealType", "AliCodeToOnline", "data", page);
            return obj("orderNumber", number, "realDealType", c.str("DealType"),
                    "data", "order=" + number + "&mweburl=" + java.net.URLEncoder.encode(page, java.nio.charset.StandardCharsets.UTF_8));
        });
        server.on("RechargePackage/GetRechargeStatus", c -> obj("status", settle(c.str("orderNumber"))));
        server.on("RechargePackage/RetryRequest", c -> obj("status", settle(c.str("orderNumber"))));
        server.on("RechargePackage/GetRechargeOrderList", c -> {
            List<Object> rows = new ArrayList<>(orders.values());
            Collections.reverse(rows);
            return obj("rows", rows, "total", rows.size());
        });
        server.on("pay/h5", c -> new StandInServer.Raw(200, "text/html; charset=utf-8",
                "<html><body>微信支付</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /**
     * The site's balances (smsCount and yunhuTime those its messages are sent from, smsMy and yunhuMy its own); while
     * the site shares SMS, the account that pays them (a test sets it, with its smsCount) is listed in shareDetail and
     * its balance is the one the messages are sent from.
     */
    Map<String, Object> remainder() {
        Map<String, Object> count = obj("smsCount", inbound.smsCount, "smsMy", inbound.smsCount, "yunhuTime", inbound.yunhuCount, "yunhuMy", inbound.yunhuCount);
        if (smsShareStatus == 1 && arrearsAccount != null) {
            count.put("smsCount", arrearsAccount.getOrDefault("smsCount", 0));
            count.put("shareDetail", List.of(arrearsAccount));
        }
        return count;
    }

    /** The payment stand-in answers once for an order: paid (2) when a test set it, else closed unpaid (4); until then
     * the order (购买中) may be pushed again (isRepush), which asks for that answer. */
    private int settle(String orderNumber) {
        Map<String, Object> order = orders.get(orderNumber);
        if (order == null) throw new StandInServer.Fail(1, "订单不存在");
        if (((Number) order.get("orderStatus")).intValue() == 1) {
            order.put("isRepush", 0);
            if (paymentsSucceed) {
                order.put("orderStatus", 2);
                order.put("payTime", System.currentTimeMillis());
                Map<?, ?> pkg = (Map<?, ?>) order.get("package");
                inbound.smsCount += ((Number) pkg.get("smsNumber")).intValue();
                inbound.yunhuCount += ((Number) pkg.get("voiceCount")).intValue();
            } else {
                order.put("orderStatus", 4);
            }
        }
        return ((Number) order.get("orderStatus")).intValue();
    }

    private Map<String, Object> template(String name, String message, int isDefault, String way) {
        return new LinkedHashMap<>(obj("templateId", ids.incrementAndGet(), "name", name, "message", message,
                "templateType", "text", "isDefault", isDefault, "exist", 1, "messageType", way));
    }

    private static Map<String, Object> keyword(String key, String name, Object value) {
        return obj("key", key, "name", name, "defaultValue", value);
    }

    Map<String, Object> templateById(long id) {
        for (Map<String, Object> t : templates) if (((Number) t.get("templateId")).longValue() == id) return t;
        return null;
    }

    private List<Object> ofWay(String way) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : templates) if (way.equals(t.get("messageType"))) list.add(t);
        return list;
    }

    private boolean isNotified(Map<String, Object> p) {
        return "成功".equals(p.get("noticeStatus"));
    }

    /** The parcels in store whose notice failed, as failed-list rows. */
    List<Object> failed() {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> p : parcels.inStore()) {
            if ("失败".equals(p.get("noticeStatus"))) {
                Map<String, Object> w = waiting(p);
                w.put("errorMessage", p.get("noticeError"));
                rows.add(w);
            }
        }
        return rows;
    }

    /** The parcels of a status tab whose notice is not sent yet ("70" holds "60" and "70"). */
    Map<String, Object> waitList(String statusCode) {
        List<Object> rows = new ArrayList<>();
        int waitPick = 0, reject = 0, picked = 0;
        for (Map<String, Object> p : parcels.all()) {
            if (isNotified(p)) continue;
            String s = String.valueOf(p.get("goodsStatusCode"));
            if ("30".equals(s)) waitPick++;
            else if ("60".equals(s) || "70".equals(s)) reject++;
            else if ("40".equals(s)) picked++;
            boolean inTab = statusCode == null || statusCode.equals(s) || ("70".equals(statusCode) && "60".equals(s));
            if (inTab) rows.add(waiting(p));
        }
        return listOf(rows, "waitPickTotal", waitPick, "rejectTotal", reject, "pickupTotal", picked);
    }

    /** One page of rows in the form the app's WaybillListResModel reads: the page count under "total", the row count under "records". */
    private static Map<String, Object> listOf(List<Object> rows, Object... more) {
        Map<String, Object> list = obj(more);
        list.put("rows", rows);
        list.put("total", 1);
        list.put("records", rows.size());
        return list;
    }

    /** A parcel as a waiting-list row: its pending message (type sms, result 2 = waiting) in messageList. */
    private Map<String, Object> waiting(Map<String, Object> p) {
        Map<String, Object> w = new LinkedHashMap<>(p);
        w.put("messageList", List.of(obj("type", "sms", "result", 2, "content", render(p))));
        return w;
    }

    /** The site's default SMS template. */
    Map<String, Object> defaultTemplate() {
        List<Object> sms = ofWay("text");
        for (Object t : sms) if (Integer.valueOf(1).equals(((Map<?, ?>) t).get("isDefault"))) return (Map<String, Object>) t;
        return sms.isEmpty() ? null : (Map<String, Object>) sms.get(0);
    }

    /** The parcel's template (its own, else the site's default) with the placeholders filled. */
    private String render(Map<String, Object> p) {
        return render(p, p.get("smsId") == null ? null : templateById(((Number) p.get("smsId")).longValue()));
    }

    private String render(Map<String, Object> p, Map<String, Object> t) {
        if (t == null) t = defaultTemplate();
        if (t == null) return "";
        return String.valueOf(t.get("message"))
                .replace("${signature}", signature)
                .replace("${expressCompanyName}", String.valueOf(p.get("expressCompanyName")))
                .replace("${billCode}", String.valueOf(p.get("billCode")))
                .replace("${goodsNumber}", String.valueOf(p.get("goodsNumber")));
    }

    /** Every send is refused while the account that pays the site's messages has run out. */
    void refuseRunOut() {
        if (arrearsAccount != null) throw new StandInServer.Fail(30001, "【" + arrearsAccount.get("serviceSiteName") + "】短信余额不足，请购买后再发送");
    }

    /** Sends each parcel's notice with its own SMS template. */
    List<Object> send(List<Object> waybills) {
        return send(waybills, null);
    }

    /**
     * Sends each parcel's notice: by each chosen template ({smsId, messageType} with messageType "text" for an SMS or
     * "yunhu" for a voice call), or by its own SMS template when none is chosen; each message from the site's balance
     * of its way, recorded in the history (messageType "sms" or "yunhu").
     */
    List<Object> send(List<Object> waybills, List<Object> chosen) {
        refuseRunOut();
        List<Object> results = new ArrayList<>();
        for (Object o : waybills) {
            Map<?, ?> w = (Map<?, ?>) o;
            String billCode = String.valueOf(w.get("billCode"));
            String expressCode = w.get("expressCode") == null ? null : String.valueOf(w.get("expressCode"));
            Map<String, Object> p = parcels.find(expressCode, billCode);
            if (p == null) {
                results.add(obj("billCode", billCode, "expressCode", expressCode, "success", false, "message", "运单不存在"));
                continue;
            }
            String error = null;
            for (Object c : chosen == null || chosen.isEmpty() ? List.of(Map.of("messageType", "text")) : chosen) {
                Map<?, ?> way = (Map<?, ?>) c;
                boolean voice = "yunhu".equals(way.get("messageType"));
                String failed = null;
                if ((voice ? inbound.yunhuCount : inbound.smsCount) <= 0) failed = voice ? "云呼余额不足" : "短信余额不足";
                else if (refusedPhones.contains(String.valueOf(p.get("receiverPhone")))) failed = "号码无法接收短信";
                String content = way.get("smsId") == null ? render(p) : render(p, templateById(Long.parseLong(String.valueOf(way.get("smsId")))));
                if (failed == null && voice) inbound.yunhuCount--;
                else if (failed == null) inbound.smsCount--;
                if (error == null) error = failed;
                records.add(obj("recordId", String.valueOf(ids.incrementAndGet()), "billCode", billCode,
                        "expressCompanyCode", p.get("expressCompanyCode"), "expressCompanyName", p.get("expressCompanyName"),
                        "receiverPhone", p.get("receiverPhone"), "messageType", voice ? "yunhu" : "sms", "content", content,
                        "status", failed == null ? "成功" : "失败", "sendTime", System.currentTimeMillis()));
            }
            p.put("noticeStatus", error == null ? "成功" : "失败");
            p.put("noticeError", error);
            results.add(obj("billCode", billCode, "expressCode", p.get("expressCompanyCode"), "success", error == null,
                    "message", error == null ? "发送成功" : error));
        }
        return results;
    }
}
