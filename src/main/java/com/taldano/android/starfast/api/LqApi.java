/*
 * Declares the Retrofit endpoints under lq/api that the app calls for waybill search and editing,
 * SMS notices and templates, pickup, shelves, intercept labels, statistics, partner companies and
 * assorted on/off switches. Every method is a POST whose result arrives as an RxJava Observable of
 * BizResponse carrying the typed payload, so callers unwrap the same envelope everywhere. Most
 * methods take a ready-built RequestBody that Retrofit sends unchanged; the no-argument ones post
 * an empty body, and uploadYtks alone sends multipart parts. Retrofit builds the implementation
 * from these annotations, and nothing is sent until an Observable is subscribed.
 */
package com.taldano.android.starfast.api;

import com.taldano.android.starfast.base.greendao.entity.BillTransfer;
import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.model.BizResponse;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.model.request.VoiceSwitchModel;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.response.AddressResModel;
import com.taldano.android.starfast.model.response.AppointmentListResModel;
import com.taldano.android.starfast.model.response.AppointmentSavePopupResModel;
import com.taldano.android.starfast.model.response.AppointmentSaveResModel;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.model.response.ArrangeScanItemResModel;
import com.taldano.android.starfast.model.response.BillPhotoOssResModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.BillStatusResModel;
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoResp;
import com.taldano.android.starfast.model.response.CodeRuleResModel;
import com.taldano.android.starfast.model.response.CommunHistoryDetailResModel;
import com.taldano.android.starfast.model.response.CommunHistoryResModel;
import com.taldano.android.starfast.model.response.CommunShareStatusModel;
import com.taldano.android.starfast.model.response.ConsumeDetailResModel;
import com.taldano.android.starfast.model.response.GetOverTimeRuleResModel;
import com.taldano.android.starfast.model.response.GetRemindRuleResModel;
import com.taldano.android.starfast.model.response.InventoryBoundResModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.LogisticsDetailsModel;
import com.taldano.android.starfast.model.response.MonthOperateResModel;
import com.taldano.android.starfast.model.response.MonthOperateTotalResModel;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.model.response.NotifyReturnSmsResModel;
import com.taldano.android.starfast.model.response.PeerBusinessErrorResModel;
import com.taldano.android.starfast.model.response.PeerBusinessResModel;
import com.taldano.android.starfast.model.response.PeerBusinessToGuoGuoResModel;
import com.taldano.android.starfast.model.response.PhoneBookResModel;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.model.response.PhoneRecordResModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.PickupListResModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.QrderQrInfoResModel;
import com.taldano.android.starfast.model.response.ResendFilterNewResModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.ReturnTypeResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.StoreGoodsResModel;
import com.taldano.android.starfast.model.response.SyncExpressResModel;
import com.taldano.android.starfast.model.response.SyncSensitiveWordResModel;
import com.taldano.android.starfast.model.response.TodayOperateResModel;
import com.taldano.android.starfast.model.response.WaitNotifyListResModel;
import com.taldano.android.starfast.model.response.WaitSendTemplateResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.model.response.WaybillOperateResModel;
import com.taldano.android.starfast.model.response.YhCustomTemplateResModel;
import com.taldano.android.starfast.model.response.customintercept.AddInterceptTagResModel;
import com.taldano.android.starfast.model.response.customintercept.SyncCusIntcptBillResModel;
import com.taldano.android.starfast.model.response.history.StatisticsResponse;
import com.taldano.android.starfast.model.response.instorage.PossibleReceiverLast4ResModel;
import com.taldano.android.starfast.model.response.instorage.ReceiverNameResModel;
import com.taldano.android.starfast.model.response.template.TemplateBatchExistResModel;
import com.taldano.android.starfast.model.response.template.TemplateModifyResponse;
import com.taldano.android.starfast.ui.communication.activity.model.KeyWord;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.communication.activity.template.TemplateCheckResModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * lq 相关api
 */

