// A stand-in for the backend's wallet paths (part of the stand-in server): the site's wallet (LqWallet/*: status,
// opening, withdrawal rate and orders, trace lists, the courier collection service and its couriers) and the wallet
// server's own paths (WalletApi, form posts request=JSON: user info, SMS code, transaction password, withdrawal, the
// withdrawal accounts bound and unbound). The balance is computed from the trace it holds. Transaction passwords
// arrive as HmacSHA256 with the walletUserId as key, in lowercase hex, and are checked in that form. Payment
// providers are not reached: a WeChat auth code stands for the WeChat user a test names in weixinUsers; the Alipay
// app's authorisation of the sign it was opened with is answered here, for the Alipay user a test sets in
// alipayAuthorizer (none: not authorised); a test may also bind an account directly (bindAccount). Couriers bind
// themselves from their own app (addCourier) and pay in-storage fees from it (collect).
package standin.server;

import static standin.server.StandInServer.obj;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WalletHandler {

    /** A site's wallet: -1 disabled, 0 not opened, 1 opened. */
    public static final class Wallet {
        public int status;
        public String walletUserId;
        public String phone;
        public String passwordDigest;
        public String smsCode;
        public String verifiedCode;
        public String alipayAccount;
        public String alipayName;
        public String weixinAccount;
        public String weixinName;
        public int openDaishou;
        /** The Alipay auth sign last handed out, that bindalipay answers for. */
        public String alipaySign;
    }

    static final String MIN_WITHDRAW = "1", MAX_WITHDRAW = "5000", WITHDRAW_RATE = "0.006";

    private final StandInServer server;
    public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    /** Every trade of every wallet, as the app reads a WalletTrace, plus "neighborUserId". */
    public final List<Map<String, Object>> trace = new CopyOnWriteArrayList<>();
    /** Couriers bound to a site (neighbor users), as CourierResModel reads them, plus "serviceSiteCode". */
    public final List<Map<String, Object>> couriers = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1000);
    /** WeChat users by the auth code WeChat gives the app for them: their names. */
    public final Map<String, String> weixinUsers = new ConcurrentHashMap<>();
    /** The Alipay user (account, name) who authorises in the Alipay app; null: the user leaves it unauthorised. */
    public volatile String[] alipayAuthorizer;

    WalletHandler(StandInServer server) {
        this.server = server;
        server.on("LqWallet/GetWalletStatus", c -> status(c));
        server.on("LqWallet/GetWalletOpenStatus", c -> status(c));
        server.on("LqWallet/RegisterWallet", this::register);
        server.on("LqWallet/GetWalletToken", c -> obj("token", "WT" + opened(c).walletUserId));
        server.on("LqWallet/GetWithDrawRate", c -> obj("minWithDrawAmount", MIN_WITHDRAW, "maxWithDrawAmount", MAX_WITHDRAW,
                "WithDrawRate", WITHDRAW_RATE));
        server.on("LqWallet/CreateWalletOrder", this::createOrder);
        server.on("LqWallet/GetWalletTraceList", this::walletTraceList);
        server.on("LqWallet/GetInstorageTraceList", this::instorageTraceList);
        server.on("LqWallet/GetNeighborUserList", this::courierList);
        server.on("LqWallet/UnBindNeighborUser", c -> {
            String site = server.accounts().siteCode(c);
            if (!couriers.removeIf(m -> site.equals(m.get("serviceSiteCode")) && String.valueOf(m.get("neighborUserId")).equals(c.str("neighborUserId")))) {
                throw new StandInServer.Fail(3108, "该快递员未与本服务点合作");
            }
            return null;
        });
        server.on("LqWallet/UpdateInstorageReceive", this::updateReceive);
        server.on("LqWallet/GetInstorageReceiveStatus", c -> obj("canInstorageReceive", wallet(server.accounts().siteCode(c)).openDaishou));

        server.on("user/info", c -> info(server.accounts().siteCode(c), opened(c)));
        server.on("validate/sendsms", c -> {
            Wallet w = opened(c);
            w.smsCode = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            return null;
        });
        server.on("validate/checksms", c -> {
            Wallet w = opened(c);
            Map<String, Object> r = request(c);
            String code = String.valueOf(r.get("Code"));
            if (w.smsCode == null || !w.smsCode.equals(code)) throw new StandInServer.Fail(3101, "验证码错误");
            w.smsCode = null;
            w.verifiedCode = code;
            return null;
        });
        server.on("validate/checkpassword", c -> {
            checkPassword(opened(c), request(c).get("Password"));
            return null;
        });
        server.on("user/updatepasswd", this::updatePassword);
        server.on("pay/withdraw", this::withdraw);
        server.on("user/alipayauthaccountsignstr", c -> {
            Wallet w = opened(c);
            w.alipaySign = "apiname=com.alipay.account.auth&app_id=STARWALLET&target_id=" + w.walletUserId + "&scope=auth_user&sign="
                    + digest(w.walletUserId, "auth" + seq.incrementAndGet());
            return w.alipaySign;
        });
        server.on("payment/bindweixin", c -> {
            Wallet w = owner(c, "UserId");
            String code = String.valueOf(request(c).get("WeixinCode"));
            if (!weixinUsers.containsKey(code)) throw new StandInServer.Fail(3113, "微信授权失败");
            w.weixinAccount = "wx-openid-" + code;
            w.weixinName = weixinUsers.get(code);
            return null;
        });
        server.on("payment/bindalipay", c -> {
            Wallet w = owner(c, "UserId");
            String[] user = alipayAuthorizer;
            if (w.alipaySign == null || !w.alipaySign.equals(request(c).get("AuthSign"))) throw new StandInServer.Fail(3114, "授权签名无效");
            if (user == null) throw new StandInServer.Fail(3115, "支付宝未授权");
            w.alipaySign = null;
            w.alipayAccount = user[0];
            w.alipayName = user[1];
            return null;
        });
        server.on("payment/unbind", c -> {
            Wallet w = opened(c);
            Map<String, Object> r = request(c);
            checkPassword(w, r.get("password"));
            String platform = String.valueOf(r.get("platformname"));
            if ("ALIPAY".equalsIgnoreCase(platform) && w.alipayAccount != null) {
                w.alipayAccount = w.alipayName = null;
            } else if ("WEIXIN".equalsIgnoreCase(platform) && w.weixinAccount != null) {
                w.weixinAccount = w.weixinName = null;
            } else {
                throw new StandInServer.Fail(3105, "提现账户未绑定");
            }
            return null;
        });
    }

    // ---- what tests (and the other parties: couriers' app, payment providers) do

    public Wallet wallet(String siteCode) {
        return wallets.computeIfAbsent(siteCode, k -> new Wallet());
    }

    /** The wallet's balance: the sum of its successful trades. */
    public double balance(String siteCode) {
        double sum = 0;
        for (Map<String, Object> t : trace) {
            if (siteCode.equals(t.get("serviceSiteCode")) && Integer.valueOf(1).equals(t.get("tradeStatus"))) {
                sum += ((Number) t.get("totalAmount")).doubleValue();
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** The code validate/sendsms last sent to the wallet's phone. */
    public String lastSms(String siteCode) {
        return wallet(siteCode).smsCode;
    }

    /** A withdrawal account bound at the provider: type ALIBAR (Alipay) or WXBAR (WeChat). */
    public void bindAccount(String siteCode, String type, String account, String name) {
        Wallet w = wallet(siteCode);
        if ("ALIBAR".equals(type)) {
            w.alipayAccount = account;
            w.alipayName = name;
        } else {
            w.weixinAccount = account;
            w.weixinName = name;
        }
    }

    /** A courier binding himself to the site from his own app; returns his neighborUserId. */
    public String addCourier(String siteCode, String name, String phone, String expressCode, String expressName, double fee) {
        String id = "N" + seq.incrementAndGet();
        List<Object> fees = new ArrayList<>();
        fees.add(obj("expressCode", expressCode, "expressName", expressName, "receiveFee", fee));
        Map<String, Object> m = obj("neighborUserId", id, "bexrunnerCode", "", "userName", name, "phone", phone,
                "expressReceiveFeeList", fees, "walletBalance", 0.0, "bindTime", String.valueOf(System.currentTimeMillis()),
                "serviceSiteCode", siteCode);
        couriers.add(m);
        return id;
    }

    /** A courier paying the in-storage fee of one parcel into the site's wallet (trade type 3). */
    public Map<String, Object> collect(String siteCode, String neighborUserId, String billCode, String expressCode, double amount, long payTime) {
        Map<String, Object> courier = null;
        for (Map<String, Object> m : couriers) {
            if (m.get("neighborUserId").equals(neighborUserId)) courier = m;
        }
        Map<String, Object> t = trade(siteCode, 3, amount, payTime);
        t.put("billCode", billCode);
        t.put("expressCode", expressCode);
        t.put("neighborUserId", neighborUserId);
        t.put("neighborUserName", courier == null ? null : courier.get("userName"));
        t.put("neighborUserPhone", courier == null ? null : courier.get("phone"));
        trace.add(t);
        return t;
    }

    /** The digest the app sends for a password: HmacSHA256 keyed by the walletUserId, lowercase hex. */
    public static String digest(String walletUserId, String plain) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = walletUserId == null || walletUserId.isEmpty() ? new byte[1] : walletUserId.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(plain.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- paths

    private Object status(StandInServer.Call c) {
        Wallet w = wallet(server.accounts().siteCode(c));
        return obj("status", w.status, "walletUserId", w.walletUserId);
    }

    private Object register(StandInServer.Call c) {
        Wallet w = wallet(server.accounts().siteCode(c));
        if (w.status == -1) throw new StandInServer.Fail(2015, "钱包被禁用");
        if (w.walletUserId == null) w.walletUserId = "W" + seq.incrementAndGet();
        w.status = 1;
        w.phone = server.accounts().user(c).mobile;
        return obj("walletUserId", w.walletUserId);
    }

    private Wallet opened(StandInServer.Call c) {
        Wallet w = wallet(server.accounts().siteCode(c));
        if (w.status == -1) throw new StandInServer.Fail(2015, "钱包被禁用");
        if (w.status != 1) throw new StandInServer.Fail(3106, "钱包未开通");
        return w;
    }

    private Object info(String siteCode, Wallet w) {
        double balance = balance(siteCode);
        Map<String, Object> m = obj("appid", "STARWALLET", "balance", balance, "frozenbalance", 0.0, "usablebalance", balance,
                "userid", w.walletUserId, "businessuserid", siteCode, "phonenumber", w.phone,
                "username", server.accounts().sites.getOrDefault(siteCode, obj()).get("serviceSiteName"));
        m.put("alipaybindaccount", w.alipayAccount);
        m.put("alipaybindaccountname", w.alipayName);
        m.put("alipaybindaccountstatus", w.alipayAccount == null ? 0 : 1);
        m.put("alipaybindaccountstatusdescription", w.alipayAccount == null ? null : "已绑定");
        m.put("weixinbindaccount", w.weixinAccount);
        m.put("weixinusername", w.weixinName);
        m.put("weixinbindaccountstatus", w.weixinAccount == null ? 0 : 1);
        m.put("weixinbindaccountstatusdescription", w.weixinAccount == null ? null : "已绑定");
        return m;
    }

    /** The opened wallet of the caller's site, which the request's user id field must name. */
    private Wallet owner(StandInServer.Call c, String field) throws Exception {
        Wallet w = opened(c);
        if (!String.valueOf(w.walletUserId).equals(String.valueOf(request(c).get(field)))) throw new StandInServer.Fail(3110, "钱包用户不匹配");
        return w;
    }

    /** The JSON the WalletApi form posts carry in their one field (request=, or param= for updatepasswd). */
    private static Map<String, Object> request(StandInServer.Call c) throws Exception {
        String json = c.str("request") != null ? c.str("request") : c.str("param");
        Object o = json == null ? null : StandInServer.plain(StandInServer.MAPPER.readTree(json));
        @SuppressWarnings("unchecked")
        Map<String, Object> m = o instanceof Map ? (Map<String, Object>) o : new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        return m;
    }

    private static void checkPassword(Wallet w, Object sent) {
        if (w.passwordDigest == null) throw new StandInServer.Fail(3109, "请先设置交易密码");
        if (!w.passwordDigest.equals(sent)) throw new StandInServer.Fail(3102, "交易密码错误");
    }

    private Object updatePassword(StandInServer.Call c) throws Exception {
        Wallet w = opened(c);
        Map<String, Object> r = request(c);
        Object userId = r.get("WalletUserId");
        if (userId != null && !userId.equals(w.walletUserId)) throw new StandInServer.Fail(3110, "钱包用户不匹配");
        String next = r.get("NewTradePassword") == null ? "" : String.valueOf(r.get("NewTradePassword"));
        if (!next.matches("[0-9a-f]{64}")) throw new StandInServer.Fail(3111, "交易密码格式错误");
        Object code = r.get("Code");
        if (code != null) {
            if (!code.equals(w.verifiedCode)) throw new StandInServer.Fail(3101, "验证码已失效");
            w.verifiedCode = null;
        } else if (w.passwordDigest != null && !w.passwordDigest.equals(r.get("OldTradePassword"))) {
            throw new StandInServer.Fail(3103, "原交易密码错误");
        }
        w.passwordDigest = next;
        return null;
    }

    private Object createOrder(StandInServer.Call c) {
        String site = server.accounts().siteCode(c);
        Wallet w = opened(c);
        String type = c.str("dealType");
        if ("ALIBAR".equals(type) ? w.alipayAccount == null : "WXBAR".equals(type) ? w.weixinAccount == null : true) {
            throw new StandInServer.Fail(3105, "提现账户未绑定");
        }
        Object fee = c.map().get("totalFee");
        double amount = fee instanceof Number ? ((Number) fee).doubleValue() : 0;
        if (amount < Double.parseDouble(MIN_WITHDRAW) || amount > Double.parseDouble(MAX_WITHDRAW)) {
            throw new StandInServer.Fail(3112, "提现金额超出限额");
        }
        if (amount > balance(site)) throw new StandInServer.Fail(3104, "余额不足");
        String number = "WD" + seq.incrementAndGet();
        orders.put(number, obj("siteCode", site, "totalFee", amount, "dealType", type, "paid", false));
        return obj("orderNumber", number);
    }

    private Object withdraw(StandInServer.Call c) throws Exception {
        Wallet w = opened(c);
        Map<String, Object> r = request(c);
        Map<String, Object> order = orders.get(String.valueOf(r.get("orderid")));
        String site = server.accounts().siteCode(c);
        if (order == null || !site.equals(order.get("siteCode")) || Boolean.TRUE.equals(order.get("paid"))) {
            throw new StandInServer.Fail(3107, "提现订单不存在");
        }
        checkPassword(w, r.get("TradePassword"));
        double amount = (Double) order.get("totalFee");
        if (amount > balance(site)) throw new StandInServer.Fail(3104, "余额不足");
        order.put("paid", true);
        double fee = Math.round(amount * Double.parseDouble(WITHDRAW_RATE) * 100) / 100.0;
        Map<String, Object> t = trade(site, 1, -amount, System.currentTimeMillis());
        t.put("orderNumber", r.get("orderid"));
        t.put("serviceFee", fee);
        t.put("paidAmount", Math.round((amount - fee) * 100) / 100.0);
        t.put("withdrawType", order.get("dealType"));
        t.put("receiverId", "ALIBAR".equals(order.get("dealType")) ? w.alipayAccount : w.weixinAccount);
        trace.add(t);
        return null;
    }

    private Object updateReceive(StandInServer.Call c) {
        String site = server.accounts().siteCode(c);
        Wallet w = wallet(site);
        int open = (int) c.num("CanInstorageReceive", 0);
        if (open == 1 && w.status != 1) throw new StandInServer.Fail(3106, "钱包未开通");
        w.openDaishou = open;
        Map<String, Object> s = server.accounts().sites.get(site);
        if (s != null) s.put("openDaishou", open);
        if (open == 0) couriers.removeIf(m -> site.equals(m.get("serviceSiteCode")));
        return null;
    }

    private Object courierList(StandInServer.Call c) {
        String site = c.str("serviceSiteCode") != null ? c.str("serviceSiteCode") : server.accounts().siteCode(c);
        String key = c.str("UserNameOrPhone");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : couriers) {
            if (!site.equals(m.get("serviceSiteCode"))) continue;
            if (key != null && !key.isEmpty() && !String.valueOf(m.get("userName")).contains(key) && !String.valueOf(m.get("phone")).contains(key)) continue;
            rows.add(m);
        }
        return obj("total", rows.size(), "pageSize", rows.size(), "records", rows.size(), "rows", rows);
    }

    private Object walletTraceList(StandInServer.Call c) {
        String site = server.accounts().siteCode(c);
        Object type = c.map().get("tradeType");
        List<String> sites = siteCodes(c.list("serviceSiteList"));
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> t : inRange(c, sorted())) {
            if (!site.equals(t.get("walletSiteCode")) || (!sites.isEmpty() && !sites.contains(t.get("serviceSiteCode")))) continue;
            int tradeType = (Integer) t.get("tradeType");
            // A null type lists every trade but the in-storage fees, which the app fetches apart (type 3).
            if (type == null ? tradeType == 3 : ((Number) type).intValue() != tradeType) continue;
            if (tradeType != 3) {
                list.add(t);
                continue;
            }
            // In-storage fees are listed one line a day and site; WalletTraceAgentList shows the parcels of that day.
            long day = Instant.ofEpochMilli((Long) t.get("payTime")).atZone(ZoneId.systemDefault()).toLocalDate()
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<String, Object> d = days.get(t.get("serviceSiteCode") + "/" + day);
            if (d == null) {
                d = trade(String.valueOf(t.get("serviceSiteCode")), 3, 0, day);
                days.put(t.get("serviceSiteCode") + "/" + day, d);
                list.add(d);
            }
            if (Integer.valueOf(1).equals(t.get("tradeStatus"))) {
                d.put("totalAmount", Math.round((((Number) d.get("totalAmount")).doubleValue() + ((Number) t.get("totalAmount")).doubleValue()) * 100) / 100.0);
            }
        }
        return page(c, list, "walletTraceList", "walletTraceSummary");
    }

    private Object instorageTraceList(StandInServer.Call c) {
        String site = c.str("serviceSiteCode");
        String billCode = c.str("billCode");
        List<Object> expresses = c.list("expressCodeList");
        List<Object> users = c.list("neighborUserIds");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : inRange(c, sorted())) {
            if (!Integer.valueOf(3).equals(t.get("tradeType")) || !String.valueOf(site).equals(t.get("serviceSiteCode"))) continue;
            if (billCode != null && !billCode.isEmpty() && !String.valueOf(t.get("billCode")).contains(billCode)) continue;
            if (!expresses.isEmpty() && !expresses.contains(t.get("expressCode"))) continue;
            if (!users.isEmpty() && !users.contains(t.get("neighborUserId"))) continue;
            list.add(t);
        }
        return page(c, list, "instorageTraceList", "instorageTraceSummary");
    }

    private List<Map<String, Object>> sorted() {
        List<Map<String, Object>> all = new ArrayList<>(trace);
        all.sort(Comparator.comparing((Map<String, Object> t) -> (Long) t.get("payTime")).reversed());
        return all;
    }

    /** The trades paid between payTimeBegin and payTimeEnd (seconds; 0 = open). */
    private static List<Map<String, Object>> inRange(StandInServer.Call c, List<Map<String, Object>> all) {
        long begin = c.num("payTimeBegin", 0), end = c.num("payTimeEnd", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : all) {
            long s = (Long) t.get("payTime") / 1000;
            if ((begin == 0 || s >= begin) && (end == 0 || s <= end)) out.add(t);
        }
        return out;
    }

    private static List<String> siteCodes(List<Object> services) {
        List<String> out = new ArrayList<>();
        for (Object o : services) {
            if (o instanceof Map && ((Map<?, ?>) o).get("serviceSiteCode") != null) out.add(String.valueOf(((Map<?, ?>) o).get("serviceSiteCode")));
        }
        return out;
    }

    /** One page (page from 1, size -1 = all) and the totals of the whole list. */
    private static Object page(StandInServer.Call c, List<Map<String, Object>> list, String listName, String summaryName) {
        double income = 0, expenses = 0;
        for (Map<String, Object> t : list) {
            if (!Integer.valueOf(1).equals(t.get("tradeStatus"))) continue;
            double v = ((Number) t.get("totalAmount")).doubleValue();
            if (v >= 0) income += v; else expenses -= v;
        }
        int page = (int) Math.max(1, c.num("page", 1)), size = (int) c.num("size", 10);
        List<Map<String, Object>> rows = size <= 0 ? list : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
        DecimalFormat signed = new DecimalFormat("+0.00;-0.00");
        Map<String, Object> summary = obj("totalIncome", Math.round(income * 100) / 100.0, "totalExpenses", Math.round(expenses * 100) / 100.0,
                "income", signed.format(income), "expenses", signed.format(-expenses));
        return obj("pages", size <= 0 ? 1 : (list.size() + size - 1) / size, "total", list.size(), listName, new ArrayList<>(rows), summaryName, summary);
    }

    private Map<String, Object> trade(String siteCode, int type, double amount, long payTime) {
        Map<String, Object> s = server.accounts().sites.getOrDefault(siteCode, obj());
        Map<String, Object> t = obj("serviceSiteName", s.get("serviceSiteName"), "serviceSiteCode", siteCode,
                "serviceProvideCode", s.get("serviceProvideCode"), "orderNumber", "T" + seq.incrementAndGet(),
                "totalAmount", amount, "tradingNumber", "TN" + seq.incrementAndGet(), "tradeType", type, "tradeStatus", 1,
                "payTime", payTime);
        t.put("walletSiteCode", siteCode);
        return t;
    }
}
