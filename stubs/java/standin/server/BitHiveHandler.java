// A stand-in for the image-collection services of the zview scanner (part of the stand-in server): the
// collection config the scanner fetches, the STS token servers of BitHive uploads and of the log analysis, and the
// OSS bucket "bithive" (path style, PUT /bithive/<object key>) that BitHive uploads go to. Objects are kept in
// memory; no signature is checked.
package standin.server;

import static standin.server.StandInServer.obj;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BitHiveHandler {

    /** Uploaded objects by key (bucket left out). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** The collection config per app package, as the scanner reads it: a JSON array of {event, tel_raw, bar_raw, bg_raw}. */
    public final Map<String, String> collectConfigs = new ConcurrentHashMap<>();
    public volatile int configRequests;

    BitHiveHandler(StandInServer server) {
        server.on("zview/sync/config", c -> {
            configRequests++;
            return json(new java.util.LinkedHashMap<>(collectConfigs));
        });
        Map<String, Object> credentials = obj("AccessKeyId", "STS.standin", "AccessKeySecret", "standin-secret",
                "SecurityToken", "standin-token", "Expiration", "2099-01-01T00:00:00Z");
        server.on("bithive/sts", c -> json(obj("code", 200, "data", credentials, "fileStoreDir", "collect")));
        server.on("sts/common/regist", c -> json(obj("code", 200, "message", "ok", "data", credentials)));
        server.onPrefix("bithive/", c -> {
            if (!"PUT".equalsIgnoreCase(c.method)) {
                byte[] o = objects.get(c.path.substring("bithive/".length()));
                return o == null ? new StandInServer.Raw(404, "text/plain", new byte[0])
                        : new StandInServer.Raw(200, "application/octet-stream", o);
            }
            objects.put(c.path.substring("bithive/".length()), c.body);
            return new StandInServer.Raw(200, "text/plain", new byte[0]);
        });
    }

    private static StandInServer.Raw json(Object value) throws Exception {
        return new StandInServer.Raw(200, "application/json; charset=utf-8", StandInServer.MAPPER.writeValueAsBytes(value));
    }

}
