// Stand-in for the unserved com.ziniu.logistics mobile protocol library (an entity class).
package com.ziniu.logistics.mobile.protocol.entity;

import java.util.Date;
import lombok.Data;

@Data
public class PaymentRecord {
    private String fee;
    private String nickName;
    private Date paymentTime;
}
