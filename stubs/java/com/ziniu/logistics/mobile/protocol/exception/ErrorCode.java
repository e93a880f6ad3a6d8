// Stand-in for the unserved com.ziniu.logistics mobile protocol library: error codes a response can carry.
package com.ziniu.logistics.mobile.protocol.exception;

public enum ErrorCode {
    LOGIN_ERROR_SIGN_ERROR, NO_EBILL_ACCOUNT, NO_PRINTER
}
