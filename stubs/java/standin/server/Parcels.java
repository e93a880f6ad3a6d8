// A stand-in for the backend's parcel store (part of the stand-in server): the parcels a site has taken in, kept in
// memory. Inbound (lq/api/storeGoodsNew) adds them; outbound, the waybill list and the other handlers read and change
// them through server.handler(Parcels.class). Each parcel is a map under the JSON names of the app's waybill list
// item (billCode, expressCompanyCode, expressCompanyName, receiverName, receiverPhone, shelfName, shelfNumber,
// goodsNumber, goodsStatusCode "30" in store, instorageTime, remark, ...), so a handler can answer with it as it is.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Parcels {

    /** Status codes of goodsStatusCode: in store (waiting for pickup), picked up. */
    public static final String IN_STORE = "30";
    public static final String PICKED_UP = "40";

    private final List<Map<String, Object>> all = new CopyOnWriteArrayList<>();

    /** Every parcel, oldest first. */
    public List<Map<String, Object>> all() {
        return all;
    }

    /** The parcels waiting for pickup. */
    public List<Map<String, Object>> inStore() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : all) {
            if (IN_STORE.equals(p.get("goodsStatusCode"))) list.add(p);
        }
        return list;
    }

    /** The parcel of a waybill number (of any company when expressCode is null or empty), or null. */
    public Map<String, Object> find(String expressCode, String billCode) {
        for (Map<String, Object> p : all) {
            if (String.valueOf(p.get("billCode")).equalsIgnoreCase(String.valueOf(billCode))
                    && (expressCode == null || expressCode.isEmpty()
                    || expressCode.equalsIgnoreCase(String.valueOf(p.get("expressCompanyCode"))))) {
                return p;
            }
        }
        return null;
    }

    public Map<String, Object> find(String billCode) {
        return find(null, billCode);
    }

    /** The parcels in store under a pickup code (shelf name and number as "A-12", or the number alone). */
    public List<Map<String, Object>> byGoodsNumber(String goodsNumber) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : inStore()) {
            if (String.valueOf(goodsNumber).equalsIgnoreCase(String.valueOf(p.get("goodsNumber")))) list.add(p);
        }
        return list;
    }

    /** Adds a parcel, or replaces the one of the same company and waybill number. */
    public Map<String, Object> put(Map<String, Object> parcel) {
        Map<String, Object> old = find(String.valueOf(parcel.get("expressCompanyCode")), String.valueOf(parcel.get("billCode")));
        if (old != null) all.remove(old);
        all.add(parcel);
        return parcel;
    }

    public void clear() {
        all.clear();
    }
}
