// A stand-in for the backend's shelf paths (part of the stand-in server): the station's shelf list (kept by
// BaseDataHandler, answered by lq/api/shelves) edited through lq/api/shelvesEdit; the parcels in store (Parcels)
// found by waybill number or by shelf, moved to another shelf, and counted in a stock-take; problem parcels
// reported (ProblemBill/UploadProblemBill) with their photos PUT to the addresses it gives, listed and their latest
// record read (ProblemBill/Search, GetLastProblemBillLog), and the problem description templates; the pickup-code rules saved
// (kept by BaseDataHandler, synced through serviceSite/syncPickCode) and the repeated-code reminder switch.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unchecked")
public final class ShelfHandler {

    /** The app's code-rule keys under the names the server keeps (the sync maps them back). */
    private static final Map<Object, Object> SERVER_RULE_KEYS = Map.of("ruleDateIncrease", "dateIncrease",
            "ruleOnlyIncrease", "increase", "ruleAutoIncrease", "shelfIncrease", "ruleDateShelfIncrease",
            "dateIncreaseWithShelf", "rulePhone", "phone", "ruleBillCode", "billCode");

    /** The problem parcels reported, and the description templates (templateId, templateName, content). */
    public final List<Map<String, Object>> problems = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> templates = new CopyOnWriteArrayList<>();
    /** The problem parcels' photos PUT to their upload addresses, by name. */
    public final Map<String, byte[]> problemPhotos = new ConcurrentHashMap<>();
    public volatile int repeatSwitch;