public interface LqApi {
    /**
     * Takes no arguments, so Retrofit posts an empty body and the caller has nothing to vary per
     * call. Its payload type, NotifyReturnSmsResModel, differs from the models returned by
     * smsRepayDisplay and smsRepayRemind, so each of these repay calls needs its own handling of
     * the result.
     */
    @POST("lq/api/checkRepayRecord")
    Observable<BizResponse<NotifyReturnSmsResModel>> checkRepayRecord();

    /**
     * Sends the caller's RequestBody unchanged, so its contents must match what the
     * remindSearchByScanBill endpoint expects; nothing here checks them. The Java name reorders
     * the words of the path, so search by the path string when tracing this call. The payload is a
     * bare list of WaybillListItemResModel, the same item type returned by searchHistoryData,
     * getTimeOverList, getUrgeList and editWaitSendSmsNew.
     */
    @POST("lq/api/remindSearchByScanBill")
    Observable<BizResponse<List<WaybillListItemResModel>>> searchRemindByScanBill(@Body RequestBody params);

    /**
     * Takes no body and returns a ReturnTypeResModel. Because a Retrofit Observable is cold, every
     * subscription issues a fresh POST and nothing in this interface caches the answer, so a
     * screen that needs it repeatedly should keep its own copy.
     */
    @POST("lq/api/rejectReasonsCodeAndName")
    Observable<BizResponse<ReturnTypeResModel>> getRejectReasonsCodeAndName();

    /**
     * Unlike searchHistoryData, which yields a plain list, this call and searchBill both yield a
     * WaybillListResModel, so code that swaps one of these endpoints for another must change how
     * it reads the payload. Any filter or paging fields travel inside the RequestBody the caller
     * builds.
     */
    @POST("lq/api/goodsList")
    Observable<BizResponse<WaybillListResModel>> getGoodsList(@Body RequestBody params);

    /** 获取取件码重复开关状态 */
    @POST("lq/api/getGoodsNumberRepeatSwitch")
    Observable<BizResponse<Integer>> getGoodsNumberRepeatSwitch();

    /**
     * 编辑快件信息
     */
    @POST("lq/api/billInfoEdit")
    Observable<BizResponse<BillStatusResModel>> editBillInfo(@Body RequestBody body);

    /**
     * 订单搜索接口
     */
    @POST("lq/api/billSearch")
    Observable<BizResponse<WaybillListResModel>> searchBill(@Body RequestBody body);

    /**
     * 校验快件是否在库
     */
    @POST("lq/api/checkBillInstorage")
    Observable<BizResponse<Boolean>> checkBillInstorage(@Body RequestBody params);

    /**
     * 获取订单轨迹
     */
    @POST("lq/api/getOrderTrace")
    Observable<BizResponse<LogisticsDetailsModel>> getOrderTrace(@Body RequestBody params);

    /**
     * 上传通话记录
     */
    @POST("lq/api/uploadCallInfo")
    Observable<BizResponse<Object>> uploadCallInfo(@Body RequestBody body);

    /**
     * 查看订单操作记录
     */
    @POST("lq/api/operateRecord")
    Observable<BizResponse<WaybillOperateResModel>> getOperateRecord(@Body RequestBody body);

    /**
     * 历史数据查询
     */
    @POST("lq/api/historyDataSearch")
    Observable<BizResponse<List<WaybillListItemResModel>>> searchHistoryData(@Body RequestBody body);

    /**
     * 按月统计操作量
     */
    @POST("lq/api/statistics/monthOperateCounts")
    Observable<BizResponse<List<MonthOperateResModel>>> getMonthOperateCounts(@Body RequestBody body);

    /**
     * 按天查询
     */
    @POST("lq/api/statistics/operateCountsByDay")
    Observable<BizResponse<MonthOperateTotalResModel>> getOperateCountsByDay(@Body RequestBody body);

    /**
     * 按快递公司查询
     */
    @POST("lq/api/statistics/operateCountsByExpress")
    Observable<BizResponse<MonthOperateTotalResModel>> getOperateCountsByExpress(@Body RequestBody body);

