// A stand-in for the backend's business statistics and pickup appointments (part of the stand-in server): the
// parcels taken in (instorageTime) and handed out (outstorageTime) counted from the parcel store (Parcels) by day of
// a month, by company of a day, and by day for one company; and the appointments customers book from their own app
// (a test puts them in with book), searched by phone or waybill number and removed.
package standin.server;

import static standin.server.StandInServer.obj;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StatisticsHandler {

    /** The site's appointments, as the app's appointment list reads them. */
    public final List<Map<String, Object>> appointments = new CopyOnWriteArrayList<>();
    private final StandInServer server;
    private final AtomicInteger ids = new AtomicInteger(500);

    StatisticsHandler(StandInServer server) {
        this.server = server;
        server.on("lq/api/statistics/monthOperateCounts", c -> counts(c.str("month"), null, false).list);
        server.on("lq/api/statistics/operateCountsByExpress", c -> counts(c.str("month"), c.str("expressCode"), false));
        server.on("lq/api/statistics/operateCountsByDay", c -> {
            Counts day = counts(c.str("dayStr"), null, true);
            int page = (int) Math.max(1, c.num("page", 1)), rows = (int) c.num("rows", 0);
            if (rows > 0) day.list = day.list.subList(Math.min(day.list.size(), (page - 1) * rows), Math.min(day.list.size(), page * rows));
            return day;
        });
        server.on("lq/api/getAppointmentList", c -> {
            String content = c.str("content") == null ? "" : c.str("content");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> a : appointments) {
                boolean match = String.valueOf(a.get("receiverPhone")).contains(content);
                if (c.num("type", 0) == 2) {
                    match = false;
                    for (Object b : (List<?>) a.get("bills")) match |= String.valueOf(((Map<?, ?>) b).get("billCode")).contains(content);
                }
                if (match) found.add(a);
            }
            return obj("total", found.size(), "list", found);
        });
        server.on("lq/api/removeAppointment", c -> {
            if (!appointments.removeIf(a -> a.get("appointmentId").equals(c.str("appointmentId")))) {
                throw new StandInServer.Fail(1, "预约不存在");
            }
            return null;
        });
    }

    /** A customer's appointment to pick up the parcels of these waybills from the store. */
    public Map<String, Object> book(String name, String phone, String time, String... billCodes) {
        List<Object> bills = new ArrayList<>();
        for (String billCode : billCodes) {
            Map<String, Object> p = server.handler(Parcels.class).find(billCode);
            bills.add(obj("billCode", billCode, "expressName", p == null ? null : p.get("expressCompanyName"),
                    "goodsNumber", p == null ? null : p.get("goodsNumber")));
        }
        Map<String, Object> a = obj("appointmentId", "AP" + ids.incrementAndGet(), "receiverName", name, "receiverPhone", phone,
                "appointmentTime", time, "bills", bills);
        appointments.add(a);
        return a;
    }

    /** The answer of a count: the totals and one row a key (a day or a company), newest day first. */
    static final class Counts {
        public int storeCount, pickupCount;
        public List<Map<String, Object>> list = new ArrayList<>();
    }

    /** Parcels taken in and handed out within the period (a month yyyy-MM or a day yyyy-MM-dd), of one company or all. */
    Counts counts(String period, String expressCode, boolean byCompany) {
        Map<String, Map<String, Object>> rows = new TreeMap<>(Comparator.reverseOrder());
        Counts counts = new Counts();
        for (Map<String, Object> p : server.handler(Parcels.class).all()) {
            if (expressCode != null && !expressCode.isEmpty() && !expressCode.equals(p.get("expressCompanyCode"))) continue;
            for (String[] event : new String[][]{{"instorageTime", "storeCount"}, {"outstorageTime", "pickupCount"}}) {
                Object time = p.get(event[0]);
                if (!(time instanceof Number) || !date(time).startsWith(String.valueOf(period))) continue;
                Map<String, Object> row = rows.computeIfAbsent(byCompany ? String.valueOf(p.get("expressCompanyCode")) : date(time),
                        k -> obj("dayStr", date(time), "expressCode", p.get("expressCompanyCode"), "expressName", p.get("expressCompanyName"),
                                "storeCount", 0, "pickupCount", 0));
                row.put(event[1], (Integer) row.get(event[1]) + 1);
                if (event[0].equals("instorageTime")) counts.storeCount++; else counts.pickupCount++;
            }
        }
        counts.list.addAll(rows.values());
        return counts;
    }

    private static String date(Object millis) {
        return Instant.ofEpochMilli(((Number) millis).longValue()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
