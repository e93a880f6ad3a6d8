package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.model.response.DistrictResModel;
import com.taldano.android.starfast.model.response.ProviderResModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

/*
 *  基础数据
 *
 */
public interface BaseDataApi {
    /**
     * 获取地区信息
     */
    @POST("lq/api/area/getAllArea")
    Observable<BizResponse<List<DistrictResModel>>> getDistricts();

    /**
     * 获取服务商列表
     */
    @POST("lq/open/api/serviceProvides")
    Observable<BizResponse<List<ProviderResModel>>> getServiceProviders();
}
