package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.model.request.DispListSubmitReqModel;
import com.taldano.android.starfast.model.request.InstorageTraceListReqModel;
import com.taldano.android.starfast.model.request.WalletTraceListReqModel;
import com.taldano.android.starfast.model.response.AllianceQrResModel;
import com.taldano.android.starfast.model.response.AllianceUserResModel;
import com.taldano.android.starfast.model.response.AuthListResModel;
import com.taldano.android.starfast.model.response.AuthQueryResModel;
import com.taldano.android.starfast.model.response.BindSiteResModel;
import com.taldano.android.starfast.model.response.BindSubAccountVerifyResModel;
import com.taldano.android.starfast.model.response.CheckSiteCodeResModel;
import com.taldano.android.starfast.model.response.CommunShareShowStatus;
import com.taldano.android.starfast.model.response.DispListSubmitResModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.GetBexrunnerUserInfoResModel;
import com.taldano.android.starfast.model.response.GetServiceSiteCheckInfoResModel;
import com.taldano.android.starfast.model.response.InquireSitesResModel;
import com.taldano.android.starfast.model.response.InstructionFirstModel;
import com.taldano.android.starfast.model.response.LQLifeInfoResModel;
import com.taldano.android.starfast.model.response.LoginResModel;
import com.taldano.android.starfast.model.response.MobileExistResModel;
import com.taldano.android.starfast.model.response.OrderInfoModel;
import com.taldano.android.starfast.model.response.OrderStatusResponse;
import com.taldano.android.starfast.model.response.PackageListModel;
import com.taldano.android.starfast.model.response.PickupNoticeResModel;
import com.taldano.android.starfast.model.response.ProblemBillSearchResModel;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.model.response.ProblemDetailResModel;
import com.taldano.android.starfast.model.response.ProblemImagGetResModel;
import com.taldano.android.starfast.model.response.PublickeyResModel;
import com.taldano.android.starfast.model.response.ServiceSiteSortResModel;
import com.taldano.android.starfast.model.response.SignInResModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.model.response.StaffIsDelResModel;
import com.taldano.android.starfast.model.response.StorageReminderSettingResModel;
import com.taldano.android.starfast.model.response.UnBindServiceSiteResModel;
import com.taldano.android.starfast.model.response.UserAddNoPhoneResModel;
import com.taldano.android.starfast.model.response.UserDevicesResModel;
import com.taldano.android.starfast.model.response.UserManageResModel;
import com.taldano.android.starfast.model.response.VerifySmsCodeResultResModel;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateOCRIdCardResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateSubmitResModel;
import com.taldano.android.starfast.model.response.courier.CourierListResModel;
import com.taldano.android.starfast.model.response.courier.CourierServiceStatusResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerTagResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncSysUserResModel;
import com.taldano.android.starfast.model.response.customercare.CreateCustomerResModel;
import com.taldano.android.starfast.model.response.customercare.CreateTagResModel;
import com.taldano.android.starfast.model.response.history.RechargeHistoryModel;
import com.taldano.android.starfast.model.response.instorage.CreateDaishouResModel;
import com.taldano.android.starfast.model.response.template.TemplateRejectResModel;
import com.taldano.android.starfast.model.response.wallet.InstorageTraceListResModel;
import com.taldano.android.starfast.model.response.wallet.SetWalletStatusResp;
import com.taldano.android.starfast.model.response.wallet.WalletCreateResp;
import com.taldano.android.starfast.model.response.wallet.WalletStatusResp;
import com.taldano.android.starfast.model.response.wallet.WalletTokenResp;
import com.taldano.android.starfast.model.response.wallet.WalletTraceListResModel;
import com.taldano.android.starfast.model.response.wallet.WalletWithdrawRateResp;
import com.taldano.android.starfast.model.response.wechat.WechatBindStatusResModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 服务站接口
 *
 **/
