// Stand-in for the AMap location SDK (com.amap.api.location), written from its callers (LocationHelper, MainPresenter):
// the positioning service and the device's receivers are not here. The device stands at one place, `position` (a
// test may set another); once started, the client reports it on the main thread, or error 12 while the app holds no
// location permission, as the SDK does.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** Where the device stands: 文三路 in Hangzhou's 西湖区. */
    public static volatile AMapLocation position =
            new AMapLocation(30.2776, 120.1296, "浙江省", "杭州市", "西湖区", "文三路", "90号");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The stand-in reports the same fix whatever the option asks. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) {
                return;
            }
            boolean allowed = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            AMapLocation at = position; // a fresh fix each time: the app fills in what it lacks
            listener.onLocationChanged(allowed ? new AMapLocation(at.getLatitude(), at.getLongitude(), at.getProvince(),
                    at.getCity(), at.getDistrict(), at.getStreet(), at.getStreetNum())
                    : new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
