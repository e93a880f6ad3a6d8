/*
 * Posts a location report with caller-supplied headers added to the request; the reply is parsed
 * straight into its result model, not wrapped in BizResponse.
 */
package com.taldano.android.starfast.api;

import com.taldano.android.starfast.model.response.AmapRecordResModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 位置上报
 */
public interface LocationApi {
    @POST("location/upload")
    Observable<AmapRecordResModel> uploadLocation(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