public interface StarFastApi {
    // ----------------------------客户管理接口 begin------------------------------------------------------------------------------------------

    /**
     * 根据手机号码新增用户
     */
    @POST("ServiceSiteCustomer/Add")
    Observable<BizResponse<CreateCustomerResModel>> addCustomer(@Body RequestBody requestBody);

    /**
     * 编辑客户信息
     */
    @POST("ServiceSiteCustomer/EditDetail")
    Observable<BizResponse<Object>> editCustomerDetail(@Body RequestBody requestBody);

    /**
     * 获取最新更新时间之后的客户数据
     */
    @POST("ServiceSiteCustomer/GetLatestCustomerData")
    Observable<BizResponse<CareSyncCustomerResModel>> getLatestCustomerData(@Body RequestBody requestBody);

    /**
     * 获取最新更新时间之后的标签数据
     */
    @POST("ServiceSiteCustomer/GetLatestCustomerTagData")
    Observable<BizResponse<CareSyncCustomerTagResModel>> getLatestCustomerTagData(@Body RequestBody requestBody);

    /**
     * 获取最新更新时间之后的系统会员数据
     */
    @POST("SysCustomer/GetLatestData")
    Observable<BizResponse<CareSyncSysUserResModel>> getLatestSysCustomerData(@Body RequestBody requestBody);

    /**
     * 删除客户
     */
    @POST("ServiceSiteCustomer/Delete")
    Observable<BizResponse<Object>> deleteCustomer(@Body RequestBody requestBody);

    /**
     * 新增标签
     */
    @POST("ServiceSiteTag/Add")
    Observable<BizResponse<CreateTagResModel>> addTag(@Body RequestBody requestBody);

    /**
     * 编辑标签
     */
    @POST("ServiceSiteTag/Edit")
    Observable<BizResponse<Object>> editTag(@Body RequestBody requestBody);

    /**
     * 删除标签
     */
    @POST("ServiceSiteTag/Delete")
    Observable<BizResponse<Object>> deleteTag(@Body RequestBody requestBody);

    /**
     * 排序标签
     */
    @POST("ServiceSiteTag/Sort")
    Observable<BizResponse<Object>> sortTags(@Body RequestBody requestBody);

    // ----------------------------客户管理接口 end--------------------------------------------------------------------------------------------


    // ----------------------------快递员管理接口 begin----------------------------------------------------------------------------------------

    /**
     * 新增拒单模版
     */
    @POST("RejectReason/AddTemplate")
    Observable<BizResponse<TemplateRejectResModel>> addRejectTemplate(@Body RequestBody requestBody);

    /**
     * 编辑拒单模版
     */
    @POST("RejectReason/EditTemplate")
    Observable<BizResponse<Object>> editRejectTemplate(@Body RequestBody requestBody);

    /**
     * 删除拒单模版
     */
    @POST("RejectReason/DeleteTemplate")
    Observable<BizResponse<Object>> deleteRejectTemplate(@Body RequestBody requestBody);

    /**
     * 设置订单分配和到件模式
     */
    @POST("AgencyDispArr/SetAgencyDispAndArr")
    Observable<BizResponse<DispatchAndArrInfoResModel>> setAgencyDispAndArr(@Body RequestBody requestBody);

    /**
     * 查看预绑定的快递员详情
     */
    @POST("AgencyDispArr/GetEmployeeInfoByKey")
    Observable<BizResponse<DispatchAndArrInfoResModel>> getEmployeeInfoByKey(@Body RequestBody requestBody);

    /**
     * 绑定快递员
     */
    @POST("AgencyDispArr/Bind")
    Observable<BizResponse<DispatchAndArrInfoResModel>> bindAgencyDispArr(@Body RequestBody requestBody);

    /**
     * 解除快递员绑定
     */
    @POST("AgencyDispArr/UnBind")
    Observable<BizResponse<Object>> unbindAgencyDispArr(@Body RequestBody requestBody);

