package com.selmerex.android.model;

import lombok.Data;

/**
 * What a printer on the local network answers to the search broadcast.
 */
@Data
public class ClientReport {
    private String machineCode;
    private String ip;
    private String hostName;
    private String versionName;
    private String versionCode;
}
