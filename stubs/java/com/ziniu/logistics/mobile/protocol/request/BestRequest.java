// Stand-in for the unserved com.ziniu.logistics mobile protocol library: a request, named by its class, answered by T.
package com.ziniu.logistics.mobile.protocol.request;

import com.ziniu.logistics.mobile.protocol.response.BestResponse;

import java.lang.reflect.ParameterizedType;

public abstract class BestRequest<T extends BestResponse> {

    /** The API name: the class name less its Request/Req suffix, e.g. GetInitData. */
    public String getApiName() {
        return getClass().getSimpleName().replaceFirst("(Request|Req)(\\d*)$", "$2");
    }

    @SuppressWarnings("unchecked")
    public Class<T> getResponseClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