    /**
     * 验证站点编码
     */
    @POST("AgencyDispArr/ValidataSiteCode")
    Observable<BizResponse<CheckSiteCodeResModel>> validateSiteCode(@Body RequestBody requestBody);

    /**
     * 验证上门区域编码
     */
    @POST("AgencyDispArr/ValidataDispatchAreaCode")
    Observable<BizResponse<CheckSiteCodeResModel>> validateDispatchAreaCode(@Body RequestBody requestBody);

    /**
     * 批量绑定快递员
     */
    @POST("AgencyDispArr/BatchBindBexrunner")
    Observable<BizResponse<Object>> batchBindCourier(@Body RequestBody requestBody);

    /**
     * 批量解除快递员绑定
     */
    @POST("AgencyDispArr/BatchCancelBind")
    Observable<BizResponse<Object>> batchCancelCourierBind(@Body RequestBody requestBody);

    /**
     * 查看快递员绑定的服务站列表
     */
    @POST("AgencyDispArr/GetBexrunnerBoundServiceSiteList")
    Observable<BizResponse<List<UnBindServiceSiteResModel>>> getBoundServiceSites(@Body RequestBody requestBody);

    /**
     * 批量指定分配模式绑定
     */
    @POST("AgencyDispArr/BatchAgencyDsipatch")
    Observable<BizResponse<Object>> batchAgencyDispatch(@Body RequestBody requestBody);

    /**
     * 批量指定到件模式绑定
     */
    @POST("AgencyDispArr/BatchAgencyArrival")
    Observable<BizResponse<Object>> batchAgencyArrival(@Body RequestBody requestBody);

    /**
     * 获取快递员信息
     */
    @POST("AgencyDispArr/GetBexrunnerUserInfo")
    Observable<BizResponse<GetBexrunnerUserInfoResModel>> getCourierUserInfo(@Body RequestBody requestBody);

    // ----------------------------快递员管理接口 end------------------------------------------------------------------------------------------

    // ----------------------------问题件接口 begin--------------------------------------------------------------------------------------------
    /**
     * 获取上传问题件图片oss服务器地址
     */
    @POST("ProblemBill/ImageUploadGanerateOssUrl")
    Observable<BizResponse<ProblemImagGetResModel>> generateProblemImageUploadUrl(@Body RequestBody requestBody);

    /**
     * 上传问题件
     */
    @POST("ProblemBill/UploadProblemBill")
    Observable<BizResponse<Object>> uploadProblemBill(@Body RequestBody requestBody);

    /**
     * 搜索问题件
     */
    @POST("ProblemBill/Search")
    Observable<BizResponse<ProblemBillSearchResModel>> searchProblemBills(@Body RequestBody requestBody);

    /**
     * 查询运单详情
     */
    @POST("Bill/GetLqBillDetail")
    Observable<BizResponse<WaybillDetailResModel>> getWaybillDetail(@Body RequestBody requestBody);

    /**
     * 获取问题件最新记录
     */
    @POST("ProblemBill/GetLastProblemBillLog")
    Observable<BizResponse<ProblemDetailResModel>> getLastProblemBillLog(@Body RequestBody requestBody);

    // ----------------------------问题件接口 end----------------------------------------------------------------------------------------------

    // ----------------------------用户设备管理接口 begin--------------------------------------------------------------------------------------
    /**
     * 获取绑定设备列表
     */
    @POST("UserDevice/GetUserDevicesEx")
    Observable<BizResponse<UserDevicesResModel>> getUserDevices();
    // ----------------------------用户设备管理接口 end----------------------------------------------------------------------------------------

    //----------------------------钱包代收款管理 start----------------------------------------------------------------------------------------
    /**
     * 获取代收款记录列表
     */
    @POST("LqWallet/GetInstorageTraceList")
    Observable<BizResponse<InstorageTraceListResModel>> getInstorageTraceList(@Body InstorageTraceListReqModel reqModel);

