// A stand-in for the backend's "my" and settings paths (part of the stand-in server): the push of pickup codes to
// the GuoGuo platform (the site's switch and each express company's), the phone held in the setting tips, the
// suggestions and exception reports, the instructions, the month's sign-in records and the cooperation with express
// companies (on the express list the sync sends). All kept in memory.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MyHandler {

    /** The site's GuoGuo push: 1 on, -1 off. */
    public volatile int guoGuoStatus = -1;
    /** Each express company's push status: expressCode, expressName, status (1 on, -1 off). */
    public final List<Map<String, Object>> guoGuoExpresses = new CopyOnWriteArrayList<>();
    /** The phone the setting tips hold. */
    public volatile String remindPhone = "";
    /** The submitted suggestions and exception reports: description, phone. */
    public final List<Map<String, Object>> suggestions = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> instructions = new CopyOnWriteArrayList<>();
    /** This month's sign-in records: mIndex (day), status (1 signed, 0 not), integration (SMS rewarded). */
    public final List<Map<String, Object>> signIns = new CopyOnWriteArrayList<>();

    MyHandler(StandInServer server) {
        guoGuoExpresses.add(obj("expressCode", "ZTO", "expressName", "中通快递", "status", 1));
        guoGuoExpresses.add(obj("expressCode", "YTO", "expressName", "圆通速递", "status", -1));
        instructions.add(obj("firstTitleName", "入库", "secondTitleInfo", List.of(
                obj("secondTitleName", "如何扫描入库", "secondTitleUrl", "help/inbound.html"),
                obj("secondTitleName", "拍照入库", "secondTitleUrl", "help/photo_inbound.html"))));
        instructions.add(obj("firstTitleName", "出库", "secondTitleInfo", List.of(
                obj("secondTitleName", "如何扫描出库", "secondTitleUrl", "help/outbound.html"))));

        server.on("lq/api/getGuoGuoStatus", c -> guoGuoStatus);
        server.on("lq/api/openPeerBusiness", c -> {
            guoGuoStatus = 1;
            return null;
        });
        server.on("lq/api/closePeerBusiness", c -> {
            guoGuoStatus = -1;
            return null;
        });
        server.on("lq/api/getPeerBusinessToGuoGuoStatus", c -> guoGuoExpresses);
        server.on("lq/api/setPeerBusinessToGuoGuoStatus", c -> {
            for (Map<String, Object> express : guoGuoExpresses) {
                if (express.get("expressCode").equals(c.str("expressCode"))) {
                    express.put("status", (int) c.num("status", -1));
                    return null;
                }
            }
            throw new StandInServer.Fail(4004, "快递公司不存在");
        });
        server.on("lq/api/serviceSite/getYunhuRemindPhone", c -> obj("phone", remindPhone));
        server.on("lq/api/serviceSite/setYunhuRemindPhone", c -> {
            String phone = c.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new StandInServer.Fail(4001, "手机号码不正确");
            remindPhone = phone;
            return null;
        });
        server.on("ExceptionFeedBack/SubmitException", c -> {
            String description = c.str("description");
            if (description == null || description.isBlank()) throw new StandInServer.Fail(4001, "请填写问题描述");
            suggestions.add(obj("description", description, "phone", c.str("phone")));
            return null;
        });
        server.on("LqInstruction/GetInstructionList", c -> {
            String text = c.str("secondTitleContent") == null ? "" : c.str("secondTitleContent").trim();
            if (text.isEmpty()) return instructions;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> first : instructions) {
                List<Object> matches = new ArrayList<>();
                for (Object second : (List<?>) first.get("secondTitleInfo")) {
                    if (String.valueOf(((Map<?, ?>) second).get("secondTitleName")).contains(text)) matches.add(second);
                }
                if (!matches.isEmpty()) found.add(obj("firstTitleName", first.get("firstTitleName"), "secondTitleInfo", matches));
            }
            return found;
        });
        server.on("Sign/SignQuerHistory", c -> signIns);
        // cooperation with an express company: changes the company that the express sync sends next
        server.on("lq/api/cooperate/companyCooperate", c -> {
            for (Object item : c.list("addList")) cooperate(server, String.valueOf(((Map<?, ?>) item).get("expressCode")), 1);
            return null;
        });
        server.on("lq/api/cooperate/unCooperate", c -> cooperate(server, c.str("expressCode"), 0));
    }

    private static Object cooperate(StandInServer server, String expressCode, int isCooperate) {
        for (Map<String, Object> express : server.handler(BaseDataHandler.class).expresses) {
            if (express.get("expressCode").equals(expressCode)) {
                express.put("isCooperate", isCooperate);
                express.put("timeStamp", System.currentTimeMillis());
                return null;
            }
        }
        throw new StandInServer.Fail(4004, "快递公司不存在");
    }
}
