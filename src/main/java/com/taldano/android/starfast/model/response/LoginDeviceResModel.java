package com.taldano.android.starfast.model.response;

/**
 * A device the account has logged in from, as listed by UserDevice/GetUserDevicesEx.
 */
public class LoginDeviceResModel {
    public String deviceId;
    public String deviceName;
    public String lastLoginTime;
}