    /**
     * 获取模板
     */
    @POST("lq/api/getTemplateList")
    Observable<BizResponse<List<MessageTemplate>>> getTemplateList(@Body RequestBody body);

    //获取默认模版
    @POST("lq/api/getDefaultTemplate")
    Observable<BizResponse<MessageTemplate>> getDefaultTemplate(@Body RequestBody body);


    //修改手机号
    @POST("lq/api/billInfoReceiverPhoneEdit")
    Observable<BizResponse<List<SmsSendResModel>>> editBillReceiverPhone(@Body RequestBody body);


    //设置签名
    @POST("lq/api/setSignature")
    Observable<BizResponse<Object>> setSignature(@Body RequestBody params);

    //测试接口
    @POST("lq/api/yunhuTest")
    Observable<BizResponse<Object>> testYunhu(@Body RequestBody params);

    /**
     * 待发通知查询
     */
    @POST("lq/api/waitSendSmsSearch")
    Observable<BizResponse<WaitNotifyListResModel>> searchWaitSendSms(@Body RequestBody params);


    /*
     * 待发通知发送通知
     * */
    @POST("lq/api/sendWaitSms")
    Observable<BizResponse<List<SmsSendResModel>>> sendWaitSms(@Body RequestBody params);

    /*失败通知重发*/
    @POST("lq/api/reSendFailSms")
    Observable<BizResponse<List<SmsSendResModel>>> resendFailSms(@Body RequestBody params);

    // 模板排序
    @POST("lq/api/editTemplateSort")
    Observable<BizResponse<Object>> editTemplateSort(@Body RequestBody params);

    /**
     * Posts the given body and returns a TemplateBatchExistResModel; it sits among the template
     * endpoints editTemplateSort, editTemplate and sendSmsNew. A failed HTTP request reaches the
     * subscriber through onError rather than as a payload, so a caller that gates a send on this
     * check must decide what to do when the check itself fails.
     */
    @POST("lq/api/isExistTemplateBatch")
    Observable<BizResponse<TemplateBatchExistResModel>> checkTemplateBatchExist(@Body RequestBody params);


    //发送通知
    @POST("lq/api/sendSmsNew")
    Observable<BizResponse<List<SmsSendResModel>>> sendSmsNew(@Body RequestBody params);

    /**
     * 获取是否共享欠费账号
     */
    @POST("lq/api/getArrearsShareAccount")
    Observable<BizResponse<UserInfo.OpenService>> getArrearsShareAccount(@Body RequestBody requestBody);

    //获取敏感词
    @POST("lq/api/getSensitiveWords")
    Observable<BizResponse<SyncSensitiveWordResModel>> getSensitiveWords(@Body RequestBody requestBody);

    //编辑模板
    @POST("lq/api/editTemplate")
    Observable<BizResponse<TemplateModifyResponse>> editTemplate(@Body RequestBody params);

    /**
     * 获取架子列表
     */
    @POST("lq/api/shelves")
    Observable<BizResponse<List<String>>> getShelves();

    /**
     * The path is nested one level deeper, under area/, and like every path here it has no leading
     * slash, so Retrofit resolves it relative to the full base URL rather than the host root. The
     * result is a list of AddressResModel for whatever code the RequestBody carries.
     */
    @POST("lq/api/area/getAreaByCode")
    Observable<BizResponse<List<AddressResModel>>> getAreaByCode(@Body RequestBody body);

    /**
     * 上传ytks
     */
    @Multipart
    @POST("lq/api/getYtks")
    Observable<BizResponse<BillReceiverResModel>> uploadYtks(@Part("otherParam") RequestBody otherParam, @Part MultipartBody.Part file);

    /**
     * 查看服务站设置的首页列表
     * @return 获取服务站设置的首页列表
     */
    @POST("lq/api/syncHomePage")
    Observable<BizResponse<List<HomeFunction>>> syncHomePage(@Body RequestBody body);

