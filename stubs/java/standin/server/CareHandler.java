// A stand-in for the backend's customer-care paths (part of the stand-in server): care groups added, renamed,
// deleted and ordered, a customer's details changed. The groups and customers are the base-data sync lists
// (BaseDataHandler.tags and customers), so the next sync returns what these calls stored.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CareHandler {

    private final AtomicInteger nextId = new AtomicInteger(100);

    CareHandler(StandInServer server) {
        BaseDataHandler base = server.handler(BaseDataHandler.class);
        server.on("ServiceSiteTag/Add", c -> {
            String name = c.str("tagName");
            if (name == null || name.trim().isEmpty()) throw new StandInServer.Fail(2301, "请输入关怀组名称");
            if (find(base.tags, "tagName", name) != null) throw new StandInServer.Fail(2302, "关怀组名称已存在");
            long now = System.currentTimeMillis();
            String id = "T" + nextId.getAndIncrement();
            base.tags.add(obj("tagId", id, "tagName", name, "isSysTag", 0, "sort", base.tags.size() + 1, "timeStamp", now));
            return obj("tagId", id, "createTime", now);
        });
        server.on("ServiceSiteTag/Edit", c -> {
            Map<String, Object> tag = tag(base, c);
            String name = c.str("tagName");
            if (name == null || name.trim().isEmpty()) throw new StandInServer.Fail(2301, "请输入关怀组名称");
            Map<String, Object> same = find(base.tags, "tagName", name);
            if (same != null && same != tag) throw new StandInServer.Fail(2302, "关怀组名称已存在");
            tag.put("tagName", name);
            tag.put("timeStamp", System.currentTimeMillis());
            return null;
        });
        server.on("ServiceSiteTag/Delete", c -> {
            base.tags.remove(tag(base, c));
            base.customerTags.removeIf(ct -> String.valueOf(ct.get("tagId")).equals(c.str("tagId")));
            return null;
        });
        server.on("ServiceSiteTag/Sort", c -> {
            List<Object> ids = c.list("tagIds");
            List<Map<String, Object>> sorted = new ArrayList<>();
            for (Object id : ids) {
                Map<String, Object> tag = find(base.tags, "tagId", String.valueOf(id));
                if (tag == null) throw new StandInServer.Fail(2303, "关怀组不存在");
                tag.put("sort", sorted.size() + 1);
                sorted.add(tag);
            }
            return null;
        });
        server.on("ServiceSiteCustomer/EditDetail", c -> {
            Map<String, Object> customer = find(base.customers, "customerId", c.str("customerId"));
            if (customer == null) throw new StandInServer.Fail(2304, "客户不存在");
            for (String key : new String[]{"name", "remark"}) {
                if (c.str(key) != null) customer.put(key, c.str(key));
            }
            customer.put("timeStamp", System.currentTimeMillis());
            return null;
        });
    }

    private static Map<String, Object> tag(BaseDataHandler base, StandInServer.Call c) {
        Map<String, Object> tag = find(base.tags, "tagId", c.str("tagId"));
        if (tag == null) throw new StandInServer.Fail(2303, "关怀组不存在");
        return tag;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(key)).equals(value)) return row;
        }
        return null;
    }
}