    ShelfHandler(StandInServer server) {
        server.on("lq/api/shelvesEdit", c -> {
            List<String> shelves = new ArrayList<>();
            for (Object o : c.list("shelfList")) {
                String name = o == null ? "" : String.valueOf(o).trim();
                if (name.isEmpty()) throw new StandInServer.Fail(1, "货架名称不能为空");
                shelves.add(name);
            }
            if (new LinkedHashSet<>(shelves).size() != shelves.size()) throw new StandInServer.Fail(1, "货架名称重复");
            List<String> stored = server.handler(BaseDataHandler.class).shelves;
            stored.clear();
            stored.addAll(shelves);
            return stored;
        });
        Parcels parcels = server.handler(Parcels.class);
        // the parcels of a waybill number whose status is one of statusCode ("30,60,70")
        server.on("lq/api/remindSearchByScanBill", c -> {
            List<String> statuses = Arrays.asList(String.valueOf(c.str("statusCode")).split(","));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : parcels.all()) {
                if (String.valueOf(p.get("billCode")).equalsIgnoreCase(c.str("billCode"))
                        && (c.str("statusCode") == null || statuses.contains(String.valueOf(p.get("goodsStatusCode"))))) {
                    found.add(p);
                }
            }
            return found;
        });
        server.on("lq/api/getWaitTakeByShelfName", c -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : parcels.inStore()) {
                if (String.valueOf(p.get("shelfName")).equals(c.str("shelfName"))) {
                    found.add(obj("billCode", p.get("billCode"), "expressCode", p.get("expressCompanyCode"),
                            "expressName", p.get("expressCompanyName"), "statusCode", p.get("goodsStatusCode"),
                            "receiverName", p.get("receiverName"), "receiverPhone", p.get("receiverPhone"),
                            "shelfName", p.get("shelfName"), "shelfNum", p.get("shelfNumber")));
                }
            }
            return found;
        });
        // each parcel in store goes to shelfNameNew with number shelfNumNew; resultCode "1" moved, "0" not
        server.on("lq/api/moveShelf", c -> {
            List<Map<String, Object>> results = new ArrayList<>();
            for (Object o : c.list("waybills")) {
                Map<?, ?> w = (Map<?, ?>) o;
                Map<String, Object> p = parcels.find((String) w.get("expressCode"), (String) w.get("billCode"));
                boolean inStore = p != null && Parcels.IN_STORE.equals(p.get("goodsStatusCode"));
                if (inStore) {
                    String shelf = (String) w.get("shelfNameNew");
                    String num = (String) w.get("shelfNumNew");
                    p.put("shelfName", shelf);
                    p.put("shelfNumber", num);
                    p.put("goodsNumber", num == null || num.isEmpty() ? shelf : shelf + "-" + num);
                }
                results.add(obj("billCode", w.get("billCode"), "expressCompanyCode", w.get("expressCode"),
                        "resultCode", inStore ? "1" : "0", "resultDesc", inStore ? "移库成功" : "快递不在库"));
            }
            return results;
        });
        // a stock-take: the parcels in store on the counted shelves (all when shelfList is empty) that were not
        // scanned are missing; the scanned ones not in store there are extra
        server.on("lq/api/stockTaking", c -> {
            List<Object> shelves = c.list("shelfList");
            List<Map<String, Object>> scanned = new ArrayList<>();
            for (Object o : c.list("waybills")) scanned.add((Map<String, Object>) o);
            List<Map<String, Object>> missing = new ArrayList<>();
            for (Map<String, Object> p : parcels.inStore()) {
                if (!shelves.isEmpty() && !shelves.contains(p.get("shelfName"))) continue;
                boolean seen = false;
                for (Map<String, Object> w : scanned) {
                    seen |= String.valueOf(p.get("billCode")).equalsIgnoreCase(String.valueOf(w.get("billCode")));
                }
                if (!seen) missing.add(p);
            }
            List<Map<String, Object>> extra = new ArrayList<>();
            for (Map<String, Object> w : scanned) {
                Map<String, Object> p = parcels.find((String) w.get("expressCode"), (String) w.get("billCode"));
                boolean here = p != null && Parcels.IN_STORE.equals(p.get("goodsStatusCode"))
                        && (shelves.isEmpty() || shelves.contains(p.get("shelfName")));
                if (!here) {
                    extra.add(p != null ? p : obj("billCode", w.get("billCode"), "expressCompanyCode", w.get("expressCode"),
                            "expressCompanyName", w.get("expressName"), "receiverName", w.get("receiverName"),
                            "shelfName", w.get("shelfName")));
                }
            }
            return obj("missingList", missing, "extraList", extra);
        });
        // the rules as the rule screen saves them; one at least must be selected
        server.on("lq/api/serviceSite/updateCodeRule", c -> {
            List<Map<String, Object>> rules = new ArrayList<>();
            boolean selected = false;
            for (Object o : c.list("rules")) {
                Map<?, ?> r = (Map<?, ?>) o;
                selected |= Boolean.TRUE.equals(r.get("isSelect"));
                rules.add(obj("key", SERVER_RULE_KEYS.getOrDefault(r.get("key"), r.get("key")), "name", r.get("name"), "isSelect", Boolean.TRUE.equals(r.get("isSelect")) ? 1 : 0,
                        "useSeparator", r.get("useSeparator")));
            }
            if (!selected) throw new StandInServer.Fail(1, "请至少选择一种编号规则");
            List<Map<String, Object>> stored = server.handler(BaseDataHandler.class).codeRules;
            stored.clear();
            stored.addAll(rules);
            return null;
        });
        server.on("lq/api/getGoodsNumberRepeatSwitch", c -> repeatSwitch);
        server.on("lq/api/setGoodsNumberRepeatSwitch", c -> {
            repeatSwitch = (int) c.num("openStatus", 0);
            return null;
        });
        // a problem parcel's photo: the address it is PUT to and the name the bill reports it under
        server.on("ProblemBill/ImageUploadGanerateOssUrl", c -> {
            String name = "problem-" + c.str("billCode") + "-" + System.nanoTime() + ".jpg";
            return obj("url", server.baseUrl() + "oss/problem?name=" + name, "imgName", name);
        });
        server.on("oss/problem", c -> {
            if ("PUT".equalsIgnoreCase(c.method)) problemPhotos.put(String.valueOf(c.query.get("name")), c.body);
            return new StandInServer.Raw(200, "text/plain", new byte[0]);
        });
        // a problem parcel needs a type, and its photo where it names one; reported again, it replaces the earlier report
        server.on("ProblemBill/UploadProblemBill", c -> {
            Map<String, Object> problem = c.map();
            if (c.str("problemType") == null || c.str("problemType").isEmpty()) throw new StandInServer.Fail(1, "请选择问题件类型");
            if (c.str("imgName") != null && !problemPhotos.containsKey(c.str("imgName"))) throw new StandInServer.Fail(1, "问题件图片不存在");
            problem.put("reportTime", System.currentTimeMillis());
            problems.removeIf(p -> String.valueOf(p.get("billCode")).equals(c.str("billCode")));
            problems.add(problem);
            return null;
        });
        // the site's problem parcels, newest first, and the latest record of one
        server.on("ProblemBill/Search", c -> {
            List<Map<String, Object>> list = new ArrayList<>(problems);
            Collections.reverse(list);
            return obj("list", list);
        });
        server.on("ProblemBill/GetLastProblemBillLog", c -> {
            for (Map<String, Object> p : problems) {
                if (String.valueOf(p.get("billCode")).equals(c.str("billCode"))) {
                    return obj("billCode", p.get("billCode"), "expressName", p.get("expressName"), "problemType", p.get("problemType"),
                            "problemDescription", p.get("problemDescription"), "status", "已上报", "content", "等待快递公司处理",
                            "createTime", p.get("reportTime"));
                }
            }
            throw new StandInServer.Fail(1, "问题件不存在");
        });
        server.on("ProblemBillDescribeTemplate/GetTemplateList", c -> templates);
        server.on("ProblemBillDescribeTemplate/AddTemplate", c -> {
            templates.add(obj("templateId", "T" + (templates.size() + 1),
                    "templateName", c.str("templateName"), "content", c.str("content")));
            return null;
        });
        server.on("ProblemBillDescribeTemplate/EditTemplate", c -> {
            for (Map<String, Object> t : templates) {
                if (String.valueOf(t.get("templateId")).equals(c.str("templateId"))) {
                    t.put("templateName", c.str("templateName"));
                    t.put("content", c.str("content"));
                    return null;
                }
            }
            throw new StandInServer.Fail(1, "模板不存在");
        });
    }
}
