package com.selmerex.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * Runtime permission checks and requests. Each group is asked for with the request code its
 * screens handle in onRequestPermissionsResult: 10001 scan or voice input, 10002 camera,
 * 10003 storage, 10004 Bluetooth, 10005 location, 10006 phone, 10010 SMS.
 */
public class PermissionUtil {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};
    private static final String[] SMS = {Manifest.permission.SEND_SMS};
    private static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] START = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isAllGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean checkPermissionGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isPermissionGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions.length == 0 ? CAMERA : permissions);
    }

    /** The permissions the module asks for at start. */
    public static boolean hasPermissions(Context context) {
        return hasPermissions(context, START);
    }

    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, START, 10003);
    }

    /** The scanner's camera permission. */
    public static boolean hasPermission(Context context) {
        return hasPermissions(context, CAMERA);
    }

    public static boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA, 10002);
    }

    public static boolean hasScanPermission(Context context) {
        return hasPermissions(context, CAMERA);
    }

    public static void requestScanPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA, 10001);
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermissions(context, CAMERA);
    }

    public static boolean hasCameraPermissions(Context context) {
        return hasCameraPermission(context);
    }

    public static boolean checkCameraPermission(Context context) {
        return hasCameraPermission(context);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA, 10002);
    }

    public static void requestCameraPermissions(Activity activity) {
        requestCameraPermission(activity);
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, STORAGE);
    }

    public static boolean hasStoragePermissions(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean hasAlbumPermission(Context context) {
        return hasStoragePermission(context);
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE, 10003);
    }

    public static void requestStoragePermissions(Activity activity) {
        requestStoragePermission(activity);
    }

    public static void requestAlbumPermission(Activity activity) {
        requestStoragePermission(activity);
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermissions(context, LOCATION);
    }

    public static boolean checkLocationPermission(Context context) {
        return hasLocationPermission(context);
    }

    public static void requestLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, LOCATION, 10005);
    }

    public static boolean hasRecognizePermission(Context context) {
        return hasPermissions(context, AUDIO);
    }

    public static boolean hasRecognizePermissions(Context context) {
        return hasRecognizePermission(context);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return hasRecognizePermission(context);
    }

    public static void requestRecognizePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, AUDIO, 10001);
    }

    public static void requestRecognizePermissions(Activity activity) {
        requestRecognizePermission(activity);
    }

    public static void requestRecordAudioPermission(Activity activity) {
        requestRecognizePermission(activity);
    }

    public static boolean hasCallPermission(Context context) {
        return hasPermissions(context, CALL);
    }

    public static void requestCallPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, CALL, 10006);
    }

    public static boolean hasSmsPermission(Context context) {
        return hasPermissions(context, SMS);
    }

    public static void requestSmsPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, SMS, 10010);
    }

    public static boolean hasSppPermissions(Context context) {
        return hasPermissions(context, BLUETOOTH);
    }

    public static boolean checkBluetoothPermission(Context context) {
        return hasSppPermissions(context);
    }

    /** From a screen: the Bluetooth permissions it lacks are asked for under 10004. */
    public static boolean checkBluetoothPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : BLUETOOTH) {
            if (!hasPermissions(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 10004);
        }
        return missing.isEmpty();
    }

    public static void requestSppPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, BLUETOOTH, 10004);
    }

    /** Whether the account may change this printer: its machine code is among the permissions MainActivity saved. */
    public static boolean hasPrinterPermission(Context context, Printer printer) {
        String json = AppUtils.getString2("printerPermission2", context);
        if (printer == null || printer.getMachineCode() == null || json == null || json.isEmpty()) {
            return false;
        }
        Map<String, String> map = JsonUtil.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
        return map != null && map.containsKey(printer.getMachineCode());
    }

    /** The printer's line in the printer list: its code and whether the account may change it. */
    public static String getPrinterDetail(Context context, Printer printer) {
        return printer.getMachineCode() + (hasPrinterPermission(context, printer) ? "（可设置）" : "（仅查看）");
    }
}