    /**
     * 获取钱包流水列表
     */
    @POST("LqWallet/GetWalletTraceList")
    Observable<BizResponse<WalletTraceListResModel>> getWalletTraceList(@Body WalletTraceListReqModel reqModel);
    //----------------------------钱包代收款管理 end----------------------------------------------------------------------------------------

    /**
     * 发送短信验证码
     */
    @POST("SmsCaptcha/GetSmsCaptcha")
    Observable<BizResponse<Object>> sendSmsCaptcha(@Body RequestBody requestBody);

    /**
     * 校验短信验证码
     */
    @POST("SmsCaptcha/Validate")
    Observable<BizResponse<VerifySmsCodeResultResModel>> validateSmsCaptcha(@Body RequestBody requestBody);

    /**
     * 获取RSA加密公钥
     */
    @POST("Security/GetRsaPublicKey")
    Observable<BizResponse<PublickeyResModel>> getRsaPublicKey();

    /**
     * 注册接口
     */
    @POST("Security/Register")
    Observable<BizResponse<Object>> register(@Body RequestBody requestBody);

    /**
     * 重置密码
     */
    @POST("Security/ResetPassword")
    Observable<BizResponse<Object>> resetPassword(@Body RequestBody requestBody);

    /**
     * 检验手机号是否存在
     */
    @POST("User/CheckUser")
    Observable<BizResponse<MobileExistResModel>> checkUser(@Body RequestBody requestBody);

    /**
     * 用户登陆接口
     */
    @POST("Security/UserLogin")
    Observable<BizResponse<LoginResModel>> loginUser(@Body RequestBody requestBody);

    /**
     * 获取服务站审核信息
     */
    @POST("ServiceSite/GetServiceSiteCheckInfo")
    Observable<BizResponse<GetServiceSiteCheckInfoResModel>> getServiceSiteCheckInfo();

    /**
     * 用户登陆服务站接口
     */
    @POST("Security/LoginServiceSiteEx")
    Observable<BizResponse<SiteLoginResModel>> loginServiceSite(@Body RequestBody requestBody);

    /**
     * 注册并创建服务站接口
     */
    @POST("ServiceSite/Register")
    Observable<BizResponse<LoginResModel.LoginServiceSite>> registerServiceSite(@Body RequestBody requestBody);

    // ----------------------------字典类接口 begin----------------------------------------------------------------------------------------------

    /**
     * 同步获取标签集合
     */
    @POST("ServiceSiteTag/GetTagList")
    Observable<BizResponse<List<Tag>>> getTagList();


    /**
     * 获取签到历史记录
     */
    @POST("Sign/SignQuerHistory")
    Observable<BizResponse<List<SignInResModel>>> getSignHistory();

    // ----------------------------字典类接口 end--------------------------------------------------------------------------------------------

    /**
     * 修改用户资料
     */
    @POST("User/EditUserInfo")
    Observable<BizResponse<Object>> editUserInfo(@Body RequestBody requestBody);

    /**
     * 修改密码接口
     */
    @POST("Security/ModifyPassword")
    Observable<BizResponse<Object>> modifyPassword(@Body RequestBody requestBody);

    /**
     * 获取分配和到件模式配置
     */
    @POST("AgencyDispArr/GetDispAndArrInfo")
    Observable<BizResponse<DispatchAndArrInfoResModel>> getDispatchAndArrInfo();

    /**
     * 通过编码添加用户设备
     */
    @POST("UserDevice/AddUserDeviceByCode")
    Observable<BizResponse<Object>> addUserDeviceByCode(@Body RequestBody requestBody);

    /**
     * 查看当前用户未解绑的服务站列表
     */
    @POST("AgencyDispArr/GetUnBindServiceSiteList")
    Observable<BizResponse<List<UnBindServiceSiteResModel>>> getUnboundServiceSiteList();

