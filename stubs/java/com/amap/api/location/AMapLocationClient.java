// Stand-in for the AMap location SDK (com.amap.api.location), written from its caller (MainPresenter). There is no
// location service here.
package com.amap.api.location;

public class AMapLocationClient {

    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
