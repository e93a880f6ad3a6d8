package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.model.response.training.AppNewsResModel;
import com.taldano.android.starfast.model.response.training.AppPopupResModel;
import com.taldano.android.starfast.model.response.training.AppSplashResModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * app配置相关接口
 **/
public interface AppConfigApi {

    /**
     * 获取公告列表
     */
    @POST("AppConfig/GetNews")
    Observable<BizResponse<List<AppNewsResModel>>> getNews();

    /**
     * 获取启动页信息
     */
    @POST("AppConfig/GetSplash")
    Observable<BizResponse<AppSplashResModel>> getSplash(@Body RequestBody data);

    /**
     * 获取弹窗信息
     */
    @POST("AppConfig/GetPopup")
    Observable<BizResponse<AppPopupResModel>> getPopup();
}
