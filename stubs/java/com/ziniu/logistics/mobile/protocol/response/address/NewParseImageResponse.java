// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.address;

import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ExpressCompany;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class NewParseImageResponse extends BestResponse {
    private PrintAccount account;
    private Address address;
    private Address defaultSender;
    private List<ExpressCompany> expressCompaniesList;
    private List<OrderResultInfo> list;
    private String message;
    private List<Printer> printerList;
    private String serverPrintRequest;
    private boolean hasSender;
    private String remark;
    private String senderMan;
    private String senderManPhone;
    private String senderManAddress;
    private String senderProvince;
    private String senderCity;
    private String senderArea;
    private String receiverMan;
    private String receiverManPhone;
    private String receiverManAddress;
    private String receiverProvince;
    private String receiverCity;
    private String receiverArea;
}
