// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import lombok.Data;

@Data
public class PrinterMapping {
    private String machineCode;
    private String qrcodeUrl;
    private String refMachineCode;
}
