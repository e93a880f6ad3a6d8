// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.util.Date;
import lombok.Data;

@Data
public class StampRangeVO {
    private long startNum;
    private long endNum;
    private long totalCount;
    private long availableCount;
    private Integer status;
    private Date createTime;
    private String userName;
}
