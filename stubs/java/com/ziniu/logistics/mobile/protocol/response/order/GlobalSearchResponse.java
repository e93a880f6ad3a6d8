// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class GlobalSearchResponse extends BestResponse {
    private GlobalSearchResultType resultType;
    private List<ShippingRequest> list;
    private String billCode;
    private String message;
    private List<Printer> printerList;
}
