// A stand-in for the backend's home-page paths (part of the stand-in server): today's counts, the home page's
// functions as edited, the dispatch binding, the peer-business status, the news banners, the scan rate, the site's
// check info, the home popup, the saving reports, the contact book and the location upload. The counts and lists
// live in memory; other handlers and tests change them, and the next call returns what they hold.
package standin.server;

import static standin.server.StandInServer.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeHandler {

    /** Today's counts by name, as todayOperateCounts answers them. */
    public final Map<String, Object> todayCounts = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> news = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> peerBusiness = new CopyOnWriteArrayList<>();
    /** The site's check state (1 open); ReadServiceSiteCheckInfo records that the site read its review. */
    public volatile int siteState = 1;
    public volatile boolean siteCheckRead;
    /** The popup AppConfig/GetPopup answers, or null for none. */
    public volatile Map<String, Object> popup;
    public volatile int dispatchBindStatus = 1;
    public final List<Object> locations = new CopyOnWriteArrayList<>();
    public volatile Object secretPhoneSwitch;

    HomeHandler(StandInServer server) {
        for (String key : new String[]{"storeCount", "pickupCount", "waitPickupCount", "smsCount", "waitNoticeCount",
                "noticeFailCount", "appointmentCount", "overTimeCount", "needRemindCount"}) {
            todayCounts.put(key, 0);
        }
        news.add(obj("title", "使用说明", "imgUrl", "img/splash.png", "linkType", 2, "linkUrl", "help/index.html",
                "needToken", false, "needUserId", false));

        server.on("lq/api/statistics/todayOperateCounts", c -> todayCounts);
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
        server.on("lq/api/getWaitNoticeSwitch", c -> todayCounts.get("waitNoticeCount"));
        server.on("lq/api/smsRepayRemind", c -> obj("showDialogArea", false));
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

    /** The site's pickup scan rates: yesterday, the last 7 and 30 days, and day by day. */
    private Map<String, Object> scanRate() {
        List<Object> rates = new ArrayList<>();
        rates.add(obj("date", java.time.LocalDate.now().toString(), "scanRate", "1"));
        return obj("minScanRate", 0.8, "lastUpdateTime", System.currentTimeMillis(), "yesterdayScanRate", "1",
                "days7ScanRate", "1", "days30ScanRate", "1", "rateList", rates, "showDialogArea", false);
    }
}
