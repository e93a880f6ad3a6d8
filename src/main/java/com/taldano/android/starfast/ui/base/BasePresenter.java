package com.taldano.android.starfast.ui.base;

import com.taldano.android.starfast.api.RequestExecutor;

/**
 * The base of the presenters: holds the screen (also named mView and currentView()) and the request executor. The executor is also
 * reached under the names api, apiService, repository and walletTraceApi. Destroying the presenter
 * drops the answers still pending.
 */
public abstract class BasePresenter<V> implements BasePresenter2 {

    protected final RequestExecutor requestExecutor = new RequestExecutor();
    protected final RequestExecutor api = requestExecutor;
    protected final RequestExecutor apiService = requestExecutor;
    protected final RequestExecutor repository = requestExecutor;
    protected final RequestExecutor walletTraceApi = requestExecutor;

    private final V view;
    protected final V mView;

    public BasePresenter(V view) {
        this.view = view;
        this.mView = view;
    }

    public V getView() {
        return view;
    }

    protected V currentView() {
        return view;
    }

    @Override
    public void onDestroy() {
        requestExecutor.cancelRequest();
    }

    /**
     * Called when the screen is started; nothing to do by default.
     */
    public void onStart() {
    }

    /**
     * Another name of {@link #onDestroy()}.
     */
    public void release() {
        onDestroy();
    }

    /**
     * Another name of {@link #onDestroy()}.
     */
    public void releaseResources() {
        onDestroy();
    }
}
