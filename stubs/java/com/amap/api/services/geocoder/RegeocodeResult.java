// Stand-in for the AMap search SDK (com.amap.api.services), written from its caller (LocationHelper): the address
// found for a point (null when none was).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
