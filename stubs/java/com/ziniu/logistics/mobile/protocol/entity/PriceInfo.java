// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class PriceInfo implements Serializable {
    private String provinceId;
    private String provinceName;
    private Double firstWeightPrice;
    private Double additionalWeightPrice;
}
