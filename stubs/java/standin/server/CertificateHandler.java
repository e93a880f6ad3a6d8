// A stand-in for the backend's real-name certification paths (part of the stand-in server): the site's
// certification status, upload slots for the photos (PUT to this server), the reading of the ID card's front
// (the OCR service is not here: it answers the identity registered for the account with idCard(), once the front
// photo was uploaded), the submission (checked and held for review) and its details. State is kept per site.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CertificateHandler {

    /** The certification of a site: 1 to do, 2 under review, 3 refused, 4 done. */
    public static final class Certificate {
        public volatile int realUserStatus = 1;
        public volatile int realServiceSiteStatus = 1;
        public volatile int uploadSiteRecordReceipt = 0;
        /** The days an uncertified site may still take parcels in. */
        public volatile int dayLimit = 15;
        public volatile String name;
        public volatile String idNumber;
        /** The photo ids of the submission by slot (cIdFront, cIdBack, cIdWithUser, cIdIndoor, cIdOutdoor). */
        public final Map<String, String> photos = new ConcurrentHashMap<>();
    }

    private final StandInServer server;
    public final Map<String, Certificate> certificates = new ConcurrentHashMap<>();
    /** The uploaded photos by id. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** What the ID card of an account (by mobile) shows: name and number. */
    private final Map<String, String[]> idCards = new ConcurrentHashMap<>();
    /** The account that asked for each upload slot. */
    private final Map<String, String> slotOwners = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    CertificateHandler(StandInServer server) {
        this.server = server;
        server.on("ServiceSiteCertificate/GetCertificateStatus", c -> {
            Certificate cert = of(c);
            boolean done = cert.realUserStatus == 4 && cert.realServiceSiteStatus == 4;
            return obj("certificateStatus", done ? 1 : 0, "instorageAvailable", 1, "realUserStatus", cert.realUserStatus,
                    "realServiceSiteStatus", cert.realServiceSiteStatus, "dayLimit", cert.dayLimit,
                    "uploadSiteRecordReceipt", cert.uploadSiteRecordReceipt, "certificateArea", true, "serviceSiteType", 0,
                    "promptInterval", 0, "notAuthCanInstorage", false);
        });
        server.on("ServiceSiteCertificate/GetCertificateUploadUrl", c -> {
            String owner = server.accounts().user(c).mobile;
            return obj("realUser", obj("idFront", slot(owner), "idBack", slot(owner), "idWithUser", slot(owner)),
                    "realServiceSite", obj("siteIndoor", slot(owner), "siteOutdoor", slot(owner), "siteRecordReceipt", slot(owner)));
        });
        server.onPrefix("certificate/upload/", c -> {
            String id = c.path.substring("certificate/upload/".length());
            if (!slotOwners.containsKey(id)) throw new StandInServer.Fail(2201, "上传地址无效");
            if (c.body.length == 0) throw new StandInServer.Fail(2202, "照片为空");
            uploads.put(id, c.body);
            return null;
        });
        server.on("ServiceSiteCertificate/GetIdCareFrontInfo", c -> {
            String id = c.str("cId");
            if (id == null || !uploads.containsKey(id)) throw new StandInServer.Fail(2203, "身份证正面照片未上传");
            String[] card = idCards.get(slotOwners.get(id));
            return card == null ? null : obj("name", card[0], "idNumber", card[1]);
        });
        server.on("ServiceSiteCertificate/SubmitCertificate", this::submit);
        server.on("ServiceSiteCertificate/GetCertificateInfo", c -> {
            Certificate cert = of(c);
            return obj("certificateStatus", cert.realUserStatus == 4 && cert.realServiceSiteStatus == 4 ? 1 : 0,
                    "uploadSiteRecordReceipt", cert.uploadSiteRecordReceipt,
                    "realUser", obj("status", cert.realUserStatus, "message", message(cert.realUserStatus), "name", cert.name,
                            "idNumber", cert.idNumber, "idWithUser", photo(cert.photos.get("cIdWithUser"))),
                    "realServiceSite", obj("status", cert.realServiceSiteStatus, "message", message(cert.realServiceSiteStatus),
                            "indoor", photo(cert.photos.get("cIdIndoor")), "outdoor", photo(cert.photos.get("cIdOutdoor"))));
        });
    }

    /** Registers what the ID card of the account shows, as the OCR service would read it. */
    public void idCard(String mobile, String name, String idNumber) {
        idCards.put(mobile, new String[]{name, idNumber});
    }

    public Certificate certificate(String siteCode) {
        return certificates.computeIfAbsent(siteCode, k -> new Certificate());
    }

    private Certificate of(StandInServer.Call c) {
        return certificate(server.accounts().siteCode(c));
    }

    private Map<String, Object> slot(String owner) {
        String id = "C" + nextId.getAndIncrement();
        slotOwners.put(id, owner);
        return obj("pass", false, "cId", id, "url", server.baseUrl() + "certificate/upload/" + id);
    }

    private Map<String, Object> photo(String id) {
        return id == null ? null : obj("pass", true, "cId", id, "url", server.baseUrl() + "certificate/upload/" + id);
    }

    private static String message(int status) {
        return status == 2 ? "审核中" : status == 4 ? "认证成功" : status == 3 ? "认证未通过" : "";
    }

    /** SubmitCertificate: type 0 both parts, 1 the identity, 2 the service site; each part's photos must be uploaded. */
    @SuppressWarnings("unchecked")
    private Object submit(StandInServer.Call c) {
        Certificate cert = of(c);
        int type = (int) c.num("certificateType", 0);
        Map<String, Object> user = (Map<String, Object>) c.map().get("realUser");
        Map<String, Object> site = (Map<String, Object>) c.map().get("realServiceSite");
        if (type != 2) {
            if (user == null) throw new StandInServer.Fail(2204, "请填写身份信息");
            for (String key : new String[]{"cIdFront", "cIdBack", "cIdWithUser"}) uploaded(user, key);
            String name = String.valueOf(user.get("name"));
            String idNumber = String.valueOf(user.get("idNumber"));
            if (name.isEmpty() || "null".equals(name)) throw new StandInServer.Fail(2205, "请输入姓名");
            if (!idNumber.matches("\\d{17}[\\dXx]")) throw new StandInServer.Fail(2206, "身份证号格式错误");
        }
        if (type != 1) {
            if (site == null) throw new StandInServer.Fail(2204, "请上传服务点照片");
            for (String key : new String[]{"cIdIndoor", "cIdOutdoor"}) uploaded(site, key);
        }
        if (type != 2) {
            for (String key : new String[]{"cIdFront", "cIdBack", "cIdWithUser"}) cert.photos.put(key, String.valueOf(user.get(key)));
            cert.name = String.valueOf(user.get("name"));
            cert.idNumber = String.valueOf(user.get("idNumber"));
            cert.realUserStatus = 2;
        }
        if (type != 1) {
            for (String key : new String[]{"cIdIndoor", "cIdOutdoor"}) cert.photos.put(key, String.valueOf(site.get(key)));
            cert.realServiceSiteStatus = 2;
        }
        return obj("status", 2, "message", "实名信息已提交，请耐心等待审核");
    }

    private void uploaded(Map<String, Object> part, String key) {
        Object id = part.get(key);
        if (id == null || !uploads.containsKey(String.valueOf(id))) throw new StandInServer.Fail(2207, "照片未上传");
    }
}