    /**
     * 设置用户编码
     */
    @POST("User/SetUserCode")
    Observable<BizResponse<Object>> setUserCode(@Body RequestBody requestBody);

    /**
     * 同步获取问题件问题类型
     */
    @POST("ProblemBill/SyncProblemType")
    Observable<BizResponse<List<ProblemTypeModel>>> syncProblemTypes();

    /**
     * 修改手机号
     */
    @POST("User/ChangeMobilePhone")
    Observable<BizResponse<Object>> changeMobilePhone(@Body RequestBody requestBody);

    /**
     * 获取联盟列表
     */
    @POST("Alliance/GetAllianceUserList")
    Observable<BizResponse<List<AllianceUserResModel>>> getAllianceUsers();

    /**
     * 删除用户设备
     */
    @POST("UserDevice/RemoveUserDevice")
    Observable<BizResponse<Object>> removeUserDevice(@Body RequestBody requestBody);

    /**
     * 获取问题问题描述集合
     */
    @POST("ProblemBillDescribeTemplate/GetTemplateList")
    Observable<BizResponse<List<ProblemDesProblemModel>>> getProblemDescribeTemplates();

    /**
     * 通过授权码注册服务站
     */
    @POST("ServiceSite/RegisterByKey")
    Observable<BizResponse<LoginResModel.LoginServiceSite>> registerServiceSiteByKey(@Body RequestBody requestBody);

    /**
     * 获取当前用户信息
     */
    @POST("User/GetCurrentUserInfo")
    Observable<BizResponse<UserInfo>> getCurrentUserInfo();

    /**
     * 获取用户绑定的服务站列表
     */
    @POST("Security/GetServiceSiteBindList")
    Observable<BizResponse<BindSiteResModel>> getServiceSiteBindList();

    /**
     * 获取服务站详情
     */
    @POST("ServiceSite/serviceSiteInfo")
    Observable<BizResponse<SiteInfo>> getServiceSiteInfo(@Body RequestBody requestBody);

    /**
     * 获取当前服务站是否开通了社区分享功能
     */
    @POST("RechargePackage/GetIsAppearCommuShare")
    Observable<BizResponse<CommunShareShowStatus>> getCommunityShareStatus();

    // ----------------------------部分驿站特殊业务接口 begin--------------------------------------------------------------------------------------

    /**
     * 绑定服务号账号
     */
    @POST("ServiceAccount/Bound")
    Observable<BizResponse<Object>> bindServiceAccount(@Body RequestBody requestBody);

    /**
     * 获取待分配的订单列表
     */
    @POST("LqExpressGoods/GetToBeDispExpressList")
    Observable<BizResponse<DispListSubmitReqModel>> getToBeDispatchedExpressList();

    /**
     * 更新服务站资料
     */
    @POST("ServiceSite/UpdateServiceSiteInfo")
    Observable<BizResponse<Object>> updateServiceSiteInfo(@Body RequestBody requestBody);

    /**
     * 获取网点信息
     */
    @POST("LqLifeStore/GetStoreInfo")
    Observable<BizResponse<LQLifeInfoResModel>> getLifeStoreInfo();

    /**
     * 服务站端排序
     */
    @POST("ServiceSite/SortServiceSiteList")
    Observable<BizResponse<ServiceSiteSortResModel>> sortServiceSites(@Body RequestBody requestBody);


    // ----------------------------部分驿站特殊业务接口 end----------------------------------------------------------------------------------------

    /**
     * 查询出库推送开关
     */
    @POST("LqPushOutOfStorage/GetIsPushSwitch")
    Observable<BizResponse<PickupNoticeResModel>> getPushOutOfStorageSwitch();

    /**
     * 标记服务站审核信息已读
     */
    @POST("ServiceSite/ReadServiceSiteCheckInfo")
    Observable<BizResponse<Object>> readServiceSiteCheckInfo(@Body RequestBody requestBody);

