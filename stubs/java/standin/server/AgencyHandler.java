// A stand-in for the backend's agency paths (part of the stand-in server): couriers (employees of an express
// company) bound to a service site for agency dispatch and arrival, by employee code and password or by the key of
// the courier's QR code, unbound, bound to or unbound from his other sites in one go; and the express-sprite (KDJL)
// boxes bound to a site by their code. It answers AgencyDispArr/GetDispAndArrInfo with the site's binding.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AgencyHandler {

    /** A courier of an express company: the password he logs in with, and the key his QR code holds. */
    public static final class Courier {
        public final String employeeCode;
        public final String employeeName;
        public final String password;
        public final String key;
        public final long dispatchOrSendManId;

        Courier(String employeeCode, String employeeName, String password, String key, long dispatchOrSendManId) {
            this.employeeCode = employeeCode;
            this.employeeName = employeeName;
            this.password = password;
            this.key = key;
            this.dispatchOrSendManId = dispatchOrSendManId;
        }
    }

    private final StandInServer server;
    public final Map<String, Courier> couriers = new ConcurrentHashMap<>();
    /** The courier bound to each site, by site code. */
    public final Map<String, Courier> bindings = new ConcurrentHashMap<>();
    /** The KDJL boxes bound to each site (device ids). */
    public final Map<String, List<String>> boxes = new ConcurrentHashMap<>();
    /** Box codes that exist (what a box's QR code holds). */
    public final Set<String> boxCodes = ConcurrentHashMap.newKeySet();

    AgencyHandler(StandInServer server) {
        this.server = server;
        // The seed site starts with a courier bound (HomeHandler.dispatchBindStatus 1); 0 there reads as unbound.
        bindings.put("S0001", addCourier("YT1001", "王师傅", "123456", "K-YT1001"));
        addCourier("ZT2002", "李师傅", "654321", "K-ZT2002");
        HomeHandler home = server.handler(HomeHandler.class);
        server.on("AgencyDispArr/GetDispAndArrInfo", c -> {
            String site = site(c);
            Courier courier = home.dispatchBindStatus == 1 ? bindings.get(site) : null;
            return courier == null ? obj("status", 0, "siteCode", site) : info(courier, site);
        });
        server.on("AgencyDispArr/GetEmployeeInfoByKey", c -> {
            Courier courier = byKey(c.str("key"));
            return info(courier, site(c));
        });
        server.on("AgencyDispArr/Bind", c -> {
            String site = site(c);
            Courier courier;
            if (c.str("key") != null) {
                courier = byKey(c.str("key"));
            } else {
                courier = couriers.get(String.valueOf(c.str("employeeCode")));
                if (courier == null) throw new StandInServer.Fail(2501, "快递员工号不存在");
                if (!courier.password.equals(c.str("password"))) throw new StandInServer.Fail(2502, "快递员密码错误");
            }
            if (bindings.containsKey(site) && home.dispatchBindStatus == 1) throw new StandInServer.Fail(2503, "服务点已绑定快递员");
            bindings.put(site, courier);
            home.dispatchBindStatus = 1;
            return info(courier, site);
        });
        server.on("AgencyDispArr/UnBind", c -> {
            String site = site(c);
            Courier courier = bindings.get(site);
            if (courier == null || !courier.employeeCode.equals(c.str("employeeCode"))) {
                throw new StandInServer.Fail(2504, "服务点未绑定该快递员");
            }
            bindings.remove(site);
            home.dispatchBindStatus = 0;
            return null;
        });
        server.on("AgencyDispArr/GetUnBindServiceSiteList", c -> {
            List<Object> sites = new ArrayList<>();
            for (String code : server.accounts().user(c).siteCodes) {
                if (!bindings.containsKey(code)) sites.add(siteRow(code));
            }
            return sites;
        });
        server.on("AgencyDispArr/GetBexrunnerBoundServiceSiteList", c -> {
            List<Object> sites = new ArrayList<>();
            for (String code : server.accounts().user(c).siteCodes) {
                Courier courier = bindings.get(code);
                if (courier != null && courier.dispatchOrSendManId == c.num("dispatchOrSendManId", -1)) sites.add(siteRow(code));
            }
            return sites;
        });
        server.on("AgencyDispArr/BatchBindBexrunner", c -> {
            Courier courier = byManId(c.num("dispatchOrSendManId", -1));
            for (Object code : ownSites(c)) bindings.putIfAbsent(String.valueOf(code), courier);
            return null;
        });
        server.on("AgencyDispArr/BatchCancelBind", c -> {
            Courier courier = byManId(c.num("dispatchOrSendManId", -1));
            for (Object code : ownSites(c)) bindings.remove(String.valueOf(code), courier);
            return null;
        });
        server.on("KdjlBox/GetKdjlBoxList", c -> {
            List<Object> list = new ArrayList<>();
            for (String id : boxes.getOrDefault(site(c), List.of())) list.add(obj("deviceId", id, "online", true));
            return obj("kdjlBoxList", list);
        });
        server.on("KdjlBox/BindKdjlBox", c -> {
            String key = c.str("key");
            if (key == null || !boxCodes.contains(key)) throw new StandInServer.Fail(2601, "无效的快递精灵二维码");
            for (List<String> bound : boxes.values()) {
                if (bound.contains(key)) throw new StandInServer.Fail(2602, "该快递精灵已被绑定");
            }
            boxes.computeIfAbsent(site(c), k -> new CopyOnWriteArrayList<>()).add(key);
            return null;
        });
    }

    public Courier addCourier(String employeeCode, String employeeName, String password, String key) {
        Courier courier = new Courier(employeeCode, employeeName, password, key, 1001 + couriers.size());
        couriers.put(employeeCode, courier);
        return courier;
    }

    private String site(StandInServer.Call c) {
        return server.accounts().siteCode(c);
    }

    private Courier byKey(String key) {
        for (Courier courier : couriers.values()) {
            if (courier.key.equals(key)) return courier;
        }
        throw new StandInServer.Fail(2505, "无效的快递员二维码");
    }

    private Courier byManId(long id) {
        for (Courier courier : couriers.values()) {
            if (courier.dispatchOrSendManId == id) return courier;
        }
        throw new StandInServer.Fail(2506, "快递员不存在");
    }

    /** The sites of the request (serviceSites[].serviceSiteCode) that belong to the calling user. */
    private List<Object> ownSites(StandInServer.Call c) {
        List<Object> codes = new ArrayList<>();
        for (Object site : c.list("serviceSites")) codes.add(((Map<?, ?>) site).get("serviceSiteCode"));
        for (Object code : codes) {
            if (!server.accounts().user(c).siteCodes.contains(String.valueOf(code))) {
                throw new StandInServer.Fail(2005, "服务点不存在");
            }
        }
        return codes;
    }

    private Map<String, Object> info(Courier courier, String site) {
        Object name = server.accounts().sites.containsKey(site) ? server.accounts().sites.get(site).get("serviceSiteName") : null;
        return obj("status", bindings.get(site) == courier ? 1 : 0, "employeeCode", courier.employeeCode,
                "employeeName", courier.employeeName, "siteCode", site, "siteName", name,
                "dispatchOrSendManId", courier.dispatchOrSendManId);
    }

    private Map<String, Object> siteRow(String code) {
        Map<String, Object> s = server.accounts().sites.get(code);
        return obj("serviceProvideCode", s.get("serviceProvideCode"), "serviceSiteCode", code,
                "serviceSiteName", s.get("serviceSiteName"), "isAdmin", 1);
    }
}
