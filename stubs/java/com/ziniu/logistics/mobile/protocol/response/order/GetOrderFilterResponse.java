// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class GetOrderFilterResponse extends BestResponse {
    private List<User> userList;
    private List<String> orderSourceList;
    private List<String> printResultList;
    private List<String> expressTypeList;
}
