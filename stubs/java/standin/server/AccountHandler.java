// A stand-in for the backend's account paths (part of the stand-in server): RSA public key, password login with the
// RSA-encrypted password, device check (code 2003), SMS captcha, site login (a locked site answers the status code a
// test gives it, 4034 if none), current user and site info, logout; WeChat login and its binding to an account.
// A user whom a site's owner added as staff (SiteHandler) is no administrator there and has the functions granted him.
package standin.server;

import static standin.server.StandInServer.obj;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;

public final class AccountHandler {

    /** A user account; devices empty = the first device that logs in becomes trusted. */
    public static final class User {
        public final String userId;
        public String mobile;
        public String password;
        public String userCode;
        public final Set<String> devices = new LinkedHashSet<>();
        public final List<String> siteCodes = new ArrayList<>();

        User(String userId, String mobile, String password) {
            this.userId = userId;
            this.mobile = mobile;
            this.password = password;
        }
    }

    /** A service site: its fields as the app reads them (SiteInfo), changeable by other handlers. */
    public final Map<String, Map<String, Object>> sites = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** WeChat users (their auth code) bound to an account's mobile. */
    public final Map<String, String> wechatUsers = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> tokenSite = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Set<String> validated = ConcurrentHashMap.newKeySet();
    private final Map<String, PrivateKey> keys = new ConcurrentHashMap<>();
    private volatile String lastToken;
    /** How many site logins were accepted (each app start of a logged-in user makes one). */
    public volatile int siteLogins;

    private final StandInServer server;

    AccountHandler(StandInServer server) {
        this.server = server;
        addSite("SP001", "S0001", "星星快收测试驿站");
        addUser("13800000000", "123456", "S0001");

        server.on("Security/GetRsaPublicKey", c -> publicKey());
        server.on("Security/UserLogin", this::login);
        server.on("Security/LoginServiceSiteEx", this::siteLogin);
        server.on("Security/Logout", c -> {
            if (c.token() != null) tokens.remove(c.token());
            return null;
        });
        server.on("Security/GetServiceSiteBindList", c -> obj("serviceSiteMax", 5, "bindList", openServices(user(c))));
        server.on("User/GetCurrentUserInfo", c -> userInfo(c));
        server.on("ServiceSite/serviceSiteInfo", c -> site(c.str("serviceSiteCode") != null ? c.str("serviceSiteCode") : siteCode(c)));
        server.on("SmsCaptcha/GetSmsCaptcha", c -> {
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            captchas.put(c.str("mobile"), code);
            return null;
        });
        server.on("SmsCaptcha/Validate", c -> {
            // the app's callers take any success as a checked code: a wrong one is a failure
            if (!checkCaptcha(c.str("mobile"), c.str("smsCaptcha"), c.str("code"))) throw new StandInServer.Fail(2101, "验证码错误");
            validated.add(c.str("mobile"));
            return obj("validateKey", UUID.randomUUID().toString().replace("-", ""));
        });
        // the account takes a mobile whose SMS code was checked
        server.on("User/ChangeMobilePhone", c -> {
            String mobile = c.str("mobile");
            if (!validated.remove(mobile)) throw new StandInServer.Fail(2101, "验证码错误");
            if (users.containsKey(mobile)) throw new StandInServer.Fail(2004, "该手机号已注册");
            User u = user(c);
            users.remove(u.mobile);
            tokens.replaceAll((token, m) -> m.equals(u.mobile) ? mobile : m);
            u.mobile = mobile;
            users.put(mobile, u);
            captchas.remove(mobile);
            return null;
        });
        // The WeChat auth code stands for the WeChat user (WeChat's code-to-user exchange is not here).
        server.on("Security/GetWxLqUserBindStatus", c -> obj("bindStatus", wechatUsers.containsKey(c.str("code")) ? 1 : 0,
                "wxNickName", "微信用户"));
        server.on("Security/WxBindLqUser", c -> {
            wechatUsers.put(String.valueOf(c.str("code")), credentials(c).mobile);
            return null;
        });
        server.on("Security/WxLogin", c -> {
            User u = users.get(String.valueOf(wechatUsers.get(c.str("code"))));
            if (u == null) throw new StandInServer.Fail(2006, "微信未绑定账号");
            return session(u, c);
        });
        server.on("Security/Register", c -> setPassword(c, true));
        server.on("Security/ResetPassword", c -> setPassword(c, false));
        server.on("UserDevice/AddUserDeviceByCode", c -> {
            if (!checkCaptcha(c.str("mobile"), c.str("smsCaptcha"), c.str("code"))) throw new StandInServer.Fail(2101, "验证码错误");
            User u = users.get(c.str("mobile"));
            if (u == null) throw new StandInServer.Fail(2001, "账号不存在");
            u.devices.add(device(c));
            return null;
        });
    }

