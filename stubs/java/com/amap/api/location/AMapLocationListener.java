// Stand-in for the AMap location SDK (com.amap.api.location), written from its caller (MainPresenter).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
