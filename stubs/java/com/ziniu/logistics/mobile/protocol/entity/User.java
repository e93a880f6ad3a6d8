// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class User implements Serializable {
    private Long id;
    private Long mainId;
    private Long companyId;
    private String account;
    private String type;
}
