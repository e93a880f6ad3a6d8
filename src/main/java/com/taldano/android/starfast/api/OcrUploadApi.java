/*
 * Reads an upload config from a given URL, then PUTs raw bodies to given URLs; each address comes
 * whole from the @Url argument.
 */
package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.model.OCRImgUploadConfig;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface OcrUploadApi {
    @GET
    Observable<OCRImgUploadConfig> getOcrUploadConfig(@Url String url);

    /**
     * Yields a Call, run by execute or enqueue.
     */
    @PUT("")
    Call<ResponseBody> putToUrl(@Url String url, @Body RequestBody body);

    @PUT("")
    Call<ResponseBody> putRequestBody(@Url String url , @Body RequestBody requestBody);

}
