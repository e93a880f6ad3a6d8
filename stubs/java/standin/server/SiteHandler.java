// A stand-in for the backend's site-profile and staff paths (part of the stand-in server): the site's own data
// changed and its site list sorted, staff added with or without a phone, their rights listed and switched,
// staff deleted; the life-store binding. State is kept in memory, per service site.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SiteHandler {

    /** The rights a staff member can be given (code, name); new staff get none of them. */
    static final String[][] FUNCTIONS = {
            {"inbound", "入库"}, {"outbound", "出库"}, {"certificate", "实名认证"}, {"courier", "快递员"}, {"kdjl", "快递精灵"}};

    /** A staff member of a site. */
    public static final class Staff {
        public final String staffId;
        public final String nickName;
        public final String mobile;
        public final String userCode;
        public final String password;
        public final Map<String, Integer> functions = new LinkedHashMap<>();

        Staff(String staffId, String nickName, String mobile, String userCode, String password) {
            this.staffId = staffId;
            this.nickName = nickName;
            this.mobile = mobile;
            this.userCode = userCode;
            this.password = password;
            for (String[] f : FUNCTIONS) functions.put(f[0], 0);
        }
    }

    private final StandInServer server;
    /** Staff by site code, then by staff id. */
    public final Map<String, Map<String, Staff>> staff = new ConcurrentHashMap<>();
    /** Bound life stores by site code. */
    public final Map<String, String> lifeStores = new ConcurrentHashMap<>();
    private int nextId = 1;

    SiteHandler(StandInServer server) {
        this.server = server;
        server.on("ServiceSite/UpdateServiceSiteInfo", this::updateSite);
        server.on("ServiceSite/SortServiceSiteList", this::sortSites);
        server.on("ServiceSiteStaff/CheckMobile", this::checkMobile);
        server.on("ServiceSiteStaff/AddStaff", c -> {
            AccountHandler accounts = server.accounts();
            String mobile = c.str("mobile");
            if (mobile == null || mobile.isEmpty()) throw new StandInServer.Fail(2010, "请输入手机号");
            AccountHandler.User user = accounts.users.get(mobile);
            if (user == null) {
                if (c.str("password") == null) throw new StandInServer.Fail(2011, "请设置登录密码");
                user = accounts.addUser(mobile, c.str("password"));
            }
            String site = accounts.siteCode(c);
            if (user.siteCodes.contains(site)) throw new StandInServer.Fail(2012, "该手机号已是本服务点员工");
            user.siteCodes.add(site);
            add(site, new Staff(newId(), c.str("nickName"), mobile, user.userCode, null));
            return null;
        });
        server.on("ServiceSiteStaff/AddNoPhoneStaff", c -> {
            String site = server.accounts().siteCode(c);
            String id = newId();
            Staff s = new Staff(id, c.str("nickName"), "", site + "-" + id, c.str("password"));
            add(site, s);
            return obj("staffId", s.staffId, "userCode", s.userCode);
        });
        server.on("ServiceSiteStaff/GetStaffList", c -> {
            List<Object> rows = new ArrayList<>();
            for (Staff s : staffOf(c).values()) {
                rows.add(obj("staffId", s.staffId, "nickName", s.nickName, "mobile", s.mobile, "userCode", s.userCode));
            }
            return obj("total", rows.size(), "records", rows.size(), "staffMax", 20, "rows", rows);
        });
        server.on("ServiceSiteStaff/GetStaffFuncList", c -> {
            Staff s = find(c);
            List<Object> list = new ArrayList<>();
            for (String[] f : FUNCTIONS) list.add(obj("code", f[0], "name", f[1], "status", s.functions.get(f[0])));
            return list;
        });
        server.on("ServiceSiteStaff/SetStaffFunc", c -> {
            Staff s = find(c);
            if (!s.functions.containsKey(c.str("code"))) throw new StandInServer.Fail(2013, "权限不存在");
            s.functions.put(c.str("code"), (int) c.num("status", 0));
            return null;
        });
        server.on("ServiceSiteStaff/DeleteStaff", c -> {
            Staff s = staffOf(c).remove(find(c).staffId);
            AccountHandler.User user = s.mobile.isEmpty() ? null : server.accounts().users.get(s.mobile);
            if (user != null) user.siteCodes.remove(server.accounts().siteCode(c));
            return null;
        });
        server.on("LqLifeStore/Bind", c -> {
            if (!server.accounts().checkCaptcha(c.str("mobile"), c.str("smsCaptcha"), c.str("code"))) {
                throw new StandInServer.Fail(2101, "验证码错误");
            }
            lifeStores.put(server.accounts().siteCode(c), c.str("mobile"));
            return null;
        });
    }

    private synchronized String newId() {
        return String.valueOf(nextId++);
    }

    private void add(String site, Staff s) {
        staff.computeIfAbsent(site, k -> new ConcurrentHashMap<>()).put(s.staffId, s);
    }

    private Map<String, Staff> staffOf(StandInServer.Call c) {
        return staff.computeIfAbsent(server.accounts().siteCode(c), k -> new ConcurrentHashMap<>());
    }

    private Staff find(StandInServer.Call c) {
        Staff s = staffOf(c).get(String.valueOf(c.str("staffId")));
        if (s == null) throw new StandInServer.Fail(2014, "员工不存在");
        return s;
    }

    private Object checkMobile(StandInServer.Call c) {
        AccountHandler accounts = server.accounts();
        String mobile = c.str("mobile");
        if (!accounts.checkCaptcha(mobile, c.str("smsCaptcha"))) throw new StandInServer.Fail(2101, "验证码错误");
        AccountHandler.User user = accounts.users.get(mobile);
        boolean bound = user != null && user.siteCodes.contains(accounts.siteCode(c));
        return obj("validateKey", mobile, "isRegistered", user == null ? 0 : 1, "isAlreadyBind", bound ? 1 : 0,
                "overServiceSiteMax", user != null && user.siteCodes.size() >= 5 ? 1 : 0);
    }

    /** The site's fields its owner edits; the app sends its whole site record, state and codes included. */
    static final java.util.Set<String> PROFILE_FIELDS = java.util.Set.of("serviceSiteName", "province", "city", "county",
            "street", "address", "phone", "operateStart", "operateEnd", "remark", "latitude", "longitude", "locationAddress");

    /** ServiceSite/UpdateServiceSiteInfo: the profile fields the request carries replace the stored ones. */
    private Object updateSite(StandInServer.Call c) {
        Map<String, Object> site = server.accounts().sites.get(String.valueOf(server.accounts().siteCode(c)));
        if (site == null) throw new StandInServer.Fail(2005, "服务点不存在");
        Map<String, Object> body = c.map();
        if (body.get("serviceSiteName") == null || String.valueOf(body.get("serviceSiteName")).isEmpty()) {
            throw new StandInServer.Fail(2015, "请输入服务点名称");
        }
        for (Map.Entry<String, Object> e : body.entrySet()) {
            if (e.getValue() != null && PROFILE_FIELDS.contains(e.getKey())) site.put(e.getKey(), e.getValue());
        }
        return null;
    }

    /** ServiceSite/SortServiceSiteList: the user's sites in the order of their sort numbers. */
    private Object sortSites(StandInServer.Call c) {
        AccountHandler.User user = server.accounts().user(c);
        List<Object> sites = c.list("serviceSites");
        String[] order = new String[sites.size()];
        for (Object o : sites) {
            Map<?, ?> m = (Map<?, ?>) o;
            int n = ((Number) m.get("sortNumber")).intValue();
            if (n < 1 || n > order.length) throw new StandInServer.Fail(2016, "排序序号错误");
            order[n - 1] = String.valueOf(m.get("serviceSiteCode"));
        }
        List<String> sorted = new ArrayList<>();
        for (String code : order) {
            if (code != null && user.siteCodes.contains(code)) sorted.add(code);
        }
        for (String code : user.siteCodes) {
            if (!sorted.contains(code)) sorted.add(code);
        }
        user.siteCodes.clear();
        user.siteCodes.addAll(sorted);
        return obj("status", 1);
    }
}
