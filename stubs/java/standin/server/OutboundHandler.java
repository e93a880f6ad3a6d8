// A stand-in for the backend's outbound paths (part of the stand-in server): handing parcels out by waybill number
// (scan and photo, with the company chosen when a number is shared), in batches, by phone or pickup code (listed
// first), exceptional outbound with its reject
// reason (the photo upload URL is the inbound handler's). Parcels live in the parcel
// store (Parcels): a parcel handed out gets goodsStatusCode "40" and its outstorageTime.
package standin.server;

import static standin.server.StandInServer.obj;

import standin.server.StandInServer.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OutboundHandler {

    /** Error codes the app branches on: not taken in, already handed out. */
    public static final int NOT_IN_STORE = 1109;
    public static final int PICKED_UP_BEFORE = 2007;

    private final StandInServer server;

    OutboundHandler(StandInServer server) {
        this.server = server;
        server.on("lq/api/optionalPickup", this::pickup);
        server.on("lq/api/photoPickup", this::pickup);
        server.on("lq/api/confirmPickup", this::confirm);
        server.on("lq/api/confirmPhotoPickup", this::confirm);
        server.on("lq/api/batchPhotoPickupGoods", c -> {
            List<Object> answers = new ArrayList<>();
            for (Object o : c.list("pickupList")) answers.add(pickup(String.valueOf(((Map<?, ?>) o).get("billCode"))));
            return answers;
        });
        server.on("lq/api/batchPickupGoods", c -> {
            List<Object> answers = new ArrayList<>();
            for (Object o : c.list("waybills")) {
                Map<?, ?> w = (Map<?, ?>) o;
                String bill = String.valueOf(w.get("billCode"));
                Map<String, Object> p = parcels().find(w.get("expressCode") == null ? null : String.valueOf(w.get("expressCode")), bill);
                String result = p == null ? "0" : Parcels.IN_STORE.equals(p.get("goodsStatusCode")) ? "1" : "0";
                if ("1".equals(result)) handOut(p);
                answers.add(obj("resultCode", result, "resultDesc", p == null ? "快递未入库" : "1".equals(result) ? "出库成功" : "已出库",
                        "billCode", bill, "expressCompanyCode", p == null ? w.get("expressCode") : p.get("expressCompanyCode")));
            }
            return answers;
        });
        server.on("lq/api/pickupList", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : waiting(c)) {
                rows.add(obj("billCode", p.get("billCode"), "expressCode", p.get("expressCompanyCode"), "expressName",
                        p.get("expressCompanyName"), "goodsNumber", p.get("goodsNumber"), "receiverName", p.get("receiverName")));
            }
            return rows;
        });
        server.on("lq/api/pickupGoods", c -> {
            List<Object> answers = new ArrayList<>();
            for (Map<String, Object> p : waiting(c)) {
                handOut(p);
                answers.add(obj("resultCode", "1", "resultDesc", "出库成功", "billCode", p.get("billCode"),
                        "expressCompanyCode", p.get("expressCompanyCode")));
            }
            return answers;
        });
        server.on("lq/api/exceptionalOutStorage", c -> {
            List<Object> answers = new ArrayList<>();
            for (Object o : c.list("rejectList")) {
                Map<?, ?> r = (Map<?, ?>) o;
                String bill = String.valueOf(r.get("billCode"));
                String expressCode = r.get("expressCode") == null ? null : String.valueOf(r.get("expressCode"));
                Map<String, Object> p = parcels().find(expressCode, bill);
                boolean ok = p != null && Parcels.IN_STORE.equals(p.get("goodsStatusCode"));
                if (ok) {
                    p.put("rejectCode", r.get("rejectCode"));
                    p.put("rejectReason", reasonName(String.valueOf(r.get("rejectCode"))));
                    handOut(p);
                }
                answers.add(obj("billCode", bill, "expressCode", p == null ? expressCode : p.get("expressCompanyCode"),
                        "rejectCode", r.get("rejectCode"), "success", ok,
                        "message", ok ? "异常出库成功" : p == null ? "快递未入库" : "已出库"));
            }
            return obj("rejectList", answers);
        });
    }

    /** Manual outbound: every parcel waiting under a receiver's phone or a pickup code. */
    private List<Map<String, Object>> waiting(Call c) {
        List<Map<String, Object>> waiting = "goodsNumber".equals(c.str("pickupType"))
                ? parcels().byGoodsNumber(c.str("pickupData")) : new ArrayList<>();
        if (!"goodsNumber".equals(c.str("pickupType"))) {
            for (Map<String, Object> p : parcels().inStore()) {
                if (String.valueOf(p.get("receiverPhone")).equals(c.str("pickupData"))) waiting.add(p);
            }
        }
        return waiting;
    }

    private Parcels parcels() {
        return server.handler(Parcels.class);
    }

    private List<Map<String, Object>> reasons() {
        return server.handler(BaseDataHandler.class).rejectReasons;
    }

    private String reasonName(String code) {
        for (Map<String, Object> r : reasons()) {
            if (String.valueOf(r.get("code")).equals(code)) return String.valueOf(r.get("name"));
        }
        return code;
    }

    private Object pickup(Call c) {
        return pickup(c.str("billCode"));
    }

    /** One number: handed out when one parcel has it, the companies to choose from when several do. */
    private Map<String, Object> pickup(String billCode) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : parcels().all()) {
            if (String.valueOf(p.get("billCode")).equalsIgnoreCase(billCode)) found.add(p);
        }
        List<Map<String, Object>> inStore = new ArrayList<>();
        for (Map<String, Object> p : found) if (Parcels.IN_STORE.equals(p.get("goodsStatusCode"))) inStore.add(p);
        if (found.isEmpty()) return refused(billCode, NOT_IN_STORE, "快递未入库");
        if (inStore.isEmpty()) return refused(billCode, PICKED_UP_BEFORE, "该快递已出库");
        if (inStore.size() > 1) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> p : inStore) items.add(item(p));
            return obj("resultCode", 3, "resultDesc", "单号存在多个快递公司", "waybills", items);
        }
        Map<String, Object> p = handOut(inStore.get(0));
        return obj("resultCode", 1, "resultDesc", "出库成功", "waybills", List.of(item(p)), "waybillsRelated", related(p));
    }

    private Object confirm(Call c) {
        Map<String, Object> p = parcels().find(c.str("expressCode"), c.str("billCode"));
        if (p == null) return refused(c.str("billCode"), NOT_IN_STORE, "快递未入库");
        if (!Parcels.IN_STORE.equals(p.get("goodsStatusCode"))) return refused(c.str("billCode"), PICKED_UP_BEFORE, "该快递已出库");
        Map<String, Object> answer = item(handOut(p));
        answer.put("resultCode", 1);
        answer.put("resultDesc", "出库成功");
        answer.put("waybillsRelated", related(p));
        return answer;
    }

    private static Map<String, Object> refused(String billCode, int errorCode, String desc) {
        return obj("resultCode", 0, "errorCode", errorCode, "resultDesc", desc, "waybills", List.of(obj("billCode", billCode)));
    }

    private static Map<String, Object> handOut(Map<String, Object> p) {
        p.put("goodsStatusCode", Parcels.PICKED_UP);
        p.put("outstorageTime", System.currentTimeMillis());
        return p;
    }

    private static Map<String, Object> item(Map<String, Object> p) {
        return obj("billCode", p.get("billCode"), "expressCode", p.get("expressCompanyCode"),
                "expressName", p.get("expressCompanyName"), "receiverName", p.get("receiverName"),
                "receiverPhone", p.get("receiverPhone"), "instorageTime", p.get("instorageTime"),
                "outstorageTime", p.get("outstorageTime"));
    }

    /** The receiver's other parcels still waiting, as waybill list items. */
    private List<Object> related(Map<String, Object> p) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : parcels().inStore()) {
            if (o != p && String.valueOf(o.get("receiverPhone")).equals(String.valueOf(p.get("receiverPhone")))) list.add(o);
        }
        return list;
    }
}
