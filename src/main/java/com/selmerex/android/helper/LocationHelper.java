/*
 * Gets a single device position from the AMap location client and, if province, city or district
 * is missing, fills them in by reverse geocoding before reporting to an optional LocationCallback.
 * startLocation first checks location permission and then that the GPS provider is on. If either
 * check fails, it clears the stored location, reports the reason and asks the user to fix it. A
 * successful fix saves latitude and longitude as JSON under SHARED_NAME_LOCATION, and every
 * failure path clears that key. geocodeAddress separately turns a place name into coordinates for
 * a GeocodeCallback.
 */
package com.selmerex.android.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selmerex.android.model.LocationInfo;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.SpUtils;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

public class LocationHelper {

    /**
     * Lazily created singleton, volatile so the double-checked locking in getInstance hands other
     * threads a fully constructed object.
     */
    static volatile LocationHelper instance;
    /**
     * Replaced by a new search each time a fix lacks province, city or district.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Holds at most one client, because startLocation destroys the previous one before creating
     * the next.
     */
    private AMapLocationClient locationClient;

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Runs a fix with no callback, so only the stored location is updated.
     */
    public void locate(Activity activity) {
        startLocation(activity, null);
    }

    /**
     * 开启高德定位
     */
    public void startLocation(final Activity activity, final LocationCallback ca) {
        // With no permission, no fix is attempted in this call, so the caller has to start again
        // after the grant.
        if (!PermissionUtil.hasLocationPermission(activity)) {
            SpUtils.putString2(activity, "SHARED_NAME_LOCATION", null);
            if (ca != null)
                ca.onLocateFailed("请开启定位权限");
            PermissionUtil.requestLocationPermission(activity);
            return;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // True when no LocationManager is available or the GPS provider is off; either case stops
        // before any client is created.
        boolean isPass = locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isPass) {
            SpUtils.putString2(activity, "SHARED_NAME_LOCATION", null);
            if (ca != null)
                ca.onLocateFailed("请开启GPS");
            // The dialog can't be dismissed by back or outside taps. The positive button opens
            // system location settings, and its result returns to the activity's onActivityResult
            // with request code 1002.
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("请开启GPS，便于程序进行定位")
                    .setPositiveButton("前往开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent locationPermission = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivityForResult(locationPermission, 1002);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .show();
            return;
        }

        // 初始化定位
        if (locationClient != null) {
            // Destroying the earlier client leaves only the newest client and listener active.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(activity);
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means success; any other code is reported as "定位失败：" followed
                    // by that number.
                    if (aMapLocation.getErrorCode() == 0) {
                        Log.i("LOCATION_TAG", "onLocationChanged: " + JsonUtil.toJson(aMapLocation));
                        LocationInfo locationInfo = new LocationInfo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // Saved before any reverse lookup. If that lookup then fails,
                        // reportFailure clears the key again, so it ends up holding coordinates
                        // only when a result is delivered.
                        SpUtils.putString2(activity, "SHARED_NAME_LOCATION", JsonUtil.toJson(locationInfo));
                        // 如果当前省份/城市/区县名称为空, 则进行逆解析地址
                        if (TextUtils.isEmpty(aMapLocation.getProvince()) ||
                                TextUtils.isEmpty(aMapLocation.getCity()) ||
                                TextUtils.isEmpty(aMapLocation.getDistrict())
                        ) {
                            Log.i("LOCATION_TAG", "逆地理编码获取地址信息");
                            LatLonPoint latLonPoint
                                    = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                            // 定位后根据坐标获取地址信息
                            geocodeSearch = new GeocodeSearch(activity);
                            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                                    // rCode is not examined; success means a non-null result and
                                    // address, whose fields are copied into the original
                                    // AMapLocation before it is passed on.
                                    if (result != null) {
                                        RegeocodeAddress address = result.getRegeocodeAddress();
                                        Log.i("LOCATION_TAG", "onRegeocodeSearched: " + JsonUtil.toJson(address));
                                        if (address != null) {
                                            aMapLocation.setProvince(address.getProvince());
                                            aMapLocation.setCity(address.getCity());
                                            aMapLocation.setDistrict(address.getDistrict());
                                            if (ca != null)
                                                ca.onLocated(aMapLocation);
                                        } else {
                                            reportFailure(activity, ca, "定位失败, 请重试");
                                        }
                                    } else {
                                        reportFailure(activity, ca, "定位失败, 请重试");
                                    }
                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                                }
                            });

                            // Requests the address around the fix within radius 100, treating the
                            // point as AMap coordinates; the answer arrives in
                            // onRegeocodeSearched.
                            RegeocodeQuery geocodeQuery = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
                            geocodeSearch.getFromLocationAsyn(geocodeQuery);
                        } else {
                            if (ca != null)
                                ca.onLocated(aMapLocation);
                        }
                    } else {
                        reportFailure(activity, ca, "定位失败：" + aMapLocation.getErrorCode());
                    }
                    // Stops the client after any non-null result, even when an asynchronous
                    // reverse lookup has just been started, which still completes separately.
                    locationClient.stopLocation();
                } else {
                    reportFailure(activity, ca, "定位失败：mapLocation == null.");
                }
            }
        });
        // Stopping before starting resets any request in progress; with the once-location option
        // the listener receives a single result.
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    /**
     * Each call creates its own GeocodeSearch, so calls don't share listeners. Only a result
     * carrying the success code reaches the callback: the first match's coordinates go to
     * onGeocoded, and a missing or empty list goes to onGeocodeFailed.
     */
    public void geocodeAddress(final Activity activity, final String placeName, final GeocodeCallback ga) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();//纬度
                        double longitude = address.getLatLonPoint().getLongitude();//经度
                        ga.onGeocoded(latitude, longitude);
                    } else {
                        ga.onGeocodeFailed("请确认当前地址是否正确");
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }
        });

        // 参数1：地址的详细信息
        // 参数2：城市，此处传空字符串
        GeocodeQuery query = new GeocodeQuery(placeName, "");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Shared failure path: clears the stored location and passes the message on when a callback
     * exists.
     */
    private void reportFailure(Activity activity, LocationCallback ca, String errInfo) {
        SpUtils.putString2(activity, "SHARED_NAME_LOCATION", null);
        if (ca != null)
            ca.onLocateFailed(errInfo);
    }

    /**
     * Receives startLocation's outcome; onLocated gets the AMap result with province, city and
     * district filled whenever reverse geocoding was needed.
     */
    public interface LocationCallback {
        void onLocated(AMapLocation aMapLocation);

        void onLocateFailed(String errorMsg);
    }

    public interface GeocodeCallback {
        // 成功的回调经纬度
        void onGeocoded(double latitude, double longitude);

        void onGeocodeFailed(String errorMsg);
    }

    // 配置定位参数
    private AMapLocationClientOption createLocationOption() {
        // Builds options for one high-accuracy fix that returns address fields, uses cached and
        // Wi-Fi data, and times out network requests after 10000 ms.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 不设置GPS优先
        option.setGpsFirst(false);
        // 设置定位请求超时时间为10秒
        option.setHttpTimeOut(10000);
        // 定位间隔2秒
        option.setInterval(2000);
        // 设置为true，就会返回地址信息
        option.setNeedAddress(true);
        // 单次定位
        option.setOnceLocation(true);
        // 开启WiFi扫描
        option.setWifiActiveScan(true);
        // 允许模拟位置
        option.setMockEnable(true);
        // 开启定位缓存
        option.setLocationCacheEnable(true);
        // 返回最新定位结果
        option.setOnceLocationLatest(true);
        // 设置协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // setLocationProtocol above is called on the class, so HTTP applies process-wide rather
        // than only to this option object.
        option.setSensorEnable(true);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }
}
