// Stand-in for the unserved com.ziniu.logistics mobile protocol library: a failed call (network or HTTP error).
package com.ziniu.logistics.mobile.protocol.exception;

public class ApiException extends Exception {
    public ApiException(String errMsg, Throwable cause) {
        super(errMsg, cause);
    }

    public String getErrMsg() {
        return getMessage();
    }
}
