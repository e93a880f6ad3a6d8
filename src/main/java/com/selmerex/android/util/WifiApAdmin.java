/*
 * Controls the device's Wi-Fi hotspot by calling hidden WifiManager methods through reflection,
 * and reads the kernel ARP table to list neighbouring hosts. startWifiAp stores the SSID and
 * password in fields, switches client Wi-Fi off and then calls enableWifiAp, which builds its
 * configuration from those fields. For that reason the fields must be set before enableWifiAp
 * runs. Reflective failures are logged, never thrown, and show up as no change, false, null or
 * WIFI_AP_STATE_FAILED.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class WifiApAdmin {
    /**
     * Fetched once in the constructor; closeWifiAp and the static methods look up or receive their
     * own manager instead.
     */
    private final WifiManager wifiManager;
    // The SSID of the Wi-Fi AP to create.
    private String ssid = "";
    // The password of the Wi-Fi AP to create.
    private String password = "";

    public WifiApAdmin(Context context) {
        // Get Wireless Service.
        this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 关闭WiFi热点
     */
    public void closeWifiAp(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        disableWifiAp(wifiManager);
    }

    /**
     * 创建WiFi Ap.
     */
    public void startWifiAp(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;

        // Client Wi-Fi is switched off before the hotspot request; setWifiEnabled returns without
        // waiting for the radio to finish turning off.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }

        enableWifiAp();
    }

    /**
     * 创建Wi-Fi Ap网络.
     */
    public void enableWifiAp() {
        Method enableWifiApMethod;
        try {
            // setWifiApEnabled(WifiConfiguration, boolean) is looked up at runtime; where the
            // platform lacks it, NoSuchMethodException is logged and no hotspot starts.
            enableWifiApMethod = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = ssid;
            wifiConfig.preSharedKey = password;

            // The configuration allows WPA and RSN with a pre-shared key and both CCMP and TKIP
            // ciphers.
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

            enableWifiApMethod.invoke(wifiManager, wifiConfig, true);
        } catch (IllegalArgumentException e) {
            Log.e("WifiApAdmin", "stratWifiAp", e);
        } catch (IllegalAccessException e) {
            Log.e("WifiApAdmin", "stratWifiAp", e);
        } catch (InvocationTargetException e) {
            Log.e("WifiApAdmin", "stratWifiAp", e);
        } catch (SecurityException e) {
            Log.e("WifiApAdmin", "stratWifiAp", e);
        } catch (NoSuchMethodException e) {
            Log.e("WifiApAdmin", "stratWifiAp", e);
        } catch (Exception e) {
            Log.e("WifiApAdmin", "stratWifiAp", e);
        }
    }

    /**
     * 关闭WiFi热点.
     */
    private static void disableWifiAp(WifiManager wifiManager) {
        boolean enabled = isWifiApEnabled(wifiManager);

        if (enabled) {
            try {
                Class<?> wifiManagerClz  = wifiManager.getClass();
                Method getWifiApConfigurationMethod = wifiManagerClz.getMethod("getWifiApConfiguration");
                getWifiApConfigurationMethod.setAccessible(true);
                // The current hotspot configuration is read and passed back with false, because
                // setWifiApEnabled takes a configuration alongside the on/off flag.
                WifiConfiguration config = (WifiConfiguration) getWifiApConfigurationMethod.invoke(wifiManager);
                Class<?>[] configClasses = new Class[2];
                configClasses[0] = WifiConfiguration.class;
                configClasses[1] = boolean.class;
                Method setWifiApEnabled = wifiManagerClz.getMethod("setWifiApEnabled", configClasses);
                Object[] objs = new Object[2];
                objs[0] = config;
                objs[1] = false;
                setWifiApEnabled.invoke(wifiManager, objs);
            } catch (NoSuchMethodException e) {
                Log.e("WifiApAdmin", "closeWifiAp", e);
            } catch (IllegalArgumentException e) {
                Log.e("WifiApAdmin", "closeWifiAp", e);
            } catch (IllegalAccessException e) {
                Log.e("WifiApAdmin", "closeWifiAp", e);
            } catch (InvocationTargetException e) {
                Log.e("WifiApAdmin", "closeWifiAp", e);
            }
        }
    }

    /**
     * 检查Wi-Fi热点是否开启.
     */
    private static boolean isWifiApEnabled(WifiManager wifiManager) {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            // Any lookup or invocation failure, including unboxing a null result, is logged and
            // reported as false.
            return (Boolean) method.invoke(wifiManager);
        } catch (NoSuchMethodException e) {
            Log.e("WifiApAdmin", "isWifiApEnabled", e);
        } catch (Exception e) {
            Log.e("WifiApAdmin", "isWifiApEnabled", e);
        }
        return false;
    }

    public WIFI_AP_STATE getWifiApState() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int tmp = ((Integer) method.invoke(wifiManager));
            // Some systems report the state offset by 10
            if (tmp >= 10) {
                // For example, 13 becomes 3, WIFI_AP_STATE_ENABLED, while a raw 3 passes
                // unchanged.
                tmp = tmp - 10;
            }

            WIFI_AP_STATE state =  WIFI_AP_STATE.getEnum(tmp);
            // Codes with no matching constant, such as 5 or 15, are reported as
            // WIFI_AP_STATE_FAILED, as are reflection failures.
            if(state == null){
                return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
            }
            return state;
        } catch (Exception e) {
            Log.e("WifiApAdmin", "getWifiApState", e);
            return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
        }
    }

    /**
     * 获取Wifi状态
     * @return  WIFI_STATE_DISABLING      0 正在关闭WiFi网卡
            WIFI_STATE_DISABLED       1 WiFi网卡不可用
            WIFI_STATE_ENABLING       2 正在打开WiFi网卡
            WIFI_STATE_ENABLED        3 WiFi网卡可用
            WIFI_STATE_UNKNOWN        4 未知网卡状态
     */
    public int getWifiState() {
        try {
            return wifiManager.getWifiState();
        } catch (Exception e) {
            Log.e("WifiApAdmin", "getWifiApState", e);
            // The fallback 4 is WIFI_AP_STATE_FAILED's status, which equals WIFI_STATE_UNKNOWN in
            // the list above.
            return WIFI_AP_STATE.WIFI_AP_STATE_FAILED.getStatus();
        }
    }

    /**
     * 关闭Wi-Fi.
     */
    public void disableWifi() {
        try {
            int state = getWifiState();
            // Both the enabled and the enabling states are switched off, so a radio that is still
            // starting is stopped too; disabled or unknown states are left alone.
            if (WifiManager.WIFI_STATE_ENABLED == state || WifiManager.WIFI_STATE_ENABLING == state) {
                wifiManager.setWifiEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WifiConfiguration getWifiApConfiguration() {
        try {
            Method wmMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) wmMethod.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSharedHotspot() {
        WifiConfiguration config = getWifiApConfiguration();
        // Compares against the same fixed name that getArpEntries gives wlan devices; a null
        // config or SSID gives false.
        if (config != null && "56laile".equals(config.SSID)) {
            return true;
        }
        return false;
    }

    public String getSsid() {
        WifiConfiguration config = getWifiApConfiguration();
        if (config != null) {
            return config.SSID;
        }
        return null;
    }


    /**
     * Reads /proc/net/arp, whose rows hold IP address, hardware type, flags, hardware address,
     * mask and device separated by runs of spaces. Rows whose fourth column is not a
     * colon-separated MAC, such as the header line, are skipped. Every kept row is probed with
     * isReachable even when checkAlive is false, so each entry can block for up to timeout
     * milliseconds. With checkAlive true, unreachable hosts are dropped.
     */
    public List<ArpEntry> getArpEntries(boolean checkAlive, int timeout) throws IOException {
        List<ArpEntry> list = new ArrayList<>();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] splitted = line.split(" +");
                // Basic sanity check
                if ((splitted != null) && (splitted.length >= 4)) {
                    if (splitted[3].matches("..:..:..:..:..:..")) {
                        boolean reachable = InetAddress.getByName(splitted[0]).isReachable(timeout);
                        String ip = splitted[0];
                        if (!checkAlive || reachable) {
                            String device = splitted[5];
                            // An empty device column or any wlan interface is relabelled with the
                            // fixed hotspot name.
                            if (StringUtils.isBlank(device) || device.startsWith("wlan")) {
                                device = "56laile";
                            }
                            list.add(new ArpEntry(ip, splitted[3], device, reachable));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup error ends the scan but keeps the entries gathered so far.
            e.printStackTrace();
        } finally {
            if(bufferedReader != null){
                // An IOException from close propagates to the caller, hence the method's throws
                // clause.
                bufferedReader.close();
            }
        }
        return list;
    }

    public static InetAddress getBroadcastAddress(Context context) {
        try {
            DhcpInfo dhcpInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
            if (dhcpInfo == null){
                return InetAddress.getByName("255.255.255.255");
            }
            int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask;
            byte[] quads = new byte[4];
            // Treats the int's lowest byte as the first octet, as DhcpInfo lays out addresses, so
            // the example yields the bytes 192, 168, 43, 255 in that order.
            for (int k = 0; k < 4; ++k){
                quads[k] = ((byte) ((broadcast >> k * 8) & 0xFF));
            }
            return InetAddress.getByAddress(quads);
        } catch (Exception e) {
        }
        return null;
    }
}