    /** Security/Register and Security/ResetPassword: a password set by SMS code, RSA-encrypted like at login. */
    private Object setPassword(StandInServer.Call c, boolean register) {
        String mobile = c.str("mobile");
        if (!checkCaptcha(mobile, c.str("smsCaptcha"))) throw new StandInServer.Fail(2101, "验证码错误");
        String password = decrypt(String.valueOf(c.str("password")));
        if (password == null) throw new StandInServer.Fail(2102, "密码无法解密");
        User u = users.get(mobile);
        if (register) {
            if (u != null) throw new StandInServer.Fail(2004, "该手机号已注册");
            addUser(mobile, password);
        } else {
            if (u == null) throw new StandInServer.Fail(2001, "账号不存在");
            u.password = password;
        }
        captchas.remove(mobile);
        return null;
    }

    public User addUser(String mobile, String password, String... siteCodes) {
        User u = new User(String.valueOf(100000 + users.size() + 1), mobile, password);
        u.userCode = "U" + u.userId;
        for (String s : siteCodes) u.siteCodes.add(s);
        users.put(mobile, u);
        return u;
    }

    public Map<String, Object> addSite(String provideCode, String siteCode, String name) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("serviceProvideCode", provideCode);
        s.put("serviceProviderName", "星星快收");
        s.put("serviceSiteCode", siteCode);
        s.put("serviceSiteName", name);
        s.put("serviceSiteType", 1);
        s.put("province", "浙江省");
        s.put("city", "杭州市");
        s.put("county", "西湖区");
        s.put("street", "文三路");
        s.put("address", "文三路1号");
        s.put("totalSaveFee", "0.00");
        s.put("phone", "0571-88888888");
        s.put("operateStart", "08:00");
        s.put("operateEnd", "21:00");
        s.put("state", 1);
        s.put("isVip", 0);
        sites.put(siteCode, s);
        return s;
    }

    /** The code last sent by SmsCaptcha/GetSmsCaptcha to this number (what the user reads on the phone). */
    public String lastCaptcha(String mobile) {
        return captchas.get(mobile);
    }

    /** The user the call's token belongs to (the last logged-in user when no token is sent). */
    public User user(StandInServer.Call c) {
        String token = c.token() != null && tokens.containsKey(c.token()) ? c.token() : lastToken;
        String mobile = token == null ? null : tokens.get(token);
        if (mobile == null) throw new StandInServer.Fail(2006, "登录已失效，请重新登录");
        return users.get(mobile);
    }

    /** The site the call's session logged in to. */
    public String siteCode(StandInServer.Call c) {
        String token = c.token() != null && tokens.containsKey(c.token()) ? c.token() : lastToken;
        String code = token == null ? null : tokenSite.get(token);
        if (code == null) {
            User u = user(c);
            code = u.siteCodes.isEmpty() ? null : u.siteCodes.get(0);
        }
        return code;
    }

    private Object publicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        keys.put(publicKey, pair.getPrivate());
        return obj("publicKey", publicKey);
    }

    String decrypt(String encrypted) {
        for (PrivateKey key : keys.values()) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
                // another key of an earlier attempt
            }
        }
        return null;
    }

    private User credentials(StandInServer.Call c) {
        User u = users.get(String.valueOf(c.str("userName")));
        String password = decrypt(String.valueOf(c.str("password")));
        if (u == null || password == null || !password.equals(u.password)) {
            throw new StandInServer.Fail(2002, "账号或密码错误");
        }
        return u;
    }

    private Object login(StandInServer.Call c) {
        return session(credentials(c), c);
    }

    private Object session(User u, StandInServer.Call c) {
        String device = device(c);
        if (u.devices.isEmpty()) {
            u.devices.add(device);
        } else if (!u.devices.contains(device)) {
            throw new StandInServer.Fail(2003, "当前设备不是安全设备");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.mobile);
        lastToken = token;
        return obj("token", token, "userId", u.userId, "serviceSites", openServices(u));
    }

    private Object siteLogin(StandInServer.Call c) {
        User u = user(c);
        String code = c.str("serviceSiteCode");
        Map<String, Object> s = sites.get(String.valueOf(code));
        if (s == null || !u.siteCodes.contains(code)) throw new StandInServer.Fail(2005, "服务点不存在");
        String token = c.token() != null && tokens.containsKey(c.token()) ? c.token() : lastToken;
        tokenSite.put(token, code);
        siteLogins++;
        Object state = s.get("state");
        boolean open = Integer.valueOf(1).equals(state);
        return obj("state", state, "statusCode", open ? "" : s.getOrDefault("statusCode", "4034"), "isFocus", 0, "isAdmin", isAdmin(code, u),
                "lockedDays", 0, "lockedReason", open ? "" : "服务点已锁定", "serviceSiteInfo", s);
    }

    private Object userInfo(StandInServer.Call c) {
        User u = user(c);
        Map<String, Object> s = sites.get(String.valueOf(siteCode(c)));
        Map<String, Object> info = obj("userId", u.userId, "userCode", u.userCode, "mobile", u.mobile,
                "userName", u.mobile, "isAdmin", isAdmin(siteCode(c), u), "serviceSiteMax", 5, "isAllowNoPhone", 1,
                "openService", openServices(u));
        SiteHandler.Staff staff = server.handler(SiteHandler.class).member(siteCode(c), u.mobile);
        if (staff != null) {
            List<Object> functions = new ArrayList<>();
            for (String[] f : SiteHandler.FUNCTIONS) {
                if (staff.functions.get(f[0]) == 1) functions.add(obj("functionName", f[1], "code", f[0]));
            }
            info.put("functions", functions);
        }
        if (s != null) {
            info.put("serviceSiteCode", s.get("serviceSiteCode"));
            info.put("serviceProvideCode", s.get("serviceProvideCode"));
            info.put("serviceSiteName", s.get("serviceSiteName"));
        }
        return info;
    }

    private List<Object> openServices(User u) {
        List<Object> list = new ArrayList<>();
        for (String code : u.siteCodes) {
            Map<String, Object> s = sites.get(code);
            list.add(obj("serviceSiteCode", code, "serviceProvideCode", s.get("serviceProvideCode"),
                    "serviceSiteName", s.get("serviceSiteName"), "isAdmin", isAdmin(code, u)));
        }
        return list;
    }

    /** 1 for the site's owner, 0 for a staff member of it. */
    private int isAdmin(String site, User u) {
        return server.handler(SiteHandler.class).member(site, u.mobile) == null ? 1 : 0;
    }

    private Object site(String code) {
        Map<String, Object> s = sites.get(String.valueOf(code));
        if (s == null) throw new StandInServer.Fail(2005, "服务点不存在");
        return s;
    }

    boolean checkCaptcha(String mobile, String... codes) {
        String sent = mobile == null ? null : captchas.get(mobile);
        for (String code : codes) {
            if (sent != null && sent.equals(code)) return true;
        }
        return false;
    }

    private static String device(StandInServer.Call c) {
        String d = c.headers.get("DeviceId");
        return d == null ? "" : d;
    }
}
