package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.base.model.OCRImgUploadConfig;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.net.NetUtil;
import com.taldano.android.starfast.base.net.ResponseException;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.net.UrlConfig;
import com.taldano.android.starfast.model.request.AuthQueryReqModel;
import com.taldano.android.starfast.model.request.BillInterceptReqModel;
import com.taldano.android.starfast.model.request.BillReceiverReqModel;
import com.taldano.android.starfast.model.request.CheckGoodsNumberRepeatReq;
import com.taldano.android.starfast.model.request.InBoundReqModel;
import com.taldano.android.starfast.model.request.InstorageTraceListReqModel;
import com.taldano.android.starfast.model.request.InstructionSearchReq;
import com.taldano.android.starfast.model.request.NeedRemindReqModel;
import com.taldano.android.starfast.model.request.NewCustomerReqModel;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.request.VirtualNumberReqModel;
import com.taldano.android.starfast.model.request.VoiceSwitchModel;
import com.taldano.android.starfast.model.request.WalletTraceListReqModel;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.request.courier.CourierReqModel;
import com.taldano.android.starfast.model.request.instorage.CreateDaishouReqModel;
import com.taldano.android.starfast.model.request.wechat.WechatBindReqModel;
import com.taldano.android.starfast.model.response.AddressResModel;
import com.taldano.android.starfast.model.response.AmapRecordResModel;
import com.taldano.android.starfast.model.response.AppointmentListResModel;
import com.taldano.android.starfast.model.response.AppointmentSavePopupResModel;
import com.taldano.android.starfast.model.response.MonthOperateResModel;
import com.taldano.android.starfast.model.response.MonthOperateTotalResModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.AuthQueryResModel;
import com.taldano.android.starfast.model.response.BillInterceptResModel;
import com.taldano.android.starfast.model.response.BillPhotoOssResModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.BindSiteResModel;
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoResp;
import com.taldano.android.starfast.model.response.CodeRuleResModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.GetOverTimeRuleResModel;
import com.taldano.android.starfast.model.response.GetRemindRuleResModel;
import com.taldano.android.starfast.model.response.GetServiceSiteCheckInfoResModel;
import com.taldano.android.starfast.model.response.InstructionFirstModel;
import com.taldano.android.starfast.model.response.KDJLResModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.LoginResModel;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.model.response.PackageListModel;
import com.taldano.android.starfast.model.response.PeerBusinessResModel;
import com.taldano.android.starfast.model.response.PeerBusinessToGuoGuoResModel;
import com.taldano.android.starfast.model.response.PhoneBookResModel;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.model.response.PickupListResModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.ProblemBillSearchResModel;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.model.response.ProblemDetailResModel;
import com.taldano.android.starfast.model.response.PublickeyResModel;
import com.taldano.android.starfast.model.response.QrderQrInfoResModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.ReturnTypeResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.ServiceSiteSortResModel;
import com.taldano.android.starfast.model.response.SignInResModel;
import com.taldano.android.starfast.model.response.SiteLoginResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.StorageReminderSettingResModel;
import com.taldano.android.starfast.model.response.StoreGoodsResModel;
import com.taldano.android.starfast.model.response.SyncExpressResModel;
import com.taldano.android.starfast.model.response.TodayOperateResModel;
import com.taldano.android.starfast.model.response.VerifySmsCodeResultResModel;
import com.taldano.android.starfast.model.response.VicunaResModel;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.model.request.certificate.CertificateOCRIdCardReqModel;
import com.taldano.android.starfast.model.response.certificate.CertificateDetailResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateOssResModel;
import com.taldano.android.starfast.model.response.AuthListResModel;
import com.taldano.android.starfast.model.response.BindSubAccountVerifyResModel;
import com.taldano.android.starfast.model.response.UserAddNoPhoneResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateSubmitResModel;
import com.taldano.android.starfast.model.response.courier.CourierListResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncCustomerTagResModel;
import com.taldano.android.starfast.model.response.customercare.CareSyncSysUserResModel;
import com.taldano.android.starfast.model.response.customercare.CreateCustomerResModel;
import com.taldano.android.starfast.model.response.customintercept.AddInterceptTagResModel;
import com.taldano.android.starfast.model.response.customintercept.SyncCusIntcptBillResModel;
import com.taldano.android.starfast.model.response.history.RechargeHistoryModel;
import com.taldano.android.starfast.model.response.instorage.CreateDaishouResModel;
import com.taldano.android.starfast.model.response.instorage.PossibleReceiverLast4ResModel;
import com.taldano.android.starfast.model.response.instorage.ReceiverNameResModel;
import com.taldano.android.starfast.model.response.template.TemplateBatchExistResModel;
import com.taldano.android.starfast.model.response.training.AppNewsResModel;
import com.taldano.android.starfast.model.response.training.AppPopupResModel;
import com.taldano.android.starfast.model.response.training.AppSplashResModel;
import com.taldano.android.starfast.model.response.courier.CourierServiceStatusResModel;
import com.taldano.android.starfast.model.response.wallet.InstorageTraceListResModel;
import com.taldano.android.starfast.model.response.wallet.SetWalletStatusResp;
import com.taldano.android.starfast.model.response.wallet.WalletCreateResp;
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;
import com.taldano.android.starfast.model.response.wallet.WalletStatusResp;
import com.taldano.android.starfast.model.response.wallet.WalletTraceListResModel;
import com.taldano.android.starfast.model.response.wallet.WalletWithdrawRateResp;
import com.taldano.android.starfast.model.response.wechat.WechatBindStatusResModel;
import com.taldano.android.starfast.model.response.WaitNotifyListResModel;
import com.taldano.android.starfast.model.response.OrderStatusResponse;
import com.taldano.android.starfast.model.response.WaitSendTemplateResModel;
import com.taldano.android.starfast.model.response.template.TemplateModifyResponse;
import com.taldano.android.starfast.model.response.CommunHistoryResModel;
import com.taldano.android.starfast.model.response.CommunShareStatusModel;
import com.taldano.android.starfast.model.response.CommunHistoryDetailResModel;
import com.taldano.android.starfast.model.response.ResendFilterNewResModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Runs each request of the app: the method picks the endpoint of the Retrofit interfaces in this
 * package, sends the request model as JSON and reports the envelope's data or error to the
 * callback on the main thread. {@link #cancelRequest()} drops the answers still pending.
 */
public class RequestExecutor {

    public abstract static class ApiCallback<T> extends com.taldano.android.starfast.api.ApiCallback<T> {
    }

    /**
     * The endpoint of each request model sent through {@link #execute} or {@link #send}.
     */
    private static final Map<Class<?>, Function<RequestBody, Observable<? extends BizResponse<?>>>> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put(WechatBindReqModel.class, body -> starFast().bindWechatLqUser(body));
        ROUTES.put(CourierReqModel.class, body -> starFast().getNeighborUserList(body));
        ROUTES.put(InBoundReqModel.class, body -> lq().storeGoodsNew(body));
        ROUTES.put(CheckGoodsNumberRepeatReq.class, body -> lq().checkGoodsNumberRepeat(body));
        ROUTES.put(CreateDaishouReqModel.class, body -> starFast().batchCreateInstorageOrder(body));
        ROUTES.put(BillReceiverReqModel.class, body -> lq().getBillReceiver(body));
        ROUTES.put(BillInterceptReqModel.class, body -> service(BillApi.class).getBillProductInfos(body));
        ROUTES.put(NewCustomerReqModel.class, body -> lq().isNewCustomer(body));
        ROUTES.put(VirtualNumberReqModel.class, body -> service(BillApi.class).getVirtualNumber(body));
        ROUTES.put(PhoneSingleGetReqModel.class, body -> lq().getBillRealMobile(body));
        ROUTES.put(AuthQueryReqModel.class, body -> starFast().queryUserFuncStatus(body));
        ROUTES.put(PhoneBatchModifyReqModel.class, body -> lq().editBillReceiverPhone(body));
        ROUTES.put(StoreGoodsReqModel.class, body -> lq().editBillInfo(body));
        ROUTES.put(SmsSendReqModel.class, body -> lq().sendSmsNew(body));
        ROUTES.put(NeedRemindReqModel.class, body -> lq().getUrgeList(body));
        ROUTES.put(CertificateOCRIdCardReqModel.class, body -> starFast().getIdCardFrontInfo(body));
    }

    private final CompositeDisposable pending = new CompositeDisposable();

    static <S> S service(Class<S> type) {
        return ApiClient.getInstance().create(type);
    }

    static StarFastApi starFast() {
        return service(StarFastApi.class);
    }

    static LqApi lq() {
        return service(LqApi.class);
    }

    static RequestBody body(Object model) {
        return ApiClient.toBody(model);
    }

    /**
     * Sends the request and reports its result; the subscription is held until the answer or
     * {@link #cancelRequest()}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Disposable request(Observable<? extends BizResponse<?>> observable, Callbacks.ApiCallback<?> callback) {
        Callbacks.ApiCallback<Object> cb = (Callbacks.ApiCallback<Object>) callback;
        return ((Observable<BizResponse<Object>>) (Observable) observable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        cb.onSuccess(response.data);
                    } else {
                        cb.onFailure(new com.taldano.android.starfast.base.net.NetException(response.code, response.message));
                    }
                }, e -> cb.onFailure(NetUtil.toNetException(e)));
    }

    private void run(Observable<? extends BizResponse<?>> observable, Callbacks.ApiCallback<?> callback) {
        pending.add(request(observable, callback));
    }

    /**
     * Drops the answers of the requests still running, so no callback reaches a closed screen.
     */
    public void cancelRequest() {
        pending.clear();
    }

    /**
     * Sends a request model to the endpoint of its class.
     */
    public static void send(Object model, Callbacks.ApiCallback<?> callback) {
        Function<RequestBody, Observable<? extends BizResponse<?>>> route = ROUTES.get(model.getClass());
        if (route == null) {
            throw new IllegalArgumentException("no endpoint for " + model.getClass().getName());
        }
        request(route.apply(body(model)), callback);
    }

    public void execute(Object model, Callbacks.ApiCallback<?> callback) {
        Function<RequestBody, Observable<? extends BizResponse<?>>> route = ROUTES.get(model.getClass());
        if (route == null) {
            throw new IllegalArgumentException("no endpoint for " + model.getClass().getName());
        }
        run(route.apply(body(model)), callback);
    }

    /** The same, waiting at most timeoutSeconds for the answer. */
    public void execute(Object model, int timeoutSeconds, Callbacks.ApiCallback<?> callback) {
        Function<RequestBody, Observable<? extends BizResponse<?>>> route = ROUTES.get(model.getClass());
        if (route == null) {
            throw new IllegalArgumentException("no endpoint for " + model.getClass().getName());
        }
        run(route.apply(body(model)).timeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS), callback);
    }

    /** The same, sent from one of the caller's threads (from this one when executor is null). */
    public void execute(Object model, Callbacks.ApiCallback<?> callback, java.util.concurrent.Executor executor) {
        if (executor == null) {
            execute(model, callback);
        } else {
            executor.execute(() -> execute(model, callback));
        }
    }

    // ---- account, site and base-data sync

    public void getPublicKey(Callbacks.ApiCallback<PublickeyResModel> callback) {
        run(starFast().getRsaPublicKey(), callback);
    }

    public void login(Object model, Callbacks.ApiCallback<LoginResModel> callback) {
        run(starFast().loginUser(body(model)), callback);
    }

    public void wechatLogin(Object model, Callbacks.ApiCallback<LoginResModel> callback) {
        run(starFast().loginWithWechat(body(model)), callback);
    }

    public void getWechatBindStatus(Object model, Callbacks.ApiCallback<WechatBindStatusResModel> callback) {
        run(starFast().getWechatBindStatus(body(model)), callback);
    }

    public void siteLogin(Object model, Callbacks.ApiCallback<SiteLoginResModel> callback) {
        run(starFast().loginServiceSite(body(model)), callback);
    }

    public void sendSmsCaptcha(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().sendSmsCaptcha(body(model)), callback);
    }

    public void verifySmsCaptcha(Object model, Callbacks.ApiCallback<VerifySmsCodeResultResModel> callback) {
        run(starFast().validateSmsCaptcha(body(model)), callback);
    }

    public void addUserDeviceByCode(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().addUserDeviceByCode(body(model)), callback);
    }

    public void register(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().register(body(model)), callback);
    }

    public void resetPassword(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().resetPassword(body(model)), callback);
    }

    public void resetStaffPassword(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().resetStaffPassword(body(model)), callback);
    }

    public void changeMobilePhone(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().changeMobilePhone(body(model)), callback);
    }

    public void getUserInfo(Callbacks.ApiCallback<UserInfo> callback) {
        run(starFast().getCurrentUserInfo(), callback);
    }

    public void getSiteInfo(Object model, Callbacks.ApiCallback<SiteInfo> callback) {
        run(starFast().getServiceSiteInfo(body(model)), callback);
    }

    public void getServiceSiteInfo(Object model, Callbacks.ApiCallback<SiteInfo> callback) {
        getSiteInfo(model, callback);
    }

    public void getBindSite(Callbacks.ApiCallback<BindSiteResModel> callback) {
        run(starFast().getServiceSiteBindList(), callback);
    }

    public static void getBindSiteList(Callbacks.ApiCallback<BindSiteResModel> callback) {
        request(starFast().getServiceSiteBindList(), callback);
    }

    public void syncExpress(Object model, Callbacks.ApiCallback<SyncExpressResModel> callback) {
        run(lq().syncCompany(body(model)), callback);
    }

    public void getCodeRules(Callbacks.ApiCallback<List<CodeRuleResModel>> callback) {
        run(lq().syncPickCode(), callback);
    }

    public void getReturnTypes(Callbacks.ApiCallback<ReturnTypeResModel> callback) {
        run(lq().getRejectReasonsCodeAndName(), callback);
    }

    public void getProblemTypes(Callbacks.ApiCallback<List<ProblemTypeModel>> callback) {
        run(starFast().syncProblemTypes(), callback);
    }

    public void syncSysUsers(Object model, Callbacks.ApiCallback<CareSyncSysUserResModel> callback) {
        run(starFast().getLatestSysCustomerData(body(model)), callback);
    }

    public void syncCareSysUser(Object model, Callbacks.ApiCallback<CareSyncSysUserResModel> callback) {
        syncSysUsers(model, callback);
    }

    public void syncCustomers(Object model, Callbacks.ApiCallback<CareSyncCustomerResModel> callback) {
        run(starFast().getLatestCustomerData(body(model)), callback);
    }

    public void syncCareCustomer(Object model, Callbacks.ApiCallback<CareSyncCustomerResModel> callback) {
        syncCustomers(model, callback);
    }

    public void syncCustomerTags(Object model, Callbacks.ApiCallback<CareSyncCustomerTagResModel> callback) {
        run(starFast().getLatestCustomerTagData(body(model)), callback);
    }

    public void syncCareCustomerTag(Object model, Callbacks.ApiCallback<CareSyncCustomerTagResModel> callback) {
        syncCustomerTags(model, callback);
    }

    public void getTags(Callbacks.ApiCallback<List<Tag>> callback) {
        run(starFast().getTagList(), callback);
    }

    public void getCareTags(Callbacks.ApiCallback<List<Tag>> callback) {
        getTags(callback);
    }

    public void deleteCareTag(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().deleteTag(body(model)), callback);
    }

    public void syncCustomIntercepts(Object model, Callbacks.ApiCallback<SyncCusIntcptBillResModel> callback) {
        run(lq().syncGoods(body(model)), callback);
    }

    public void getInterceptTags(Callbacks.ApiCallback<List<InterceptTag>> callback) {
        run(lq().syncLabel(), callback);
    }

    public void saveCustomIntercept(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().saveGoods(body(model)), callback);
    }

    public void saveInterceptTag(Object model, Callbacks.ApiCallback<AddInterceptTagResModel> callback) {
        run(lq().saveLabel(body(model)), callback);
    }

    public void deleteInterceptTag(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().deleteLabel(body(model)), callback);
    }

    public void syncHomeFunctions(Object model, Callbacks.ApiCallback<List<HomeFunction>> callback) {
        run(lq().syncHomePage(body(model)), callback);
    }

    public void editHomeFunctions(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().editHomePage(body(model)), callback);
    }

    /**
     * The station's shelf names.
     */
    public void getSiteList(Callbacks.ApiCallback<List<String>> callback) {
        run(lq().getShelves(), callback);
    }

    public void loadShelves(Callbacks.ApiCallback<List<String>> callback) {
        getSiteList(callback);
    }

    /** Saves the station's shelf list; answers the list stored. */
    public void editShelves(Object model, Callbacks.ApiCallback<List<String>> callback) {
        run(lq().searchShelvesEdit(body(model)), callback);
    }

    /** The parcels waiting on a shelf, to move to another. */
    public void getWaitTakeByShelfName(Object model, Callbacks.ApiCallback<List<com.taldano.android.starfast.base.greendao.entity.BillTransfer>> callback) {
        run(lq().getWaitTakeByShelfName(body(model)), callback);
    }

    public void moveShelf(Object model, Callbacks.ApiCallback<List<PhonePickupResModel>> callback) {
        run(lq().moveShelf(body(model)), callback);
    }

    public void stockTaking(Object model, Callbacks.ApiCallback<com.taldano.android.starfast.model.response.InventoryBoundResModel> callback) {
        run(lq().stockTaking(body(model)), callback);
    }

    /**
     * The OCR image-upload config; its GET answer has no envelope.
     */
    @SuppressWarnings("unchecked")
    public void getOcrImgUploadConfig(Callbacks.ApiCallback<OCRImgUploadConfig> callback) {
        run(service(OcrUploadApi.class).getOcrUploadConfig(UrlConfig.getOcrImgUploadConfigUrl()).map(RequestExecutor::wrap), callback);
    }

    public void getVoiceSwitches(Callbacks.ApiCallback<List<VoiceSwitchModel>> callback) {
        run(lq().getPickupVoiceSwitch(), callback);
    }

    /**
     * The pickup-time reminder switch.
     */
    public void getReminderSwitch(Callbacks.ApiCallback<Boolean> callback) {
        run(lq().getPickupTimeQuerySwitch(), callback);
    }

    public void uploadStorageReminder(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().setStorageReminder(body(model)), callback);
    }

    public void updateStorageReminderInfo(Object model, Callbacks.ApiCallback<Object> callback) {
        uploadStorageReminder(model, callback);
    }

    public void getStorageReminderSetting(Callbacks.ApiCallback<StorageReminderSettingResModel> callback) {
        run(starFast().getStorageReminderSetting(), callback);
    }

    public void updateYTOSiteInfo(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().setYtoSiteInfo(body(model)), callback);
    }

    public void requestSplashData(Callbacks.ApiCallback<AppSplashResModel> callback) {
        run(service(AppConfigApi.class).getSplash(body(null)), callback);
    }

    // ---- home, main and site

    public void getAppNews(Callbacks.ApiCallback<List<AppNewsResModel>> callback) {
        run(service(AppConfigApi.class).getNews(), callback);
    }

    public void getAppPopup(Callbacks.ApiCallback<AppPopupResModel> callback) {
        run(service(AppConfigApi.class).getPopup(), callback);
    }

    public void getTodayOperate(Callbacks.ApiCallback<TodayOperateResModel> callback) {
        run(lq().getTodayOperateCounts(), callback);
    }

    public void getDispatchAndArrInfo(Callbacks.ApiCallback<DispatchAndArrInfoResModel> callback) {
        run(starFast().getDispatchAndArrInfo(), callback);
    }

    public void getPeerBusinessStatus(Callbacks.ApiCallback<List<PeerBusinessResModel>> callback) {
        run(lq().getPeerBusinessNew(), callback);
    }

    /**
     * The count of notices waiting to be sent.
     */
    public void getPendingCount(Callbacks.ApiCallback<Integer> callback) {
        run(lq().getWaitNoticeSwitch(), callback);
    }

    public void getAppointmentScanRate(Callbacks.ApiCallback<AppointmentScanRateResModel> callback) {
        run(lq().getAppointmentScanRate(), callback);
    }

    public static void getAppointmentScanRate(Object model, Callbacks.ApiCallback<AppointmentScanRateResModel> callback) {
        request(lq().getAppointmentScanRateBySsCode(body(model)), callback);
    }

    public void getAppointmentSavePopup(Callbacks.ApiCallback<AppointmentSavePopupResModel> callback) {
        run(lq().smsRepayRemind(), callback);
    }

    public void getAppointmentSave(Object model, Callbacks.ApiCallback<com.taldano.android.starfast.model.response.AppointmentSaveResModel> callback) {
        run(lq().smsRepayDisplay(body(model)), callback);
    }

    // ---- business statistics and pickup appointments

    public void getMonthOperateCounts(Object model, Callbacks.ApiCallback<List<MonthOperateResModel>> callback) {
        run(lq().getMonthOperateCounts(body(model)), callback);
    }

    public void getOperateCountsByExpress(Object model, Callbacks.ApiCallback<MonthOperateTotalResModel> callback) {
        run(lq().getOperateCountsByExpress(body(model)), callback);
    }

    public void getOperateCountsByDay(Object model, Callbacks.ApiCallback<MonthOperateTotalResModel> callback) {
        run(lq().getOperateCountsByDay(body(model)), callback);
    }

    public void getAppointmentList(Object model, Callbacks.ApiCallback<AppointmentListResModel> callback) {
        run(lq().getAppointmentList(body(model)), callback);
    }

    public void removeAppointment(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().removeAppointment(body(model)), callback);
    }

    public void getServiceSiteCheckInfo(Callbacks.ApiCallback<GetServiceSiteCheckInfoResModel> callback) {
        run(starFast().getServiceSiteCheckInfo(), callback);
    }

    public void readServiceSiteCheckInfo(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().readServiceSiteCheckInfo(body(model)), callback);
    }

    public void getKdjlInfo(Callbacks.ApiCallback<KDJLResModel> callback) {
        run(service(KdjlBoxApi.class).getKdjlBoxList(), callback);
    }

    public void getKdjlList(Callbacks.ApiCallback<KDJLResModel> callback) {
        getKdjlInfo(callback);
    }

    public void bindKdjl(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(KdjlBoxApi.class).bindKdjlBox(body(model)), callback);
    }

    public void uploadPhoneBook(Object model, Callbacks.ApiCallback<PhoneBookResModel> callback) {
        run(lq().getPhoneStatics(body(model)), callback);
    }

    public void uploadSecretPhoneSwitch(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().uploadEncryptPhoneStatus(body(model)), callback);
    }

    public void getVicuna(long timeStamp, Callbacks.ApiCallback<VicunaResModel> callback) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("timeStamp", timeStamp);
        run(lq().getVicuna(body(model)), callback);
    }

    /**
     * Location fixes; the answer has no envelope.
     */
    public void uploadLocation(List<?> records, Callbacks.ApiCallback<AmapRecordResModel> callback) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/json");
        run(service(LocationApi.class).uploadLocation(headers, body(records)).map(RequestExecutor::wrap), callback);
    }

    public void updateSiteInfo(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().updateServiceSiteInfo(body(model)), callback);
    }

    public void getAddressList(Object model, Callbacks.ApiCallback<List<AddressResModel>> callback) {
        run(lq().getAreaByCode(body(model)), callback);
    }

    public void sortServiceSites(Object model, Callbacks.ApiCallback<ServiceSiteSortResModel> callback) {
        run(starFast().sortServiceSites(body(model)), callback);
    }

    public void getCertificateStatus(Object stationEntryType, Callbacks.ApiCallback<CertificateStatusResModel> callback) {
        run(starFast().getCertificateStatus(), callback);
    }

    public void bindLifeStore(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().bindLifeStore(body(model)), callback);
    }

    // ---- staff of the site

    public void checkStaffMobile(Object model, Callbacks.ApiCallback<BindSubAccountVerifyResModel> callback) {
        run(starFast().checkStaffMobile(body(model)), callback);
    }

    public void addStaff(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().addStaff(body(model)), callback);
    }

    public void addNoPhoneStaff(Object model, Callbacks.ApiCallback<UserAddNoPhoneResModel> callback) {
        run(starFast().addNoPhoneStaff(body(model)), callback);
    }

    public void getStaffFuncList(Object model, Callbacks.ApiCallback<List<AuthListResModel>> callback) {
        run(starFast().getStaffFuncList(body(model)), callback);
    }

    public void setStaffFunc(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().setStaffFunc(body(model)), callback);
    }

    public void deleteStaff(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().deleteStaff(body(model)), callback);
    }

    public void getCertificateInfo(Callbacks.ApiCallback<CertificateDetailResModel> callback) {
        run(starFast().getCertificateInfo(), callback);
    }

    public void requestOss(Object model, Callbacks.ApiCallback<CertificateOssResModel> callback) {
        run(starFast().getCertificateUploadUrl(body(model)), callback);
    }

    public void submitCertificate(Object model, Callbacks.ApiCallback<CertificateSubmitResModel> callback) {
        run(starFast().submitCertificate(body(model)), callback);
    }

    /**
     * PUTs a file to an upload URL the server handed out; only the HTTP status counts.
     */
    public void uploadFile(String url, RequestBody requestBody, Callbacks.ApiCallback<Object> callback) {
        run(Observable.fromCallable(() -> {
            retrofit2.Response<ResponseBody> response = service(OcrUploadApi.class).putRequestBody(url, requestBody).execute();
            BizResponse<Object> result = new BizResponse<>();
            result.code = response.isSuccessful() ? 0 : response.code();
            result.message = response.message();
            return result;
        }), callback);
    }

    public void getInstructions(String key, Callbacks.ApiCallback<List<InstructionFirstModel>> callback) {
        run(starFast().getInstructionList(body(new InstructionSearchReq(key))), callback);
    }

    public void submitSuggestion(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().submitException(body(model)), callback);
    }

    public void getSignInRecords(Callbacks.ApiCallback<List<SignInResModel>> callback) {
        run(starFast().getSignHistory(), callback);
    }

    // ---- inbound

    public void getDefaultTemplate(Object model, Callbacks.ApiCallback<MessageTemplate> callback) {
        run(lq().getDefaultTemplate(body(model)), callback);
    }

    public void checkTemplateBatchExist(Object model, Callbacks.ApiCallback<TemplateBatchExistResModel> callback) {
        run(lq().checkTemplateBatchExist(body(model)), callback);
    }

    public void batchCheckTemplateExist(Object model, Callbacks.ApiCallback<TemplateBatchExistResModel> callback) {
        checkTemplateBatchExist(model, callback);
    }

    public void templateBatchExist(Object model, Callbacks.ApiCallback<TemplateBatchExistResModel> callback) {
        checkTemplateBatchExist(model, callback);
    }

    public void batchQueryReceiver(Object model, Callbacks.ApiCallback<List<BillReceiverResModel>> callback) {
        run(lq().batchBillReceiver(body(model)), callback);
    }

    public void getBillReceivers(Object model, Callbacks.ApiCallback<List<BillReceiverResModel>> callback) {
        run(lq().getBillInfoNew(body(model)), callback);
    }

    /**
     * scanMode tells the screen's flows apart (20: gun and site flows); the request is the same.
     */
    public void getBillReceivers(Object model, int scanMode, Callbacks.ApiCallback<List<BillReceiverResModel>> callback) {
        getBillReceivers(model, callback);
    }

    public void getGunReceiver(Object model, Callbacks.ApiCallback<BillReceiverResModel> callback) {
        run(lq().getBillReceiver(body(model)), callback);
    }

    /**
     * The receiver of a gun-scanned bill: with the gun's image at imagePath, the image goes up
     * with the request (lq/api/getYtks); without one, the bill alone is looked up.
     */
    public void getGunReceiver(Object model, String imagePath, Callbacks.ApiCallback<BillReceiverResModel> callback) {
        java.io.File image = imagePath == null ? null : new java.io.File(imagePath);
        if (image == null || !image.isFile()) {
            getGunReceiver(model, callback);
            return;
        }
        okhttp3.MultipartBody.Part file = okhttp3.MultipartBody.Part.createFormData("file", image.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), image));
        run(lq().uploadYtks(body(model), file), callback);
    }

    public void getReceiverName(Object model, Callbacks.ApiCallback<ReceiverNameResModel> callback) {
        run(lq().getReceiverNameInfo(body(model)), callback);
    }

    public void getReceiverLast4Info(Object model, Callbacks.ApiCallback<PossibleReceiverLast4ResModel> callback) {
        run(lq().getReceiverLast4Info(body(model)), callback);
    }

    public void checkNewCustomer(Object model, Callbacks.ApiCallback<NewCustomerResModel> callback) {
        run(lq().isNewCustomer(body(model)), callback);
    }

    public void checkGoodsNumberRepeat(Object model, Callbacks.ApiCallback<CodeRepeatBillInfoResp> callback) {
        run(lq().checkGoodsNumberRepeat(body(model)), callback);
    }

    public void getShelfCodeRepeatSwitch(Callbacks.ApiCallback<Integer> callback) {
        run(lq().getGoodsNumberRepeatSwitch(), callback);
    }

    public void setShelfCodeRepeatSwitch(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setGoodsNumberRepeatSwitch(body(model)), callback);
    }

    public void updateCodeRules(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().updateCodeRule(body(model)), callback);
    }

    public void storeGoods(Object model, Callbacks.ApiCallback<List<StoreGoodsResModel>> callback) {
        run(lq().storeGoodsNew(body(model)), callback);
    }

    public void createDaishou(Object model, Callbacks.ApiCallback<CreateDaishouResModel> callback) {
        run(starFast().batchCreateInstorageOrder(body(model)), callback);
    }

    /** The same request, sent from one of the caller's threads. */
    public void createDaishou(Object model, Callbacks.ApiCallback<CreateDaishouResModel> callback, java.util.concurrent.Executor executor) {
        executor.execute(() -> createDaishou(model, callback));
    }

    public void requestBillIntercept(Object model, Callbacks.ApiCallback<List<BillInterceptResModel>> callback) {
        run(service(BillApi.class).getBillProductInfos(body(model)), callback);
    }

    /**
     * The bills' intercepts, waiting at most timeoutSeconds (a few for one scanned bill, minutes
     * for an imported batch).
     */
    public void requestBillIntercept(Object model, int timeoutSeconds, Callbacks.ApiCallback<List<BillInterceptResModel>> callback) {
        run(service(BillApi.class).getBillProductInfos(body(model)).timeout(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS), callback);
    }

    public void submitCreateCustomer(Object model, Callbacks.ApiCallback<CreateCustomerResModel> callback) {
        run(starFast().addCustomer(body(model)), callback);
    }

    /**
     * The SMS balance.
     */
    public void queryLastMsgCount(Callbacks.ApiCallback<LastMsgCountModel> callback) {
        run(lq().getSendRemainder(), callback);
    }

    public static void getLastMsgCount(Callbacks.ApiCallback<LastMsgCountModel> callback) {
        request(lq().getSendRemainder(), callback);
    }

    /**
     * The notice switch of the account: 1 when notices may be sent.
     */
    public void queryAccountStatus(Callbacks.ApiCallback<Integer> callback) {
        run(lq().getMsgSwitchStatus(), callback);
    }

    public void queryTips(Callbacks.ApiCallback<YunhuSettingTipsModel> callback) {
        run(lq().getYunhuRemindPhone(), callback);
    }

    public void getSettingTips(Callbacks.ApiCallback<YunhuSettingTipsModel> callback) {
        queryTips(callback);
    }

    public void getYunhuSettingTips(Callbacks.ApiCallback<YunhuSettingTipsModel> callback) {
        queryTips(callback);
    }

    public void updateSettingTips(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setYunhuRemindPhone(body(model)), callback);
    }

    public void getQrderQrInfo(Callbacks.ApiCallback<QrderQrInfoResModel> callback) {
        run(lq().getSmallAppQrCodeUrl(), callback);
    }

    /**
     * The upload URL of a bill photo, unwrapped from the envelope.
     */
    public Observable<BillPhotoOssResModel> getOssUrl(Object model) {
        return lq().getPhotoUploadUrl(body(model)).compose(NetUtil.<BillPhotoOssResModel>bizTransformer());
    }

    /**
     * The upload URL of an outbound photo, in its envelope.
     */
    public Observable<BizResponse<BillPhotoOssResModel>> getBillPhotoOss(Object model) {
        return lq().getPhotoUploadUrl(body(model));
    }

    public Call<ResponseBody> uploadPhoto(String url, byte[] bytes) {
        return uploadToOss(url, bytes);
    }

    /**
     * The PUT of a photo's bytes to its upload URL.
     */
    public Call<ResponseBody> uploadToOss(String url, byte[] bytes) {
        return service(OcrUploadApi.class).putToUrl(url, RequestBody.create(MediaType.parse("image/jpeg"), bytes));
    }

    // ---- outbound, waybills and notices

    public void scanPickup(Object model, Callbacks.ApiCallback<PickupResModel> callback) {
        run(lq().optionalPickup(body(model)), callback);
    }

    public void selectPickup(Object model, Callbacks.ApiCallback<SelectPickupResModel> callback) {
        run(model instanceof PhotoSelectPickupReqModel ? lq().confirmPhotoPickup(body(model)) : lq().confirmPickup(body(model)), callback);
    }

    public void photoPickup(Object model, Callbacks.ApiCallback<PickupResModel> callback) {
        run(lq().photoPickup(body(model)), callback);
    }

    public void photoSelectPickup(Object model, Callbacks.ApiCallback<SelectPickupResModel> callback) {
        run(lq().confirmPhotoPickup(body(model)), callback);
    }

    public void batchPhotoPickup(Object model, Callbacks.ApiCallback<List<PickupResModel>> callback) {
        run(lq().batchPhotoPickupGoods(body(model)), callback);
    }

    public void pickupList(Object model, Callbacks.ApiCallback<List<PickupListResModel>> callback) {
        run(lq().pickupList(body(model)), callback);
    }

    public void pickupGoods(Object model, Callbacks.ApiCallback<List<PhonePickupResModel>> callback) {
        run(lq().pickupGoods(body(model)), callback);
    }

    public void submitBatchPickup(Object model, Callbacks.ApiCallback<List<PhonePickupResModel>> callback) {
        run(lq().batchPickupGoods(body(model)), callback);
    }

    public void returnPick(Object model, Callbacks.ApiCallback<ReturnPickResModel> callback) {
        run(lq().exceptionalOutStorage(body(model)), callback);
    }

    public void getBillInfo(Object model, Callbacks.ApiCallback<ReturnPickResModel.BillInfo> callback) {
        run(lq().signNotPickup(body(model)), callback);
    }

    public void queryWaybills(Object model, Callbacks.ApiCallback<List<WaybillListItemResModel>> callback) {
        run(lq().searchRemindByScanBill(body(model)), callback);
    }

    public void queryOverTimeWaybills(Object model, Callbacks.ApiCallback<List<WaybillListItemResModel>> callback) {
        run(lq().getTimeOverList(body(model)), callback);
    }

    public void getOverTimeRule(Callbacks.ApiCallback<GetOverTimeRuleResModel> callback) {
        run(lq().getOverTimeRule(), callback);
    }

    public static void getRemindRule(Callbacks.ApiCallback<GetRemindRuleResModel> callback) {
        request(lq().getUrgeRuleNew(), callback);
    }

    public void setRemindRule(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setHurryRuleNew(body(model)), callback);
    }

    public void setOverTimeRule(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setOverTimeRule(body(model)), callback);
    }

    public void queryAuth(Object model, Callbacks.ApiCallback<AuthQueryResModel> callback) {
        run(starFast().queryUserFuncStatus(body(model)), callback);
    }

    public void getWaybillList(Object model, Callbacks.ApiCallback<WaybillListResModel> callback) {
        run(lq().getGoodsList(body(model)), callback);
    }

    public void searchBills(Object model, Callbacks.ApiCallback<WaybillListResModel> callback) {
        run(lq().searchBill(body(model)), callback);
    }

    public void searchHistory(Object model, Callbacks.ApiCallback<List<WaybillListItemResModel>> callback) {
        run(lq().searchHistoryData(body(model)), callback);
    }

    public void getWaybillDetail(Object model, Callbacks.ApiCallback<WaybillDetailResModel> callback) {
        run(starFast().getWaybillDetail(body(model)), callback);
    }

    public void modifyPhoneBatch(Object model, Callbacks.ApiCallback<List<SmsSendResModel>> callback) {
        run(lq().editBillReceiverPhone(body(model)), callback);
    }

    public void resendFail(Object model, Callbacks.ApiCallback<List<SmsSendResModel>> callback) {
        run(lq().resendFailSms(body(model)), callback);
    }

    public void sendSms(Object model, Callbacks.ApiCallback<List<SmsSendResModel>> callback) {
        run(lq().sendSmsNew(body(model)), callback);
    }

    public void sendWaitNotify(Object model, Callbacks.ApiCallback<List<SmsSendResModel>> callback) {
        run(lq().sendWaitSms(body(model)), callback);
    }

    public void uploadCallInfo(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().uploadCallInfo(body(model)), callback);
    }

    public void getProblemDescriptions(Callbacks.ApiCallback<List<ProblemDesProblemModel>> callback) {
        run(starFast().getProblemDescribeTemplates(), callback);
    }

    public void getProblemTemplates(Callbacks.ApiCallback<List<ProblemDesProblemModel>> callback) {
        getProblemDescriptions(callback);
    }

    /**
     * Reports a problem parcel (its type and description) to the server. Its photo, where it has one, is first PUT to
     * the address the server gives for it (ProblemBill/ImageUploadGanerateOssUrl), and the bill names it (imgName).
     */
    public void uploadProblemBill(BillProblem problem, Callbacks.ApiCallback<Object> callback) {
        File photo = new File(problem.photoPath == null ? "" : problem.photoPath);
        run(!photo.isFile() ? starFast().uploadProblemBill(body(problem))
                : starFast().generateProblemImageUploadUrl(body(problem)).flatMap(address -> {
                    if (!address.isSuccess()) throw new ResponseException(address.code, address.message);
                    retrofit2.Response<ResponseBody> put = uploadToOss(address.data.url, FileUtils.readFile(photo)).execute();
                    if (!put.isSuccessful()) throw new ResponseException(put.code(), "图片上传失败");
                    problem.imgName = address.data.imgName;
                    return starFast().uploadProblemBill(body(problem));
                }), callback);
    }

    /** The problem parcels the site reported. */
    public void searchProblemBills(Callbacks.ApiCallback<ProblemBillSearchResModel> callback) {
        run(starFast().searchProblemBills(body(null)), callback);
    }

    /** The latest record of a reported problem parcel (its waybill number and company). */
    public void getLastProblemBillLog(BillProblem problem, Callbacks.ApiCallback<ProblemDetailResModel> callback) {
        run(starFast().getLastProblemBillLog(body(problem)), callback);
    }

    public void addProblemTemplate(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().addProblemDescribeTemplate(body(model)), callback);
    }

    public void editProblemTemplate(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().editProblemDescribeTemplate(body(model)), callback);
    }

    public static void getPackageList(Object model, Callbacks.ApiCallback<List<PackageListModel>> callback) {
        request(starFast().getAllPackages(body(model)), callback);
    }

    public static void getOrderHistory(Object model, Callbacks.ApiCallback<RechargeHistoryModel> callback) {
        request(starFast().getRechargeOrders(body(model)), callback);
    }

    public static void runOutAccount(Object model, Callbacks.ApiCallback<UserInfo.OpenService> callback) {
        request(lq().getArrearsShareAccount(body(model)), callback);
    }

    // ---- wallet and couriers

    public void getWalletStatus(Callbacks.ApiCallback<WalletStatusResp> callback) {
        run(starFast().getWalletStatus(), callback);
    }

    public void updateCourierOpenStatus(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().updateInstorageReceive(body(model)), callback);
    }

    public void getCourierServiceStatus(Callbacks.ApiCallback<CourierServiceStatusResModel> callback) {
        run(starFast().getInstorageReceiveStatus(), callback);
    }

    public void unbindNeighborUser(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().unbindNeighborUser(body(model)), callback);
    }

    public void loadCourierList(Object model, Callbacks.ApiCallback<CourierListResModel> callback) {
        run(starFast().getNeighborUserList(body(model)), callback);
    }

    public void loadInstorageTraceList(InstorageTraceListReqModel model, Callbacks.ApiCallback<InstorageTraceListResModel> callback) {
        run(starFast().getInstorageTraceList(model), callback);
    }

    public void loadTraceList(WalletTraceListReqModel model, Callbacks.ApiCallback<WalletTraceListResModel> callback) {
        run(starFast().getWalletTraceList(model), callback);
    }

    public void getWalletTraceList(WalletTraceListReqModel model, Callbacks.ApiCallback<WalletTraceListResModel> callback) {
        loadTraceList(model, callback);
    }

    public void fetchWithdrawRate(Callbacks.ApiCallback<WalletWithdrawRateResp> callback) {
        run(starFast().getWithdrawRate(), callback);
    }

    public void createOrder(Object model, Callbacks.ApiCallback<WalletCreateResp> callback) {
        run(starFast().createWalletOrder(body(model)), callback);
    }

    public void withdraw(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).withdraw(json(model)), callback);
    }

    public void getWalletInfo(Callbacks.ApiCallback<WalletInfoResp> callback) {
        run(service(WalletApi.class).fetchUserInfo(), callback);
    }

    public void registerWallet(Callbacks.ApiCallback<SetWalletStatusResp> callback) {
        run(starFast().registerWallet(), callback);
    }

    public void sendWalletSms(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).sendSms(json(model)), callback);
    }

    public void checkWalletSms(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).checkSms(json(model)), callback);
    }

    public void checkTransactionPwd(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).checkPassword(json(model)), callback);
    }

    public void updateTransactionPwd(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).updatePassword(json(model)), callback);
    }

    public void fetchAlipayAuthSign(Callbacks.ApiCallback<String> callback) {
        run(service(WalletApi.class).fetchAlipayAuthSign(), callback);
    }

    public void bindWeixin(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).bindWeixin(json(model)), callback);
    }

    public void bindAlipay(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).bindAlipay(json(model)), callback);
    }

    public void unbindPayment(Object model, Callbacks.ApiCallback<Object> callback) {
        run(service(WalletApi.class).unbindPayment(json(model)), callback);
    }

    // ---- notices, templates and their history (communication)

    public void getWaitNotifyList(Object model, Callbacks.ApiCallback<WaitNotifyListResModel> callback) {
        run(lq().searchWaitSendSms(body(model)), callback);
    }

    public void editWaitNotify(Object model, Callbacks.ApiCallback<List<WaybillListItemResModel>> callback) {
        run(lq().editWaitSendSmsNew(body(model)), callback);
    }

    public void getWaitSendTemplates(Object model, Callbacks.ApiCallback<WaitSendTemplateResModel> callback) {
        run(lq().getWaitSendTemplate(body(model)), callback);
    }

    public void getTemplateList(Object model, Callbacks.ApiCallback<List<MessageTemplate>> callback) {
        run(lq().getTemplateList(body(model)), callback);
    }

    public void editTemplate(Object model, Callbacks.ApiCallback<TemplateModifyResponse> callback) {
        run(lq().editTemplate(body(model)), callback);
    }

    public void setDefaultTemplate(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setDefaultTemplate(body(model)), callback);
    }

    public void getSmsRecord(Object model, Callbacks.ApiCallback<CommunHistoryResModel> callback) {
        run(lq().getSmsRecord(body(model)), callback);
    }

    public void getSmsRecordDetails(Object model, Callbacks.ApiCallback<CommunHistoryDetailResModel> callback) {
        run(lq().getSmsRecordDetails(body(model)), callback);
    }

    public void getNotifyFailList(Object model, Callbacks.ApiCallback<ResendFilterNewResModel> callback) {
        run(lq().getSmsNoticeFailListNew(body(model)), callback);
    }

    public void getSmsShareStatus(Callbacks.ApiCallback<CommunShareStatusModel> callback) {
        run(lq().getSmsShareStatus(), callback);
    }

    public void setSmsShareStatus(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setSmsShareStatus(body(model)), callback);
    }

    public void removeFailNotice(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().removeSmsFailNotice(body(model)), callback);
    }

    public void retryRecharge(Object model, Callbacks.ApiCallback<OrderStatusResponse> callback) {
        run(starFast().retryRecharge(body(model)), callback);
    }

    public void getSignature(Callbacks.ApiCallback<String> callback) {
        run(lq().getSignature(), callback);
    }

    public void setSignature(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setSignature(body(model)), callback);
    }

    // ---- my settings

    public void cooperateExpress(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().companyCooperate(body(model)), callback);
    }

    public void unCooperateExpress(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().unCooperate(body(model)), callback);
    }

    public void setVoiceSwitch(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setPickupVoiceSwitch(body(model)), callback);
    }

    public void getGuoGuoStatus(Callbacks.ApiCallback<Integer> callback) {
        run(lq().getGuoGuoStatus(), callback);
    }

    public void openPeerBusiness(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().openPeerBusiness(body(model)), callback);
    }

    public void closePeerBusiness(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().closePeerBusiness(body(model)), callback);
    }

    public void getPeerBusinessToGuoGuoStatus(Callbacks.ApiCallback<List<PeerBusinessToGuoGuoResModel>> callback) {
        run(lq().getPeerBusinessToGuoGuoStatus(), callback);
    }

    public void setPeerBusinessToGuoGuoStatus(Object model, Callbacks.ApiCallback<Object> callback) {
        run(lq().setPeerBusinessToGuoGuoStatus(body(model)), callback);
    }

    // ---- courier binding, staff, user and site profile, alliance, site inquiry

    public void getEmployeeInfoByKey(Object model, Callbacks.ApiCallback<DispatchAndArrInfoResModel> callback) {
        run(starFast().getEmployeeInfoByKey(body(model)), callback);
    }

    public void bindEmployee(Object model, Callbacks.ApiCallback<DispatchAndArrInfoResModel> callback) {
        run(starFast().bindAgencyDispArr(body(model)), callback);
    }

    public void unbindEmployee(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().unbindAgencyDispArr(body(model)), callback);
    }

    public void getCourierUserInfo(Object model, Callbacks.ApiCallback<com.taldano.android.starfast.model.response.GetBexrunnerUserInfoResModel> callback) {
        run(starFast().getCourierUserInfo(body(model)), callback);
    }

    public void getUnboundServiceSites(Callbacks.ApiCallback<List<com.taldano.android.starfast.model.response.UnBindServiceSiteResModel>> callback) {
        run(starFast().getUnboundServiceSiteList(), callback);
    }

    public void getBoundServiceSites(Object model, Callbacks.ApiCallback<List<com.taldano.android.starfast.model.response.UnBindServiceSiteResModel>> callback) {
        run(starFast().getBoundServiceSites(body(model)), callback);
    }

    public void batchBindCourier(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().batchBindCourier(body(model)), callback);
    }

    public void batchCancelCourierBind(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().batchCancelCourierBind(body(model)), callback);
    }

    public void getStaffList(Object model, Callbacks.ApiCallback<com.taldano.android.starfast.model.response.UserManageResModel> callback) {
        run(starFast().getStaffList(body(model)), callback);
    }

    public void getUserDevices(Callbacks.ApiCallback<com.taldano.android.starfast.model.response.UserDevicesResModel> callback) {
        run(starFast().getUserDevices(), callback);
    }

    public void removeUserDevice(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().removeUserDevice(body(model)), callback);
    }

    public void setUserCode(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().setUserCode(body(model)), callback);
    }

    public void editUserInfo(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().editUserInfo(body(model)), callback);
    }

    public void searchSites(Object model, Callbacks.ApiCallback<List<com.taldano.android.starfast.model.response.InquireSitesResModel>> callback) {
        run(starFast().searchSites(body(model)), callback);
    }

    public void getAllianceUsers(Callbacks.ApiCallback<List<com.taldano.android.starfast.model.response.AllianceUserResModel>> callback) {
        run(starFast().getAllianceUsers(), callback);
    }

    public void unboundAlliance(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().unboundAlliance(body(model)), callback);
    }

    public void setAllianceExpressCodes(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().setAllianceExpressCodes(body(model)), callback);
    }

    public void getAllianceQrCode(Object model, Callbacks.ApiCallback<com.taldano.android.starfast.model.response.AllianceQrResModel> callback) {
        run(starFast().getAllianceQrCode(body(model)), callback);
    }

    public void addCareTag(Object model, Callbacks.ApiCallback<com.taldano.android.starfast.model.response.customercare.CreateTagResModel> callback) {
        run(starFast().addTag(body(model)), callback);
    }

    public void editCareTag(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().editTag(body(model)), callback);
    }

    public void sortCareTags(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().sortTags(body(model)), callback);
    }

    public void editCustomerDetail(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().editCustomerDetail(body(model)), callback);
    }

    public void getLifeStoreInfo(Callbacks.ApiCallback<com.taldano.android.starfast.model.response.LQLifeInfoResModel> callback) {
        run(starFast().getLifeStoreInfo(), callback);
    }

    public void unbindLifeStore(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().unbindLifeStore(body(model)), callback);
    }

    public void registerServiceSite(Object model, Callbacks.ApiCallback<LoginResModel.LoginServiceSite> callback) {
        run(starFast().registerServiceSite(body(model)), callback);
    }

    public void registerServiceSiteByKey(Object model, Callbacks.ApiCallback<LoginResModel.LoginServiceSite> callback) {
        run(starFast().registerServiceSiteByKey(body(model)), callback);
    }

    public void bindServiceAccount(Object model, Callbacks.ApiCallback<Object> callback) {
        run(starFast().bindServiceAccount(body(model)), callback);
    }

    static String json(Object model) {
        try {
            return ApiClient.mapper().writeValueAsString(model);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * An answer without envelope, as a successful envelope.
     */
    static <T> BizResponse<T> wrap(T data) {
        BizResponse<T> response = new BizResponse<>();
        response.data = data;
        return response;
    }
}
