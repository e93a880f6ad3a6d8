// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class PrintAccount implements Serializable {
    private Long id;
    private String carrierCode;
    private String carrierName;
    private String userName;
    private String password;
    private String availableCount;
    private String expiresTime;
    private String taobaoUserNick;
    private boolean cainiao;
    private boolean pdd;
    private boolean subAccount;
}
