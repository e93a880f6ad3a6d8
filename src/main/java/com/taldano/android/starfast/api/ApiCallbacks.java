package com.taldano.android.starfast.api;

/**
 * Another name callers use for the request callback; see {@link Callbacks.ApiCallback}.
 */
public final class ApiCallbacks {

    private ApiCallbacks() {
    }

    public interface ApiCallback<T> extends Callbacks.ApiCallback<T> {
    }
}
