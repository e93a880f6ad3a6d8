package com.selmerex.android.model;

/**
 * The last location fix, stored as JSON and sent with printed orders.
 */
public class LocationInfo {
    private Double lat;
    private Double lng;

    public LocationInfo(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
