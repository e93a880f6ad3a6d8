// A stand-in for the backend's site-profile and staff paths (part of the stand-in server): the site's own data
// changed and its site list sorted, staff added with or without a phone, their rights listed and switched,
// staff given a new password or deleted; new sites registered, partner provider accounts bound; user code, name and
// devices (listed, removed); the alliance QR code, whose link relates the leader who opens it, and the leaders'
// companies; express sites searched; the life-store binding, its info and unbinding. State is kept in memory, per
// service site.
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
        public String password;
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
    /** Names users gave themselves, by mobile. */
    public final Map<String, String> nickNames = new ConcurrentHashMap<>();
    /** The alliance leaders related to each site (by scanning its QR code), with the companies each operates. */
    public final Map<String, List<Map<String, Object>>> allianceUsers = new ConcurrentHashMap<>();
    /** The express companies' own sites that Site/SearchSite looks in (by region, then name or address). */
    public final List<Map<String, Object>> expressSites = new java.util.concurrent.CopyOnWriteArrayList<>(List.of(
            obj("siteCode", "YT-HZ-01", "siteName", "圆通杭州西湖网点", "expressCode", "YTO", "expressName", "圆通速递",
                    "address", "杭州市西湖区文三路100号", "phone", "0571-80000001", "province", "浙江省", "city", "杭州市", "county", "西湖区")));
    /** Partner provider accounts bound ("provider/userName") and the site each brought. */
    public final Map<String, Object> boundAccounts = new ConcurrentHashMap<>();
    private final java.util.Set<String> usedLicenseKeys = ConcurrentHashMap.newKeySet();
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
        server.on("ServiceSiteStaff/ResetStaffPassword", c -> {
            find(c).password = server.accounts().decrypt(String.valueOf(c.str("password")));
            return null;
        });
        server.on("LqLifeStore/Bind", c -> {
            // The app sends the store owner's phone and code as phone / smsCode (LQLifeBindReqModel).
            String phone = c.str("phone") != null ? c.str("phone") : c.str("mobile");
            if (!server.accounts().checkCaptcha(phone, c.str("smsCode"), c.str("smsCaptcha"), c.str("code"))) {
                throw new StandInServer.Fail(2101, "验证码错误");
            }
            lifeStores.put(server.accounts().siteCode(c), phone);
            return null;
        });
        server.on("ServiceSite/Register", c -> {
            String name = c.str("serviceSiteName");
            if (name == null || name.trim().isEmpty()) throw new StandInServer.Fail(2401, "请输入服务点名称");
            Map<String, Object> site = register(c, "SP001", name);
            if (c.str("phone") != null) site.put("phone", c.str("phone"));
            if (c.str("address") != null) site.put("address", c.str("address"));
            return obj("serviceSiteCode", site.get("serviceSiteCode"), "serviceProvideCode", "SP001",
                    "serviceSiteName", name, "isAdmin", 1);
        });
        server.on("ServiceAccount/Bound", c -> {
            // A partner provider's account brings its site to the user: one site per account.
            String account = c.str("serviceProviderCode") + "/" + c.str("userName");
            if (c.str("password") == null || c.str("password").isEmpty()) throw new StandInServer.Fail(2408, "账号或密码错误");
            if (boundAccounts.containsKey(account)) throw new StandInServer.Fail(2409, "该账号已绑定");
            boundAccounts.put(account, register(c, c.str("serviceProviderCode"), c.str("userName")).get("serviceSiteCode"));
            return null;
        });
        server.on("ServiceSite/RegisterByKey", c -> {
            String key = c.str("licenseKey");
            if (key == null || !key.contains("LQLICENSEKEY")) throw new StandInServer.Fail(2403, "无效的注册码");
            if (!usedLicenseKeys.add(key)) throw new StandInServer.Fail(2404, "注册码已使用");
            Map<String, Object> site = register(c, "SP001", "星星快收驿站" + (server.accounts().sites.size() + 1));
            return obj("serviceSiteCode", site.get("serviceSiteCode"), "serviceProvideCode", "SP001",
                    "serviceSiteName", site.get("serviceSiteName"), "isAdmin", 1);
        });
        server.on("User/SetUserCode", c -> {
            String code = c.str("userCode");
            if (code == null || code.trim().isEmpty()) throw new StandInServer.Fail(2405, "请输入用户编号");
            for (AccountHandler.User u : server.accounts().users.values()) {
                if (code.equals(u.userCode) && u != server.accounts().user(c)) throw new StandInServer.Fail(2406, "用户编号已被使用");
            }
            server.accounts().user(c).userCode = code;
            return null;
        });
        server.on("User/EditUserInfo", c -> {
            if (c.str("nickName") == null || c.str("nickName").trim().isEmpty()) throw new StandInServer.Fail(2407, "请输入姓名");
            nickNames.put(server.accounts().user(c).mobile, c.str("nickName"));
            return null;
        });
        server.on("UserDevice/GetUserDevicesEx", c -> {
            List<Object> devices = new ArrayList<>();
            for (String id : server.accounts().user(c).devices) devices.add(obj("deviceId", id, "deviceName", id));
            return obj("loginDeviceList", devices, "validateDeviceList", devices);
        });
        server.on("UserDevice/RemoveUserDevice", c -> {
            if (!server.accounts().user(c).devices.remove(c.str("deviceId"))) throw new StandInServer.Fail(2018, "设备不存在");
            return null;
        });
        server.on("Alliance/GetWXACode", c -> {
            List<Object> codes = c.list("expressCodes");
            if (codes.isEmpty()) throw new StandInServer.Fail(2408, "请选择快递公司");
            return obj("qrContent", server.baseUrl() + "alliance/" + server.accounts().siteCode(c) + "?express="
                    + String.join(",", codes.stream().map(String::valueOf).toList()));
        });
        // What the QR code's link does when an alliance leader scans it: he is related to the site
        // for the code's companies.
        server.onPrefix("alliance/", c -> {
            String site = c.path.substring("alliance/".length());
            if (!server.accounts().sites.containsKey(site)) throw new StandInServer.Fail(2005, "服务点不存在");
            Map<String, Object> leader = obj("allianceUserId", newId(), "userName", c.str("userName"), "mobile", c.str("mobile"),
                    "expressCodes", new ArrayList<>(List.of(String.valueOf(c.query.get("express")).split(","))));
            allianceUsers.computeIfAbsent(site, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(leader);
            return obj("allianceUserId", leader.get("allianceUserId"));
        });
        server.on("Alliance/SetExpressCodes", c -> {
            leader(c).put("expressCodes", new ArrayList<>(c.list("expressCodes")));
            return null;
        });
        server.on("Alliance/GetAllianceUserList", c -> new ArrayList<>(allianceUsers.getOrDefault(server.accounts().siteCode(c), List.of())));
        server.on("Alliance/Unbound", c -> {
            allianceUsers.get(server.accounts().siteCode(c)).remove(leader(c));
            return null;
        });
        server.on("Site/SearchSite", c -> {
            String keyword = String.valueOf(c.str("address"));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> site : expressSites) {
                boolean near = java.util.stream.Stream.of("province", "city", "county").allMatch(k -> c.str(k) == null || c.str(k).equals(site.get(k)));
                if (near && (String.valueOf(site.get("siteName")).contains(keyword) || String.valueOf(site.get("address")).contains(keyword))) found.add(site);
            }
            return found;
        });
        server.on("LqLifeStore/GetStoreInfo", c -> {
            String site = server.accounts().siteCode(c);
            String mobile = lifeStores.get(site);
            if (mobile == null) throw new StandInServer.Fail(2102, "服务点未绑定来取小店");
            Object name = server.accounts().sites.get(site).get("serviceSiteName");
            return obj("storeId", "LS-" + site, "storeName", name + "的小店", "mobile", mobile, "promoteUrl", server.baseUrl() + "life/store/" + site);
        });
        server.on("LqLifeStore/UnBind", c -> {
            String site = server.accounts().siteCode(c);
            if (!("LS-" + site).equals(c.str("storeId")) || lifeStores.remove(site) == null) throw new StandInServer.Fail(2102, "服务点未绑定来取小店");
            return null;
        });
    }

    /** A new site of the calling user (at most five sites a user). */
    private synchronized Map<String, Object> register(StandInServer.Call c, String provider, String name) {
        AccountHandler accounts = server.accounts();
        AccountHandler.User user = accounts.user(c);
        if (user.siteCodes.size() >= 5) throw new StandInServer.Fail(2402, "可绑定的服务点数量已达上限");
        String code = String.format("S%04d", accounts.sites.size() + 1);
        Map<String, Object> site = accounts.addSite(provider, code, name);
        user.siteCodes.add(code);
        return site;
    }

    /** The related alliance leader the call names. */
    private Map<String, Object> leader(StandInServer.Call c) {
        for (Map<String, Object> u : allianceUsers.getOrDefault(server.accounts().siteCode(c), List.of())) {
            if (String.valueOf(u.get("allianceUserId")).equals(c.str("allianceUserId"))) return u;
        }
        throw new StandInServer.Fail(2409, "未关联该盟主");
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

    /** The site's staff member with this mobile, or null (the owner or no member). */
    Staff member(String site, String mobile) {
        for (Staff s : staff.getOrDefault(String.valueOf(site), Map.of()).values()) {
            if (s.mobile.equals(mobile)) return s;
        }
        return null;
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