    // ----------------------------钱包接口 begin--------------------------------------------------------------------------------------------

    /**
     * 获取钱包状态
     */
    @POST("LqWallet/GetWalletStatus")
    Observable<BizResponse<WalletStatusResp>> getWalletStatus();

    /**
     * 获取钱包开通状态
     */
    @POST("LqWallet/GetWalletOpenStatus")
    Observable<BizResponse<WalletStatusResp>> getWalletOpenStatus();

    /**
     * 开通钱包
     */
    @POST("LqWallet/RegisterWallet")
    Observable<BizResponse<SetWalletStatusResp>> registerWallet();

    /**
     * 获取钱包提现费率
     */
    @POST("LqWallet/GetWithDrawRate")
    Observable<BizResponse<WalletWithdrawRateResp>> getWithdrawRate();

    /**
     * 获取钱包token
     */
    @POST("LqWallet/GetWalletToken")
    Observable<BizResponse<WalletTokenResp>> getWalletToken(@Body RequestBody requestBody);

    /**
     * 创建钱包订单
     */
    @POST("LqWallet/CreateWalletOrder")
    Observable<BizResponse<WalletCreateResp>> createWalletOrder(@Body RequestBody requestBody);

    /**
     * 获取绑定快递员列表
     */
    @POST("LqWallet/GetNeighborUserList")
    Observable<BizResponse<CourierListResModel>> getNeighborUserList(@Body RequestBody requestBody);

    // ----------------------------钱包接口 end----------------------------------------------------------------------------------------------

    /**
     * 更改快递员代收款接收状态
     */
    @POST("LqWallet/UpdateInstorageReceive")
    Observable<BizResponse<Object>> updateInstorageReceive(@Body RequestBody requestBody);

    /**
     * 快递员代收款服务中状态
     */
    @POST("LqWallet/GetInstorageReceiveStatus")
    Observable<BizResponse<CourierServiceStatusResModel>> getInstorageReceiveStatus();

    /**
     * 解除快递员绑定
     */
    @POST("LqWallet/UnBindNeighborUser")
    Observable<BizResponse<Object>> unbindNeighborUser(@Body RequestBody requestBody);

    /**
     * 批量创建代收款订单
     */
    @POST("LqWallet/BatchCreateInstorageOrder")
    Observable<BizResponse<CreateDaishouResModel>> batchCreateInstorageOrder(@Body RequestBody requestBody);


    /**
     * 获取使用说明
     */
    @POST("LqInstruction/GetInstructionList")
    Observable<BizResponse<List<InstructionFirstModel>>> getInstructionList(@Body RequestBody data);

    /**
     * 获取全部充值套餐列表
     */
    @POST("RechargePackage/GetAllPackageList")
    Observable<BizResponse<List<PackageListModel>>> getAllPackages(@Body RequestBody requestBody);

    /**
     * 获取认证状态
     */
    @POST("ServiceSiteCertificate/GetCertificateStatus")
    Observable<BizResponse<CertificateStatusResModel>> getCertificateStatus();

    /**
     * 根据指定订单获取订单支付状态
     */
    @POST("RechargePackage/GetRechargeStatus")
    Observable<BizResponse<OrderStatusResponse>> getRechargeStatus(@Body RequestBody requestBody);

    /**
     * 获取认证详细信息
     */
    @POST("ServiceSiteCertificate/GetCertificateInfo")
    Observable<BizResponse<CertificateDetailResModel>> getCertificateInfo();

    /**
     * 分页获取充值订单列表
     */
    @POST("RechargePackage/GetRechargeOrderList")
    Observable<BizResponse<RechargeHistoryModel>> getRechargeOrders(@Body RequestBody requestBody);

    /**
     * 检查用户是否绑定微信
     */
    @POST("Security/GetIsBindWx")
    Observable<BizResponse<WechatBindStatusResModel>> getIsBindWechat();

