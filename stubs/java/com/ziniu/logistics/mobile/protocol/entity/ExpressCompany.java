// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import lombok.Data;

@Data
public class ExpressCompany {
    private String code;
    private String name;
    private String shortName;
    private boolean pdd;
}
