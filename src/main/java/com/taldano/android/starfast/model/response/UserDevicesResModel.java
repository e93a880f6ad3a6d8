/*
 * Groups two lists of LoginDeviceResModel entries in one response: loginDeviceList and
 * validateDeviceList.
 */
package com.taldano.android.starfast.model.response;

import java.util.List;

public class UserDevicesResModel {


    public List<LoginDeviceResModel> loginDeviceList;

    public List<LoginDeviceResModel> validateDeviceList;
}
