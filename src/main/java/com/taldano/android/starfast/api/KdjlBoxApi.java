package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.model.response.KDJLResModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description：KdjlBox相关接口
 */
public interface KdjlBoxApi {
    /**
     * 获取KdjlBox列表
     */
    @POST("KdjlBox/GetKdjlBoxList")
    Observable<BizResponse<KDJLResModel>> getKdjlBoxList();

    /**
     * 绑定KdjlBox
     */
    @POST("KdjlBox/BindKdjlBox")
    Observable<BizResponse<Object>> bindKdjlBox(@Body RequestBody requestBody);
}
