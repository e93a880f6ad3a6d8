// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import lombok.Data;

@Data
public class WxUserFocusAnalysisFull {
    private String username;
    private String nameCn;
    private Integer focusNumber;
}