    /**
     * 修改首页设置
     */
    @POST("lq/api/editHomePage")
    Observable<BizResponse<Object>> editHomePage(@Body RequestBody body);
    /**
     * 整理待发通知
     */
    @POST("lq/api/arrangeWaitSend")
    Observable<BizResponse<List<ArrangeScanItemResModel>>> arrangeWaitSend(@Body RequestBody body);

    /**
     * Belongs with searchWaitSendSms, sendWaitSms, arrangeWaitSend and getWaitSendTemplate; the
     * Java name matches the path exactly, including the New suffix. It returns a list of
     * WaybillListItemResModel rather than Object, so the reply carries item data the caller can
     * read.
     */
    @POST("lq/api/editWaitSendSmsNew")
    Observable<BizResponse<List<WaybillListItemResModel>>> editWaitSendSmsNew(@Body RequestBody body);

    /**
     * The Java name does not match the path, which is waitSendTemplateGetNew; only the annotation
     * string reaches the server, so renaming the method is harmless but editing the string changes
     * the endpoint called. The payload is a single WaitSendTemplateResModel.
     */
    @POST("lq/api/waitSendTemplateGetNew")
    Observable<BizResponse<WaitSendTemplateResModel>> getWaitSendTemplate(@Body RequestBody body);

    /**
     * Returns BizResponse of Object, so the payload has no declared shape and callers can rely
     * only on the envelope, not on typed fields. The matching read is getSmsShareStatus, which
     * takes no body and returns CommunShareStatusModel.
     */
    @POST("lq/api/setSmsShareStatus")
    Observable<BizResponse<Object>> setSmsShareStatus(@Body RequestBody body);

    /**
     * 获取当前账号的累计消费记录
     */
    @POST("lq/api/TraceStatistics")
    Observable<BizResponse<ConsumeDetailResModel>> getTraceStatistics(@Body RequestBody body);

    /**
     * 云呼专属提醒设置
     */
    @POST("lq/api/serviceSite/setYunhuRemindPhone")
    Observable<BizResponse<Object>> setYunhuRemindPhone(@Body RequestBody body);

    /**
     * 取件码自定义标题设置
     */
    @POST("lq/api/serviceSite/setAdTitle")
    Observable<BizResponse<Object>> setAdTitle(@Body RequestBody body);

    /**
     * 获取预约列表
     */
    @POST("lq/api/getAppointmentList")
    Observable<BizResponse<AppointmentListResModel>> getAppointmentList(@Body RequestBody body);

    /**
     * 删除预约
     */
    @POST("lq/api/removeAppointment")
    Observable<BizResponse<Object>> removeAppointment(@Body RequestBody body);

    /**
     * 获取预约件扫描率
     */
    @POST("lq/api/getAppointmentScanRateBySsCode")
    Observable<BizResponse<AppointmentScanRateResModel>> getAppointmentScanRateBySsCode(@Body RequestBody body);

    /**
     * 还款短信展示
     */
    @POST("lq/api/smsRepayDisplay")
    Observable<BizResponse<AppointmentSaveResModel>> smsRepayDisplay(@Body RequestBody body);

    /**
     * 异常出库
     */
    @POST("lq/api/exceptionalOutStorage")
    Observable<BizResponse<ReturnPickResModel>> exceptionalOutStorage(@Body RequestBody body);

    /**
     * 标记未领取
     */
    @POST("lq/api/signNotPickup")
    Observable<BizResponse<ReturnPickResModel.BillInfo>> signNotPickup(@Body RequestBody body);

    /**
     * 设置取件码重复开关
     */
    @POST("lq/api/setGoodsNumberRepeatSwitch")
    Observable<BizResponse<Object>> setGoodsNumberRepeatSwitch(@Body RequestBody body);

    /**
     * 查询有相同取件码的快件信息
     */
    @POST("lq/api/checkGoodsNumberRepeat")
    Observable<BizResponse<CodeRepeatBillInfoResp>> checkGoodsNumberRepeat(@Body RequestBody body);

    /**
     * 设置默认模板
     */
    @POST("lq/api/setDefaultTemplate")
    Observable<BizResponse<Object>> setDefaultTemplate(@Body RequestBody body);

