/*
 * Holds one parsed ARP table row: IP, hardware address, network device name and whether a probe
 * reached the host.
 */
package com.selmerex.android.util;

public class ArpEntry {

    /** The IP address. */
    private String ip;

    /** The MAC address. */
    private String mac;

    /** The network device. */
    private String device;

    private boolean reachable;

    public ArpEntry(String ip, String mac, String device, boolean reachable) {
        this.ip = ip;
        // Colons are stripped, so aa:bb:cc:dd:ee:ff is stored as aabbccddeeff; null or blank
        // values stay unchanged.
        if(!StringUtils.isBlank(mac)){
            this.mac = mac.replace(":", "");
        }else{
            this.mac = mac;
        }
        this.device = device;
        this.reachable = reachable;
    }

    public String getIp() {
        return ip;
    }

    public String getDevice() {
        return device;
    }
}
