// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a request class).
package com.ziniu.logistics.mobile.protocol.request.order;

import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderNextPageResponse;
import java.util.List;
import lombok.Data;

@Data
public class GetOrderNextPage2Request extends BestRequest<GetOrderNextPageResponse> {
    private String status;
    private String keywords;
    private String expressType;
    private String orderSource;
    private String printResult;
    private Long userId;
    private Boolean postForm;
    private Integer pageNumber;
    private Integer objectsPerPage;
    private Boolean needCount;
    private List<Long> ids;
    private List<Long> list;
    private String machineCode;
    private String logisticsProviderCode;
    private String checkPrintAccount;
    private String checkPrinterOnline;
}