    /**
     * 开通同领取件码业务
     */
    @POST("lq/api/openPeerBusiness")
    Observable<BizResponse<Object>> openPeerBusiness(@Body RequestBody body);

    /**
     * 关闭同领取件码业务
     */
    @POST("lq/api/closePeerBusiness")
    Observable<BizResponse<Object>> closePeerBusiness(@Body RequestBody body);

    /** 设置消息推送开关 */
    @POST("lq/api/setMsgSwitchStatus")
    Observable<BizResponse<Object>> setMsgSwitchStatus(@Body RequestBody body);

    /**
     * 打开/关闭 同领取件码 信息推送 国国
     */
    @POST("lq/api/setPeerBusinessToGuoGuoStatus")
    Observable<BizResponse<Object>> setPeerBusinessToGuoGuoStatus(@Body RequestBody body);

    /**
     * 获取手机号统计列表
     */
    @POST("lq/api/statistics/phoneStatics")
    Observable<BizResponse<PhoneBookResModel>> getPhoneStatics(@Body RequestBody body);

    /**
     * 设置手机号备注
     */
    @POST("lq/api/statistics/setRemark")
    Observable<BizResponse<Object>> setRemark(@Body RequestBody body);

    /**
     * 获取手机号对应领件、录件信息
     */
    @POST("lq/api/statistics/getPhoneRecord")
    Observable<BizResponse<PhoneRecordResModel>> getPhoneRecord(@Body RequestBody body);

    /**
     * 设置超时待取规则
     */
    @POST("lq/api/rule/setOverTimeRule")
    Observable<BizResponse<Object>> setOverTimeRule(@Body RequestBody body);

    /**
     * 获取时效超时列表
     */
    @POST("lq/api/rule/getTimeOverList")
    Observable<BizResponse<List<WaybillListItemResModel>>> getTimeOverList(@Body RequestBody body);

    /**
     * Posts under rule/ alongside getTimeOverList; both return a bare list of
     * WaybillListItemResModel. The related rule calls are setHurryRuleNew and getUrgeRuleNew; the
     * setter says hurry while this path and the getter say urge, so search for both words when
     * tracing this feature.
     */
    @POST("lq/api/rule/getUrgeList")
    Observable<BizResponse<List<WaybillListItemResModel>>> getUrgeList(@Body RequestBody body);

    /**
     * 设置催领通知规则
     */
    @POST("lq/api/rule/setHurryRuleNew")
    Observable<BizResponse<Object>> setHurryRuleNew(@Body RequestBody body);

    /**
     * 按架子获取待领取信息
     */
    @POST("lq/api/getWaitTakeByShelfName")
    Observable<BizResponse<List<BillTransfer>>> getWaitTakeByShelfName(@Body RequestBody body);

    /**
     * 转移件
     */
    @POST("lq/api/moveShelf")
    Observable<BizResponse<List<PhonePickupResModel>>> moveShelf(@Body RequestBody body);

    /**
     * 取件码规则设置
     */
    @POST("lq/api/serviceSite/updateCodeRule")
    Observable<BizResponse<Object>> updateCodeRule(@Body RequestBody body);

    /**
     * 修改服务站云呼联系方式
     */
    @POST("lq/api/editYunhu")
    Observable<BizResponse<Object>> editYunhu(@Body RequestBody body);

    /**
     * 添加拦截标签
     */
    @POST("lq/api/intercept/saveLabel")
    Observable<BizResponse<AddInterceptTagResModel>> saveLabel(@Body RequestBody body);

    /**
     * 拦截标签删除
     */
    @POST("lq/api/intercept/deleteLabel")
    Observable<BizResponse<Object>> deleteLabel(@Body RequestBody body);

    /**
     * 标签-订单关系同步/获取标签-订单信息列表
     */
    @POST("lq/api/intercept/syncGoods")
    Observable<BizResponse<SyncCusIntcptBillResModel>> syncGoods(@Body RequestBody body);

