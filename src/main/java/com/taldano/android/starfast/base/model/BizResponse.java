package com.taldano.android.starfast.base.model;

import com.fasterxml.jackson.annotation.JsonAlias;

/**
 * The server's envelope: code 0 carries data; any other code carries the error message.
 */
public class BizResponse<T> {

    public int code;

    @JsonAlias({"msg", "errorMessage"})
    public String message;

    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
