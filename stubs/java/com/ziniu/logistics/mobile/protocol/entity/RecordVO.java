// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.util.Date;
import lombok.Data;

@Data
public class RecordVO {
    private Date acceptTime;
    private String acceptAddress;
    private String remark;
}
