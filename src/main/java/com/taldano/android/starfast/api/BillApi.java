package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.model.response.BillInterceptResModel;
import com.taldano.android.starfast.model.response.CallRecordsResModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description：订单相关接口
 */
public interface BillApi {

    /**
     * 获取订单商品信息
     */
    @POST("Bill/GetBillProductInfos")
    Observable<BizResponse<List<BillInterceptResModel>>> getBillProductInfos(@Body RequestBody body);

    /**
     * 获取虚拟手机号
     */
    @POST("Bill/GetVirtualNumber")
    Observable<BizResponse<String>> getVirtualNumber(@Body RequestBody body);

    /**
     * 查询通话记录
     */
    @POST("Bill/QueryCourierAXB")
    Observable<BizResponse<List<CallRecordsResModel>>> queryCourierAxb(@Body RequestBody body);

}
