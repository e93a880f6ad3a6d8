// Stand-in for the AMap search SDK (com.amap.api.services), written from its caller (LocationHelper): the map
// maker's geocoding servers are not here. This one answers from a small table of districts (those of the server
// stand-in's area list, each by its centre): an address is placed at the centre of the district it names (none when
// it names no district of the table), and a point is given the district whose centre lies nearest, within 50 km.
// The answer comes on the main thread, as the SDK's does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** The coordinate system of a query's point: the map maker's own. */
    public static final String AMAP = "autonavi";

    /** Province, city, district, latitude and longitude of its centre. */
    private static final String[][] DISTRICTS = {
            {"浙江省", "杭州市", "西湖区", "30.2595", "120.1300"},
            {"浙江省", "杭州市", "滨江区", "30.2084", "120.2119"},
            {"浙江省", "杭州市", "上城区", "30.2425", "120.1693"},
            {"浙江省", "宁波市", "海曙区", "29.8597", "121.5509"},
            {"浙江省", "宁波市", "鄞州区", "29.8170", "121.5466"},
            {"上海市", "上海市", "浦东新区", "31.2215", "121.5447"},
            {"上海市", "上海市", "黄浦区", "31.2317", "121.4846"},
            {"上海市", "上海市", "徐汇区", "31.1885", "121.4365"},
            {"北京市", "北京市", "朝阳区", "39.9215", "116.4435"},
            {"北京市", "北京市", "海淀区", "39.9593", "116.2981"},
            {"广东省", "广州市", "天河区", "23.1247", "113.3612"},
            {"广东省", "广州市", "越秀区", "23.1290", "113.2668"},
            {"广东省", "深圳市", "南山区", "22.5333", "113.9304"},
            {"广东省", "深圳市", "福田区", "22.5410", "114.0550"},
    };
    /** 50 km, in degrees of latitude. */
    private static final double NEAR = 0.45;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The centre of the district the query's address names (in the query's city when it gives one). */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String address = query.getLocationName() == null ? "" : query.getLocationName();
        for (String[] d : DISTRICTS) {
            boolean inCity = query.getCity() == null || query.getCity().isEmpty() || query.getCity().equals(d[1]);
            if (inCity && address.contains(d[2])) {
                found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(d[3]), Double.parseDouble(d[4]))));
                break;
            }
        }
        GeocodeResult result = new GeocodeResult(found);
        handler.post(() -> listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    /** The district whose centre is nearest the query's point; no address when none lies within 50 km. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String[] nearest = null;
        double best = NEAR * NEAR;
        for (String[] d : DISTRICTS) {
            double dLat = Double.parseDouble(d[3]) - point.getLatitude();
            double dLon = (Double.parseDouble(d[4]) - point.getLongitude()) * Math.cos(Math.toRadians(point.getLatitude()));
            if (dLat * dLat + dLon * dLon <= best) {
                best = dLat * dLat + dLon * dLon;
                nearest = d;
            }
        }
        RegeocodeResult result = new RegeocodeResult(nearest == null ? null : new RegeocodeAddress(nearest[0], nearest[1], nearest[2]));
        handler.post(() -> listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}
