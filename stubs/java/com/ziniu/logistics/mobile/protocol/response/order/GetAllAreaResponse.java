// Stand-in for the unserved com.ziniu.logistics mobile protocol library (a response class).
package com.ziniu.logistics.mobile.protocol.response.order;

import com.ziniu.logistics.mobile.protocol.entity.Area;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import java.util.List;
import lombok.Data;

@Data
public class GetAllAreaResponse extends BestResponse {
    private List<Area> list;
}