    /**
     * 充值失败重新提交充值
     */
    @POST("RechargePackage/RetryRequest")
    Observable<BizResponse<OrderStatusResponse>> retryRecharge(@Body RequestBody requestBody);

    /**
     * 创建跨服务站充值订单
     */
    @POST("RechargePackage/AcrossServiceSiteCreateOrder")
    Observable<BizResponse<OrderInfoModel>> createAcrossSiteOrder(@Body RequestBody requestBody);

    /**
     * 获取证件上传地址
     */
    @POST("ServiceSiteCertificate/GetCertificateUploadUrl")
    Observable<BizResponse<CertificateOssResModel>> getCertificateUploadUrl(@Body RequestBody requestBody);

    /**
     * 获取身份证正面信息
     */
    @POST("ServiceSiteCertificate/GetIdCareFrontInfo")
    Observable<BizResponse<CertificateOCRIdCardResModel>> getIdCardFrontInfo(@Body RequestBody requestBody);

    /**
     * 提交认证
     */
    @POST("ServiceSiteCertificate/SubmitCertificate")
    Observable<BizResponse<CertificateSubmitResModel>> submitCertificate(@Body RequestBody requestBody);

    /**
     * 异常反馈操作
     */
    @POST("ExceptionFeedBack/SubmitException")
    Observable<BizResponse<Object>> submitException(@Body RequestBody requestBody);

    /**
     * 获取微信绑定状态
     */
    @POST("Security/GetWxLqUserBindStatus")
    Observable<BizResponse<WechatBindStatusResModel>> getWechatBindStatus(@Body RequestBody requestBody);

    /**
     * 微信绑定用户
     */
    @POST("Security/WxBindLqUser")
    Observable<BizResponse<Object>> bindWechatLqUser(@Body RequestBody requestBody);

    /**
     * 获取联盟二维码
     */
    @POST("Alliance/GetWXACode")
    Observable<BizResponse<AllianceQrResModel>> getAllianceQrCode(@Body RequestBody requestBody);

    /**
     * 微信登录
     */
    @POST("Security/WxLogin")
    Observable<BizResponse<LoginResModel>> loginWithWechat(@Body RequestBody requestBody);

    /**
     * 绑定微信用户
     */
    @POST("Security/BindWxUser")
    Observable<BizResponse<Object>> bindWechatUser(@Body RequestBody requestBody);

    /**
     * 注销操作
     * 用户注销登录
     */
    @POST("Security/Logout")
    Observable<BizResponse<Object>> logout();

    /**
     * 解绑微信用户
     */
    @POST("Security/UnBindWxUser")
    Observable<BizResponse<Object>> unbindWechatUser(@Body RequestBody requestBody);

    /**
     * 解除联盟用户与当前服务站绑定
     */
    @POST("Alliance/Unbound")
    Observable<BizResponse<Object>> unboundAlliance(@Body RequestBody requestBody);

    /**
     * 设置联盟用户的快递编码
     */
    @POST("Alliance/SetExpressCodes")
    Observable<BizResponse<Object>> setAllianceExpressCodes(@Body RequestBody requestBody);

    // ----------------------------问题问题描述模版接口 begin--------------------------------------------------------------------------------------

    /**
     * 添加问题问题描述模版
     */
    @POST("ProblemBillDescribeTemplate/AddTemplate")
    Observable<BizResponse<Object>> addProblemDescribeTemplate(@Body RequestBody requestBody);

    /**
     * 编辑问题问题描述模版
     */
    @POST("ProblemBillDescribeTemplate/EditTemplate")
    Observable<BizResponse<Object>> editProblemDescribeTemplate(@Body RequestBody requestBody);

    /**
     * 删除问题问题描述模版
     */
    @POST("ProblemBillDescribeTemplate/DeleteTemplate")
    Observable<BizResponse<Object>> deleteProblemDescribeTemplate(@Body RequestBody requestBody);

