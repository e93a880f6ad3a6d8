package com.taldano.android.starfast.model.request;

import lombok.Data;

/**
 * One location fix; createTime is a string whose format the caller sets.
 */
@Data
public class AmapRecord {
    //定位时间
    public String createTime;
    //站点code
    public String siteCode;
    public String userCode;
    //经度
    public double longitude;
    //纬度
    public double latitude;
    //速度
    public double speed;
    //高度
    public double altitude;
    //定位精准度
    public double accuracy;
    //设备id
    public String deviceId;

}
