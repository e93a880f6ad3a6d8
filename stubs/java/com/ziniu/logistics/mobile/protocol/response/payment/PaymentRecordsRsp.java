// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.payment;

import com.ziniu.logistics.mobile.protocol.entity.PaymentRecord;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class PaymentRecordsRsp extends BestResponse {
    private List<PaymentRecord> list;
}
