// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class GetOrderFilterResponse extends BestResponse {
    private Map<String, Long> userList;
    private Map<String, String> orderSourceList;
    private Map<String, String> printResultList;
    private Map<String, String> expressTypeList;
}
