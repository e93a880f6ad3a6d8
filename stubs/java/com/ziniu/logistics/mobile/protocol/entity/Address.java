// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Address implements Serializable {
    private Long id;
    private Long userId;
    private String name;
    private String mobile;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String addressType;
    private Boolean isDefault;
    private boolean selected;
}
