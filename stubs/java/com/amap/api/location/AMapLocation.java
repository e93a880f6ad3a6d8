// Stand-in for the AMap location SDK (com.amap.api.location), written from its callers (LocationHelper, MainPresenter):
// the positioning service and the device's receivers are not here. A fix as the client reports it: the position
// with its address, or an error code (0 is success) with its text.
package com.amap.api.location;

public class AMapLocation {
    /** The error code of a client without the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final double latitude;
    private final double longitude;
    private String province;
    private String city;
    private String district;
    private final String street;
    private final String streetNum;
    private int errorCode;
    private String errorInfo;

    /** A fix of the device at this place. */
    public AMapLocation(double latitude, double longitude, String province, String city, String district, String street,
                        String streetNum) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNum = streetNum;
    }

    /** A failed fix. */
    AMapLocation(int errorCode, String errorInfo) {
        this(0, 0, null, null, null, null, null);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The device stands at ground level, still, its position known to 10 metres. */
    public double getAltitude() {
        return 0;
    }

    public float getAccuracy() {
        return errorCode == 0 ? 10f : 0f;
    }

    public float getSpeed() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
