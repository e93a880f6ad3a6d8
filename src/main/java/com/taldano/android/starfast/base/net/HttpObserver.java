package com.taldano.android.starfast.base.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of a request chain whose errors arrive as {@link NetException}.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(NetUtil.toNetException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onFailure(NetException e);
}
