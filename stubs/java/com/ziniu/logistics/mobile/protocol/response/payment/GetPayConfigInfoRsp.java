// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.payment;

import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class GetPayConfigInfoRsp extends BestResponse {
    private String siteCode;
    private String employeeCode;
    private String refMachineCode;
    private String receiveAccount;
    private boolean receiveAccountEnable;
    private boolean paySwitch;
    private boolean lqWalletEnable;
    private Double firstWeight;
    private Double additionalWeight;
    private double[] availableFirstWeight;
    private double[] availableAdditionalWeight;
    private List<PriceInfo> priceList;
    private List<PriceInfo> defaultPriceList;
}