    /**
     * 订单添加拦截标签
     */
    @POST("lq/api/intercept/saveGoods")
    Observable<BizResponse<Object>> saveGoods(@Body RequestBody body);

    /**
     * 标签-快件关系对应取消
     */
    @POST("lq/api/intercept/deleteGoods")
    Observable<BizResponse<Object>> deleteGoods(@Body RequestBody body);


    /**
     * 获取通知短信历史记录列表
     */
    @POST("lq/api/getSmsRecord")
    Observable<BizResponse<CommunHistoryResModel>> getSmsRecord(@Body RequestBody body);


    /**
     * 获取通知短信历史记录详情
     */
    @POST("lq/api/getSmsRecordDetails")
    Observable<BizResponse<CommunHistoryDetailResModel>> getSmsRecordDetails(@Body RequestBody body);

    /**
     * 获取通知失败列表
     */
    @POST("lq/api/getSmsNoticeFailListNew")
    Observable<BizResponse<ResendFilterNewResModel>> getSmsNoticeFailListNew(@Body RequestBody body);

    /**
     * 删除失败通知
     */
    @POST("lq/api/removeSmsFailNotice")
    Observable<BizResponse<Object>> removeSmsFailNotice(@Body RequestBody body);

    /**
     * 盘点
     */
    @POST("lq/api/stockTaking")
    Observable<BizResponse<InventoryBoundResModel>> stockTaking(@Body RequestBody body);

    /** 获取待发通知开关状态 */
    @POST("lq/api/getWaitNoticeSwitch")
    Observable<BizResponse<Integer>> getWaitNoticeSwitch();

    /**
     * 编辑架子 获取架子列表
     */
    @POST("lq/api/shelvesEdit")
    Observable<BizResponse<List<String>>> searchShelvesEdit(@Body RequestBody body);

    /** 获取快件待领取语音开关状态 */
    @POST("lq/api/pickupVoiceSwitchGet")
    Observable<BizResponse<List<VoiceSwitchModel>>> getPickupVoiceSwitch();

    /**
     * 同步合作公司
     */
    @POST("lq/api/cooperate/syncCompany")
    Observable<BizResponse<SyncExpressResModel>> syncCompany(@Body RequestBody body);

    /**  获取领件时间查询开关状态 */
    @POST("lq/api/pickupTimeQuerySwitch")
    Observable<BizResponse<Boolean>> getPickupTimeQuerySwitch();

    /**
     * 增加合作公司
     */
    @POST("lq/api/cooperate/companyCooperate")
    Observable<BizResponse<Object>> companyCooperate(@Body RequestBody body);

    /**
     * 今日操作量统计
     */
    @POST("lq/api/statistics/todayOperateCounts")
    Observable<BizResponse<TodayOperateResModel>> getTodayOperateCounts();

    /**
     * 取消合作公司
     */
    @POST("lq/api/cooperate/unCooperate")
    Observable<BizResponse<Object>> unCooperate(@Body RequestBody body);

    /**
     * 获取今日短信数量
     */
    @POST("lq/api/todayMessageCounts")
    Observable<BizResponse<StatisticsResponse>> getTodayMessageCounts();

    /**
     * 合作公司排序
     */
    @POST("lq/api/cooperate/sortCooperateCompany")
    Observable<BizResponse<Object>> sortCooperateCompany(@Body RequestBody body);


    /**
     * 获取签名
     */
    @POST("lq/api/getSignature")
    Observable<BizResponse<String>> getSignature();

    /**
     * Returns one BillReceiverResModel for the posted body, while batchBillReceiver and
     * getBillInfoNew return lists of the same model and uploadYtks returns it from a multipart
     * upload. Four endpoints thus share one result type, and a change to that model affects all of
     * them.
     */
    @POST("lq/api/billReceiver")
    Observable<BizResponse<BillReceiverResModel>> getBillReceiver(@Body RequestBody body);


    /**
     * 获取消息剩余条数
     */
    @POST("lq/api/getSendRemainder")
    Observable<BizResponse<LastMsgCountModel>> getSendRemainder();

