package com.taldano.android.starfast.base.net;

import com.taldano.android.starfast.base.model.BizResponse;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public final class NetUtil {

    private NetUtil() {
    }

    /**
     * Unwraps the envelope: code 0 passes its data on (nothing when data is null), any other code
     * fails with a {@link NetException}. Values that are not envelopes pass as they are.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<Object, T> bizTransformer() {
        return upstream -> upstream.flatMap(o -> {
            if (!(o instanceof BizResponse)) {
                return Observable.just((T) o);
            }
            BizResponse<T> response = (BizResponse<T>) o;
            if (!response.isSuccess()) {
                return Observable.error(new NetException(response.code, response.message));
            }
            return response.data == null ? Observable.<T>empty() : Observable.just(response.data);
        });
    }

    /**
     * Runs the request off the main thread, unwraps its envelope and reports to the observer on
     * the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> void subscribeRequest(Observable<?> observable, HttpObserver<T> observer) {
        ((Observable<Object>) observable).compose(NetUtil.<T>bizTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static NetException toNetException(Throwable e) {
        if (e instanceof NetException) {
            return (NetException) e;
        }
        if (e instanceof ResponseException) {
            return new NetException(((ResponseException) e).getErrorCode(), e.getMessage());
        }
        if (e instanceof HttpException) {
            return new NetException(((HttpException) e).code(), "服务器错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof IOException) {
            return new NetException(-1, "网络连接失败，请检查网络");
        }
        return new NetException(-1, String.valueOf(e.getMessage()));
    }
}
