package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.net.NetException;

/**
 * The callback types of the requests.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /**
     * The result of one request, delivered on the main thread. Callers name the failure method
     * onFailure, onFail or onError; each one hands on to the next, so the one a caller overrides
     * is the one called. Every other callback name of the app is this type.
     */
    public interface ApiCallback<T> {

        void onSuccess(T data);

        default void onFailure(NetException e) {
            onFail(e);
        }

        default void onFail(NetException e) {
            onError(e);
        }

        default void onError(NetException e) {
        }
    }
}