    // ----------------------------问题问题描述模版接口 end--------------------------------------------------------------------------------------

    /**
     * 搜索站点
     */
    @POST("Site/SearchSite")
    Observable<BizResponse<List<InquireSitesResModel>>> searchSites(@Body RequestBody requestBody);

    /**
     * 检查手机号码是否已经是子账号录入的手机号码
     */

    @POST("ServiceSiteStaff/CheckMobile")
    Observable<BizResponse<BindSubAccountVerifyResModel>> checkStaffMobile(@Body RequestBody requestBody);

    /**
     * 新增子账号
     */
    @POST("ServiceSiteStaff/AddStaff")
    Observable<BizResponse<Object>> addStaff(@Body RequestBody requestBody);

    /**
     * 添加无手机子账号
     */

    @POST("ServiceSiteStaff/AddNoPhoneStaff")
    Observable<BizResponse<UserAddNoPhoneResModel>> addNoPhoneStaff(@Body RequestBody requestBody);

    /**
     * 查询员工列表
     */
    @POST("ServiceSiteStaff/GetStaffList")
    Observable<BizResponse<UserManageResModel>> getStaffList(@Body RequestBody requestBody);

    /**
     * 删除子账号
     */
    @POST("ServiceSiteStaff/DeleteStaff")
    Observable<BizResponse<Object>> deleteStaff(@Body RequestBody requestBody);

    /**
     * 查询员工可分配功能列表
     */
    @POST("ServiceSiteStaff/GetStaffFuncList")
    Observable<BizResponse<List<AuthListResModel>>> getStaffFuncList(@Body RequestBody requestBody);

    /**
     * 设置子账号权限
     */
    @POST("ServiceSiteStaff/SetStaffFunc")
    Observable<BizResponse<Object>> setStaffFunc(@Body RequestBody requestBody);

    /**
     * 查询单个权限是否可用
     */

    @POST("UserFunc/QueryUserFuncStatus")
    Observable<BizResponse<AuthQueryResModel>> queryUserFuncStatus(@Body RequestBody requestBody);

    /**
     * 重置子账号密码
     */
    @POST("ServiceSiteStaff/ResetStaffPassword")
    Observable<BizResponse<Object>> resetStaffPassword(@Body RequestBody requestBody);

    /**
     * 判断用户是否被删除
     */
    @POST("ServiceSiteStaff/GetStaff")
    Observable<BizResponse<StaffIsDelResModel>> getStaff(@Body RequestBody requestBody);

    /***
     * 分配快件
     */
    @POST("LqExpressGoods/SubmitDispList")
    Observable<BizResponse<DispListSubmitResModel>> submitDispList(@Body RequestBody requestBody);

    /***
     * 绑定网点
     */

    @POST("LqLifeStore/Bind")
    Observable<BizResponse<Object>> bindLifeStore(@Body RequestBody requestBody);

    /**
     * 解绑网点
     */
    @POST("LqLifeStore/UnBind")
    Observable<BizResponse<Object>> unbindLifeStore(@Body RequestBody requestBody);

    /**
     * 设置推送开启和关闭
     */

    @POST("LqPushOutOfStorage/SetIsPushSwitch")
    Observable<BizResponse<Object>> setPushOutOfStorageSwitch(@Body RequestBody requestBody);

    /**
     * 设置是否开启滞留件提醒
     */

    @POST("StorageReminder/SetStorageReminder")
    Observable<BizResponse<Object>> setStorageReminder(@Body RequestBody requestBody);


    /**
     * 设置圆通站点信息
     */
    @POST("YTOSite/SetYTOSiteInfo")
    Observable<BizResponse<Object>> setYtoSiteInfo(@Body RequestBody requestBody);

    /***
     * 获取滞留件提醒开关
     */

    @POST("StorageReminder/GetStorageReminderSetting")
    Observable<BizResponse<StorageReminderSettingResModel>> getStorageReminderSetting();
}
