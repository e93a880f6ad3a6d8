package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.model.WalletResponse;
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Function:老板钱包
 */
public interface WalletApi {

    /**
     * 获取支付宝授权签名
     */
    @POST("user/alipayauthaccountsignstr")
    Observable<WalletResponse<String>> fetchAlipayAuthSign();

    /**
     * 获取用户基本信息
     */
    @POST("user/info")
    Observable<WalletResponse<WalletInfoResp>> fetchUserInfo();

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/updatepasswd")
    Observable<WalletResponse<Object>> updatePassword(@Field("param") String param);

    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("validate/sendsms")
    Observable<WalletResponse<Object>> sendSms(@Field("request") String param);

    /**
     * 校验密码
     */
    @FormUrlEncoded
    @POST("validate/checkpassword")
    Observable<WalletResponse<Object>> checkPassword(@Field("request") String param);

    /**
     * 验证短信验证码
     */
    @FormUrlEncoded
    @POST("validate/checksms")
    Observable<WalletResponse<Object>> checkSms(@Field("request") String param);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("payment/bindweixin")
    Observable<WalletResponse<Object>> bindWeixin(@Field("request") String param);

    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST("payment/bindalipay")
    Observable<WalletResponse<Object>> bindAlipay(@Field("request") String param);

    /**
     * 解绑
     */
    @FormUrlEncoded
    @POST("payment/unbind")
    Observable<WalletResponse<Object>> unbindPayment(@Field("request") String param);

    /**
     * 钱包支付
     */
    @FormUrlEncoded
    @POST("pay/wallet")
    Observable<WalletResponse<Object>> walletPay(@Field("request") String param);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("pay/withdraw")
    Observable<WalletResponse<Object>> withdraw(@Field("request")String param);

}
