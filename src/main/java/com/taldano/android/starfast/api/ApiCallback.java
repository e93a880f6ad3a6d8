package com.taldano.android.starfast.api;

/**
 * The request callback as a class; see {@link Callbacks.ApiCallback}.
 */
public abstract class ApiCallback<T> implements Callbacks.ApiCallback<T> {

    public interface Callback<T> extends Callbacks.ApiCallback<T> {
    }
}
