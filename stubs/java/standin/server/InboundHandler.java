// A stand-in for the backend's inbound paths (part of the stand-in server): receiver lookups of scanned bills (with
// the company of a bill scanned under none, known by its receiver or by how its number begins), receivers by the
// last four digits of their phone, the pickup-code repeat check, new-customer check, default template and message
// balance, storing parcels
// (lq/api/storeGoodsNew, into the shared Parcels store, their receivers notified by the templates sent with them), the
// couriers' collection orders (their fees into the wallet's trace), bill photo upload URLs and the PUT of the photo, the
// companies' intercepts of bills (Bill/GetBillProductInfos) and the site's own intercepts and intercept tags.
// State is kept in memory; tests seed receivers and intercepts through the public maps.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InboundHandler {

    private final StandInServer server;
    public final Parcels parcels;
    /** Receivers the companies know, by bill code: {receiverName, receiverPhone}. */
    public final Map<String, Map<String, Object>> receivers = new ConcurrentHashMap<>();
    /** The companies' intercepts, by bill code: a list of {billTag, billTagName, description}. */
    public final Map<String, List<Map<String, Object>>> intercepts = new ConcurrentHashMap<>();
    /** Photos PUT to their upload URLs, by name. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** The HTTP status the photo store answers a PUT with; only a 200 keeps the photo. */
    public volatile int photoStatus = 200;
    /** The inbound reminder switches per express company: {expressCode, siteCode, userCode, billTagStatusList}. */
    public final List<Map<String, Object>> expressReminders = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile int smsCount = 1000;
    public volatile int yunhuCount = 1000;

    InboundHandler(StandInServer server) {
        this.server = server;
        this.parcels = server.handler(Parcels.class);

        server.on("lq/api/getBillInfoNew", c -> receiversOf(c));
        server.on("lq/api/batchBillReceiver", c -> receiversOf(c));
        server.on("lq/api/billReceiver", c -> receiver(c.str("billCode"), c.str("expressCode"), null));
        server.on("lq/api/getYtks", c -> receiver(null, null, null));
        server.on("lq/api/checkGoodsNumberRepeat", c -> obj("dos", repeats(c.str("goodsNumber"))));
        server.on("lq/api/isNewCustomer", c -> obj("phone", c.str("phone"),
                "newCustomer", findByPhone(c.str("phone")) == null, "wxBind", false, "customerId", ""));
        // The receivers of the parcels and bills known here whose phone ends in the four digits asked about.
        server.on("lq/api/getInfo1", c -> {
            Map<String, Object> byPhone = new LinkedHashMap<>();
            List<Map<String, Object>> known = new ArrayList<>(parcels.all());
            known.addAll(receivers.values());
            for (Map<String, Object> r : known) {
                String phone = str(r.get("receiverPhone"));
                if (phone != null && phone.endsWith(c.str("phoneLast4"))) {
                    byPhone.putIfAbsent(phone, obj("receiverName", r.get("receiverName"), "receiverPhone", phone));
                }
            }
            return obj("receivers", new ArrayList<>(byPhone.values()));
        });
        server.on("lq/api/getInfo2", c -> {
            Map<String, Object> p = findByPhone(c.str("phone"));
            return obj("receiverName", p == null ? "" : p.get("receiverName"));
        });
        String[][] reminderTags = {{"BESTEXP", "Intercept", "Cod"}, {"YTO", "IsProblem", "ReDispatch", "Contact"},
                {"ZTO", "ZTOdisagree", "IsProblem"}, {"STO", "IsProblem"}};
        for (String[] company : reminderTags) {
            List<Object> tags = new ArrayList<>();
            for (int i = 1; i < company.length; i++) {
                tags.add(obj("billTagCode", company[i], "status", 1, "isPopUp", "YTO".equals(company[0]) ? 1 : 0));
            }
            expressReminders.add(obj("expressCode", company[0], "siteCode", "", "userCode", "", "billTagStatusList", tags));
        }
        server.on("YTOSite/SetYTOSiteInfo", c -> {
            for (Map<String, Object> r : expressReminders) {
                if ("YTO".equals(r.get("expressCode"))) {
                    r.put("siteCode", c.str("YTOSiteCode"));
                    r.put("userCode", c.str("YTOUserCode"));
                }
            }
            return null;
        });
        // The site's default template and its templates are those of the notices' store (CommHandler).
        server.on("lq/api/getDefaultTemplate", c -> server.handler(CommHandler.class).defaultTemplate());
        server.on("lq/api/isExistTemplateBatch", c -> {
            List<Object> templates = new ArrayList<>();
            for (Object t : c.list("templates")) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (t instanceof Map) m.putAll(cast(t));
                Object id = m.get("templateId");
                m.put("exist", id instanceof Number && server.handler(CommHandler.class).templateById(((Number) id).longValue()) != null ? 1 : 0);
                templates.add(m);
            }
            return obj("templates", templates);
        });
        server.on("lq/api/getSendRemainder", c -> server.handler(CommHandler.class).remainder());
        server.on("lq/api/getMsgSwitchStatus", c -> 1);
        server.on("lq/api/storeGoodsNew", this::storeGoods);
        // The collection order of bills taken in for their courier: his fee for the bill's company, paid into the
        // site's wallet (代收记录); a bill of a courier not bound to the site, or with a fee he has changed, fails.
        server.on("LqWallet/BatchCreateInstorageOrder", c -> {
            WalletHandler wallet = server.handler(WalletHandler.class);
            List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
            for (Object o : c.list("instorageBillList")) {
                Map<String, Object> bill = cast(o);
                Double fee = null;
                for (Map<String, Object> courier : wallet.couriers) {
                    if (!String.valueOf(courier.get("neighborUserId")).equals(bill.get("neighborUserId"))) continue;
                    for (Object f : (List<?>) courier.get("expressReceiveFeeList")) {
                        if (cast(f).get("expressCode").equals(bill.get("expressCode"))) fee = ((Number) cast(f).get("receiveFee")).doubleValue();
                    }
                }
                double asked = ((Number) bill.getOrDefault("receiveFee", 0)).doubleValue();
                if (fee == null || fee != asked) {
                    bill.putAll(obj("errorCode", fee == null ? 2021 : 2020, "errorMsg", fee == null ? "代收员未绑定该快递公司" : "代收费已变更",
                            "newReceiveFee", fee == null ? 0 : fee));
                    failed.add(bill);
                    continue;
                }
                wallet.collect(server.accounts().siteCode(c), str(bill.get("neighborUserId")), str(bill.get("billCode")),
                        str(bill.get("expressCode")), fee, System.currentTimeMillis());
                ok.add(bill);
            }
            return obj("orderCreateSuccessList", ok, "orderCreateFailList", failed);
        });
        server.on("lq/api/getPhotoUploadUrl", c -> {
            Map<String, Object> p = parcels.find(c.str("expressCode"), c.str("billCode"));
            return obj("url", photoUrl(c.str("billCode")), "billCode", c.str("billCode"), "expressCode", c.str("expressCode"),
                    "inboundTime", p == null ? 0 : p.get("instorageTime"), "outboundTime", p == null ? 0 : p.getOrDefault("outstorageTime", 0));
        });
        server.on("oss/photo", c -> {
            if ("PUT".equalsIgnoreCase(c.method) && photoStatus == 200) photos.put(String.valueOf(c.query.get("name")), c.body);
            return new StandInServer.Raw(photoStatus, "text/plain", new byte[0]);
        });
        server.on("Bill/GetBillProductInfos", c -> {
            List<Object> list = new ArrayList<>();
            for (Object o : c.list("waybills")) {
                Map<String, Object> w = cast(o);
                List<Map<String, Object>> tags = intercepts.get(String.valueOf(w.get("billCode")));
                if (tags != null) list.add(obj("billCode", w.get("billCode"), "expressCode", w.get("expressCode"), "billDetailInfo", tags));
            }
            return list;
        });
        server.on("ServiceSiteCustomer/Add", c -> obj("customerId", "C" + Math.abs(String.valueOf(c.str("phone")).hashCode())));

        // The site's own intercepts and tags, shared with the base-data sync lists.
        BaseDataHandler base = server.handler(BaseDataHandler.class);
        server.on("lq/api/intercept/saveGoods", c -> {
            Map<String, Object> m = new LinkedHashMap<>(c.map());
            m.put("timeStamp", System.currentTimeMillis());
            base.customIntercepts.removeIf(r -> String.valueOf(r.get("billCode")).equals(c.str("billCode")));
            base.customIntercepts.add(m);
            return null;
        });
        server.on("lq/api/intercept/deleteGoods", c -> {
            base.customIntercepts.removeIf(r -> String.valueOf(r.get("billCode")).equals(c.str("billCode")));
            return null;
        });
        server.on("lq/api/intercept/saveLabel", c -> {
            String id = "L" + (base.interceptTags.size() + 1);
            base.interceptTags.add(obj("interceptId", id, "interceptName", c.str("interceptName")));
            return obj("interceptId", id);
        });
        server.on("lq/api/intercept/deleteLabel", c -> {
            base.interceptTags.removeIf(r -> String.valueOf(r.get("interceptId")).equals(c.str("interceptId")));
            return null;
        });
    }

    /** Sets the bill-tag switches among the entries; false when none is an express company's tag. */
    boolean setTagReminders(List<Object> entries) {
        boolean any = false;
        for (Object o : entries) {
            Map<String, Object> m = cast(o);
            if (m.get("ExpressCode") == null) continue;
            any = true;
            for (Map<String, Object> r : expressReminders) {
                if (!String.valueOf(m.get("ExpressCode")).equals(r.get("expressCode"))) continue;
                for (Object t : (List<?>) r.get("billTagStatusList")) {
                    Map<String, Object> tag = cast(t);
                    if (String.valueOf(m.get("BillTag")).equals(tag.get("billTagCode"))) tag.put("status", m.get("Status"));
                }
            }
        }
        return any;
    }

    private String photoUrl(String billCode) {
        return server.baseUrl() + "oss/photo?name=" + billCode + ".jpg";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private Map<String, Object> findByPhone(String phone) {
        for (Map<String, Object> p : parcels.all()) {
            if (phone != null && phone.equals(p.get("receiverPhone"))) return p;
        }
        return null;
    }

    /** A bill asked about under no company (mix) whose company is not known is left out of the answer. */
    private List<Object> receiversOf(StandInServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Object o : c.list("waybills")) {
            Map<String, Object> w = cast(o);
            Map<String, Object> r = receiver(str(w.get("billCode")), str(w.get("expressCode")), str(w.get("goodsNumber")));
            if (!"".equals(r.get("expressCode"))) list.add(r);
        }
        return list;
    }

    /** How each company's waybill numbers begin. */
    private static final String[][] BILL_PREFIXES = {{"YTO", "YT"}, {"ZTO", "ZT", "7"}, {"STO", "ST", "77"},
            {"YUNDA", "YD", "43"}, {"BESTEXP", "BE", "55"}};

    /** The company of a bill: the one its known receiver came from, else the one whose numbers it begins like. */
    private static String companyOf(String billCode, Map<String, Object> known) {
        if (known != null && known.get("expressCode") != null) return str(known.get("expressCode"));
        String company = "";
        int longest = 0;
        for (String[] c : BILL_PREFIXES) {
            for (int i = 1; i < c.length; i++) {
                if (billCode != null && billCode.startsWith(c[i]) && c[i].length() > longest) {
                    company = c[0];
                    longest = c[i].length();
                }
            }
        }
        return company;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    /** A bill's receiver as the company knows it, its intercepts and the bills already under its pickup code. */
    private Map<String, Object> receiver(String billCode, String expressCode, String goodsNumber) {
        Map<String, Object> known = billCode == null ? null : receivers.get(billCode);
        Map<String, Object> api = obj("receiverName", known == null ? "" : known.get("receiverName"),
                "receiverPhone", known == null ? "" : known.get("receiverPhone"),
                "newCustomer", known == null || findByPhone(str(known.get("receiverPhone"))) == null,
                "wxBind", false, "customerId", "");
        String code = expressCode == null || expressCode.isEmpty() ? companyOf(billCode, known) : expressCode;
        String name = "";
        for (Map<String, Object> e : server.handler(BaseDataHandler.class).expresses) {
            if (String.valueOf(e.get("expressCode")).equals(code)) name = str(e.get("expressName"));
        }
        List<Map<String, Object>> tags = billCode == null ? null : intercepts.get(billCode);
        return obj("billCode", billCode, "expressCode", code, "expressCodeCompat", code, "expressName", name,
                "expressNameCompat", name, "apiReceiver", api,
                "ocrReceiver", obj("receiverName", "", "receiverPhone", "", "newCustomer", false, "wxBind", false, "customerId", ""),
                "phoneLast4", known == null ? null : known.get("phoneLast4"), "hasFullPhone", known != null, "canTrust", known != null, "ocrTrust", false, "ignoreSensitivePhone", 0,
                "virtualBill", 0, "billDetailInfo", tags == null ? new ArrayList<>() : tags,
                "goodsNumberRepeats", goodsNumber == null ? new ArrayList<>() : repeats(goodsNumber));
    }

    /** The parcels in store under a pickup code. */
    private List<Object> repeats(String goodsNumber) {
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> p : parcels.byGoodsNumber(goodsNumber)) {
            long in = p.get("instorageTime") instanceof Number ? ((Number) p.get("instorageTime")).longValue() : now;
            list.add(obj("billCode", p.get("billCode"), "expressCompanyName", p.get("expressCompanyName"),
                    "statusCode", p.get("goodsStatusCode"), "instorageDays", (int) ((now - in) / 86_400_000L)));
        }
        return list;
    }

    /**
     * Stores each bill as a parcel in store: resultCode 1, or 2 when the bill is already in store. With sendSms 1 the
     * stored parcels' receivers are notified by the templates given (the notices' store, CommHandler), a run-out
     * account refused before any is stored.
     */
    private Object storeGoods(StandInServer.Call c) {
        String siteCode = server.accounts().siteCode(c);
        CommHandler comm = server.handler(CommHandler.class);
        boolean notify = c.num("sendSms", 0) == 1;
        if (notify) comm.refuseRunOut();
        List<Object> results = new ArrayList<>();
        List<Object> stored = new ArrayList<>();
        for (Object o : c.list("waybills")) {
            Map<String, Object> w = cast(o);
            String billCode = str(w.get("billCode"));
            String expressCode = str(w.get("expressCode"));
            long now = System.currentTimeMillis();
            Map<String, Object> old = parcels.find(expressCode, billCode);
            if (old != null && Parcels.IN_STORE.equals(old.get("goodsStatusCode"))) {
                results.add(obj("billCode", billCode, "expressCode", expressCode, "resultCode", 2,
                        "resultDesc", "该运单已入库，请勿重复入库", "instorageTime", old.get("instorageTime")));
                continue;
            }
            String expressName = "";
            for (Map<String, Object> e : server.handler(BaseDataHandler.class).expresses) {
                if (String.valueOf(e.get("expressCode")).equals(expressCode)) expressName = str(e.get("expressName"));
            }
            Map<String, Object> parcel = new LinkedHashMap<>();
            parcel.put("billCode", billCode);
            parcel.put("expressCompanyCode", expressCode);
            parcel.put("expressCompanyName", expressName);
            parcel.put("receiverName", w.get("receiverName"));
            parcel.put("receiverPhone", w.get("receiverPhone"));
            parcel.put("shelfName", w.get("shelfName"));
            parcel.put("shelfNumber", w.get("shelfNum"));
            parcel.put("goodsNumber", w.get("goodsNumber"));
            parcel.put("goodsStatusCode", Parcels.IN_STORE);
            parcel.put("statusName", "待取件");
            parcel.put("instorageTime", now);
            parcel.put("lastUpdateTime", now);
            parcel.put("remark", w.get("remark"));
            parcel.put("virtualBill", w.get("virtualBill"));
            parcel.put("siteCode", siteCode);
            parcels.put(parcel);
            boolean needOssUrl = "1".equals(String.valueOf(w.get("needOssUrl")));
            results.add(obj("billCode", billCode, "expressCode", expressCode, "resultCode", 1, "resultDesc", "入库成功",
                    "instorageTime", now, "ossUrl", needOssUrl ? photoUrl(billCode) : null));
            stored.add(w);
        }
        if (notify && !stored.isEmpty()) comm.send(stored, c.list("templates"));
        return results;
    }
}
