// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ExpressCompany;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class PrintOrderDetailResponse extends BestResponse {
    private PrintAccount account;
    private Address address;
    private Address defaultSender;
    private List<ExpressCompany> expressCompaniesList;
    private List<OrderResultInfo> list;
    private String message;
    private List<Printer> printerList;
    private String serverPrintRequest;
    private String billCode;
    private String deliveryCode;
    private String orderId;
    private String receiverName;
    private ValidateDeliveryCodeResultType resultType;
    private ShippingRequest shippingRequest;
}