    /**
     * List form of getBillReceiver, with a List of BillReceiverResModel as payload. Nothing here
     * ties list positions to request entries, so match results by their own fields rather than by
     * index.
     */
    @POST("lq/api/batchBillReceiver")
    Observable<BizResponse<List<BillReceiverResModel>>> batchBillReceiver(@Body RequestBody body);

    /** 后台模板检测开关 */
    @POST("lq/api/checkTemplate")
    Observable<BizResponse<TemplateCheckResModel>> checkTemplate();

    /** 是否新客户 */
    @POST("lq/api/isNewCustomer")
    Observable<BizResponse<NewCustomerResModel>> isNewCustomer(@Body RequestBody body);

    /** 获取模板关键字 */
    @POST("lq/api/getTemplateKeywords")
    Observable<BizResponse<List<KeyWord>>> getTemplateKeywords();

    /** 设置快件待领取语音开关状态 */
    @POST("lq/api/pickupVoiceSwitchSet")
    Observable<BizResponse<Object>> setPickupVoiceSwitch(@Body RequestBody body);

    /** 查询是否开通国国 */
    @POST("lq/api/getGuoGuoStatus")
    Observable<BizResponse<Integer>> getGuoGuoStatus();

    /**
     * The path is all lower-case syncri while the Java name is syncRi; the annotation string is
     * what goes on the wire. The payload is declared as a plain String.
     */
    @POST("lq/api/syncri")
    Observable<BizResponse<String>> syncRi(@Body RequestBody body);

    /** 获取消息推送开关状态 */
    @POST("lq/api/getMsgSwitchStatus")
    Observable<BizResponse<Integer>> getMsgSwitchStatus();

    /**
     * Posts a body and returns a list of BillReceiverResModel, the same model getBillReceiver
     * returns singly; the New suffix is part of the path, so it must stay in the string.
     */
    @POST("lq/api/getBillInfoNew")
    Observable<BizResponse<List<BillReceiverResModel>>> getBillInfoNew(@Body RequestBody body);

    /**
     * 助手获取同领取件码 代领业务是否开启了国国推送
     */
    @POST("lq/api/getPeerBusinessToGuoGuoStatus")
    Observable<BizResponse<List<PeerBusinessToGuoGuoResModel>>> getPeerBusinessToGuoGuoStatus();

    /**
     * 查看代领件列表
     */
    @POST("lq/api/storeGoodsNew")
    Observable<BizResponse<List<StoreGoodsResModel>>> storeGoodsNew(@Body RequestBody body);

    /**
     * 获取国国  同领取件码错误信息
     */
    @POST("lq/api/getPeerBusinessErrorMsg")
    Observable<BizResponse<List<PeerBusinessErrorResModel>>> getPeerBusinessErrorMsg();

    /**
     * 提交最后入库4位后获取数据
     */
    @POST("lq/api/getInfo1")
    Observable<BizResponse<PossibleReceiverLast4ResModel>> getReceiverLast4Info(@Body RequestBody body);

    /**获取同领取件码 代领业务开关*/
    @POST("lq/api/getPeerBusinessNew")
    Observable<BizResponse<List<PeerBusinessResModel>>> getPeerBusinessNew();

    /**
     * Posts the given body to uploadEncryptPhoneStatus; the reply type is Object, so only success
     * or failure of the envelope is meaningful to the caller. getBillRealMobile is the nearby call
     * that returns a PhoneSingleGetResModel.
     */
    @POST("lq/api/uploadEncryptPhoneStatus")
    Observable<BizResponse<Object>> uploadEncryptPhoneStatus(@Body RequestBody params);

    //获取备注列表
    @POST("lq/api/statistics/getRemarkList")
    Observable<BizResponse<List<String>>> getRemarkList();

    //隐私手机号查看
    @POST("lq/api/getBillRealMobile")
    Observable<BizResponse<PhoneSingleGetResModel>> getBillRealMobile(@Body RequestBody body);

