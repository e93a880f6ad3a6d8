// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the fields every response has.
package com.ziniu.logistics.mobile.protocol.response;

import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;

import lombok.Data;

@Data
public class BestResponse {
    private boolean success;
    private ErrorCode errorCode;
    private String errorMsg;
}
