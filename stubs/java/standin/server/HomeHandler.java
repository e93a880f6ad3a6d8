// A stand-in for the backend's home-page paths (part of the stand-in server): today's counts, the home page's
// functions as edited, the dispatch binding, the peer-business status, the news banners, the scan rate, the site's
// check info, the home popup, the saving reports, the contact book and the location upload. Today's counts are
// worked out on each call from the parcel store by the other handlers' own rules; the lists live in memory.
package standin.server;

import static standin.server.StandInServer.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeHandler {

    public final List<Map<String, Object>> news = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> peerBusiness = new CopyOnWriteArrayList<>();
    /** The site's check state (1 open); ReadServiceSiteCheckInfo records that the site read its review. */
    public volatile int siteState = 1;
    public volatile boolean siteCheckRead;
    /** The popup AppConfig/GetPopup answers, or null for none. */
    public volatile Map<String, Object> popup;
    /** The saving popup (预约省钱) lq/api/smsRepayRemind answers; off unless a test turns it on. */
    public volatile Map<String, Object> savePopup = obj("showDialogArea", false);
    public volatile int dispatchBindStatus = 1;
    public final List<Object> locations = new CopyOnWriteArrayList<>();
    public volatile Object secretPhoneSwitch;

    HomeHandler(StandInServer server) {
        news.add(obj("title", "使用说明", "imgUrl", "img/splash.png", "linkType", 2, "linkUrl", "help/index.html",
                "needToken", false, "needUserId", false));

        server.on("lq/api/statistics/todayOperateCounts", c -> todayCounts(server, c));
        // the home page's functions as the edit screen leaves them: the next sync answers them
        server.on("lq/api/editHomePage", c -> {
            List<Map<String, Object>> functions = server.handler(BaseDataHandler.class).homeFunctions;
            functions.clear();
            for (Object function : c.list("data")) functions.add((Map<String, Object>) function);
            return null;
        });
        server.on("AgencyDispArr/GetDispAndArrInfo", c -> obj("status", dispatchBindStatus, "siteCode", "S0001"));
        server.on("lq/api/getPeerBusinessNew", c -> peerBusiness);
        server.on("AppConfig/GetNews", c -> news);
        server.on("lq/api/getAppointmentScanRate", c -> scanRate());
        server.on("ServiceSite/GetServiceSiteCheckInfo", c -> obj("state", siteState, "isFocus", 0, "lockedDays", 0,
                "statusCode", siteState == 1 ? "200" : "4031", "address", "测试路1号"));
        server.on("ServiceSite/ReadServiceSiteCheckInfo", c -> {
            siteCheckRead = true;
            return null;
        });
        server.on("AppConfig/GetPopup", c -> popup);
        server.on("lq/api/uploadEncryptPhoneStatus", c -> {
            secretPhoneSwitch = c.map().get("status");
            return null;
        });
        server.on("lq/api/getVicuna", c -> obj("timeStamp", System.currentTimeMillis(), "data", new ArrayList<>()));
        server.on("lq/api/getWaitNoticeSwitch", c -> server.handler(CommHandler.class).waitList("30").get("waitPickTotal"));
        server.on("lq/api/smsRepayRemind", c -> savePopup);
        server.on("lq/api/smsRepayDisplay", c -> obj("totalSaveFee", "0.00", "yesterdaySaveFee", "0.00",
                "yesterdaySaveCount", 0, "saveDetails", new ArrayList<>()));
        // the location service answers without the envelope
        server.on("location/upload", c -> {
            Object records = c.json();
            if (records instanceof List) {
                locations.addAll((List<?>) records);
            }
            return new StandInServer.Raw(200, "application/json", "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * Today's counts of the home page: parcels taken in and handed out today, waiting in store, the SMS balance, the
     * parcels in store waiting for their notice and those whose notice failed, the appointments, and the parcels the
     * overdue and hurry rules pick (-1 when the site has set no such rule).
     */
    private static Map<String, Object> todayCounts(StandInServer server, StandInServer.Call c) {
        StatisticsHandler.Counts today = server.handler(StatisticsHandler.class).counts(java.time.LocalDate.now().toString(), null, false);
        CommHandler comm = server.handler(CommHandler.class);
        ManageHandler manage = server.handler(ManageHandler.class);
        return obj("storeCount", today.storeCount, "pickupCount", today.pickupCount,
                "waitPickupCount", server.handler(Parcels.class).inStore().size(),
                "smsCount", server.handler(InboundHandler.class).smsCount,
                "waitNoticeCount", comm.waitList("30").get("waitPickTotal"), "noticeFailCount", comm.failed().size(),
                "appointmentCount", server.handler(StatisticsHandler.class).appointments.size(),
                "overTimeCount", manage.ruleCount(c, false), "needRemindCount", manage.ruleCount(c, true));
    }

    /** The site's pickup scan rates: yesterday, the last 7 and 30 days, and day by day. */
    private Map<String, Object> scanRate() {
        List<Object> rates = new ArrayList<>();
        rates.add(obj("date", java.time.LocalDate.now().toString(), "scanRate", "1"));
        return obj("minScanRate", 0.8, "lastUpdateTime", System.currentTimeMillis(), "yesterdayScanRate", "1",
                "days7ScanRate", "1", "days30ScanRate", "1", "rateList", rates, "showDialogArea", false);
    }
}
