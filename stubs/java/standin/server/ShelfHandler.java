// A stand-in for the backend's shelf paths (part of the stand-in server): the station's shelf list (kept by
// BaseDataHandler, answered by lq/api/shelves) edited through lq/api/shelvesEdit.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class ShelfHandler {

    ShelfHandler(StandInServer server) {
        server.on("lq/api/shelvesEdit", c -> {
            List<String> shelves = new ArrayList<>();
            for (Object o : c.list("shelfList")) {
                String name = o == null ? "" : String.valueOf(o).trim();
                if (name.isEmpty()) throw new StandInServer.Fail(1, "货架名称不能为空");
                shelves.add(name);
            }
            if (new LinkedHashSet<>(shelves).size() != shelves.size()) throw new StandInServer.Fail(1, "货架名称重复");
            List<String> stored = server.handler(BaseDataHandler.class).shelves;
            stored.clear();
            stored.addAll(shelves);
            return stored;
        });
    }
}