    //获取超时待取规则
    @POST("lq/api/rule/getOverTimeRule")
    Observable<BizResponse<GetOverTimeRuleResModel>> getOverTimeRule();

    //获取收件人姓名信息
    @POST("lq/api/getInfo2")
    Observable<BizResponse<ReceiverNameResModel>> getReceiverNameInfo(@Body RequestBody body);

    //获取最新催领规则内容
    @POST("lq/api/rule/getUrgeRuleNew")
    Observable<BizResponse<GetRemindRuleResModel>> getUrgeRuleNew();


    //获取可选择取件的快件
    @POST("lq/api/optionalPickup")
    Observable<BizResponse<PickupResModel>> optionalPickup(@Body RequestBody body);

    /**
     * 获取服务站取件码格式
     */
    @POST("lq/api/serviceSite/syncPickCode")
    Observable<BizResponse<List<CodeRuleResModel>>> syncPickCode();

    //确认取件
    @POST("lq/api/confirmPickup")
    Observable<BizResponse<SelectPickupResModel>> confirmPickup(@Body RequestBody body);

    //获取云呼支持公司、设置
    @POST("lq/api/listyunhu")
    Observable<BizResponse<List<YhCustomTemplateResModel>>> listYunhu();

    //取件清单-查看本次取件记录
    @POST("lq/api/pickupList")
    Observable<BizResponse<List<PickupListResModel>>> pickupList(@Body RequestBody body);

    //同步已有拦截标签设置
    @POST("lq/api/intercept/syncLabel")
    Observable<BizResponse<List<InterceptTag>>> syncLabel();

    //取件
    @POST("lq/api/pickupGoods")
    Observable<BizResponse<List<PhonePickupResModel>>> pickupGoods(@Body RequestBody body);

    //获取短信分享状态
    @POST("lq/api/getSmsShareStatus")
    Observable<BizResponse<CommunShareStatusModel>> getSmsShareStatus();

    //批量取件
    @POST("lq/api/batchPickupGoods")
    Observable<BizResponse<List<PhonePickupResModel>>> batchPickupGoods(@Body RequestBody body);

    // 获取云呼专属提醒设置
    @POST("lq/api/serviceSite/getYunhuRemindPhone")
    Observable<BizResponse<YunhuSettingTipsModel>> getYunhuRemindPhone();

    //拍照取件
    @POST("lq/api/photoPickup")
    Observable<BizResponse<PickupResModel>> photoPickup(@Body RequestBody body);

    //获取小程序二维码地址
    @POST("lq/api/serviceSite/getSmallAppQrCodeUrl")
    Observable<BizResponse<QrderQrInfoResModel>> getSmallAppQrCodeUrl();

    //确认拍照取件
    @POST("lq/api/confirmPhotoPickup")
    Observable<BizResponse<SelectPickupResModel>> confirmPhotoPickup(@Body RequestBody body);

    /**
     * Takes no body, unlike getAppointmentScanRateBySsCode, which posts a RequestBody; both return
     * AppointmentScanRateResModel, so code can switch between them without changing how it reads
     * the result.
     */
    @POST("lq/api/getAppointmentScanRate")
    Observable<BizResponse<AppointmentScanRateResModel>> getAppointmentScanRate();

    //批量拍照取件
    @POST("lq/api/batchPhotoPickupGoods")
    Observable<BizResponse<List<PickupResModel>>> batchPhotoPickupGoods(@Body RequestBody body);

    //还款短信提醒
    @POST("lq/api/smsRepayRemind")
    Observable<BizResponse<AppointmentSavePopupResModel>> smsRepayRemind();

    //获取拍照上传的地址
    @POST("lq/api/getPhotoUploadUrl")
    Observable<BizResponse<BillPhotoOssResModel>> getPhotoUploadUrl(@Body RequestBody body);

    //收件人常用信息（按时间戳增量）
    @POST("lq/api/getVicuna")
    Observable<BizResponse<com.taldano.android.starfast.model.response.VicunaResModel>> getVicuna(@Body RequestBody body);
}
