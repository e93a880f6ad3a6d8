// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class Printer implements Serializable {
    private String machineCode;
    private String machineName;
    private boolean onLine;
    private String onlineTime;
    private Date lastHart;
    private String report;
    private int display;
    private String wifiSsid;
    private String wifiPassword;
    private boolean selected;
}
