/*
 * Drives the pending-inbound list screen. It tags the locally stored waybills with sorted tags and
 * intercept entries, then builds filter labels and filtered lists from them. Before submitting, it
 * checks the message balance, then splits the chosen waybills into batches of at most 50. A bill
 * with a courierId and shouldDivide goes to createDaishou first, and only the bills that call
 * accepts go on to the storeGoods request; every other bill goes straight to storeGoods. Each
 * batch callback updates the stored waybill and the shared success and fail counters.
 * onBatchFinished reports the totals once the finished-batch count reaches totalBatchCount, which
 * dispatchInBound sets before any batch starts.
 */
package com.taldano.android.starfast.ui.inbound.list;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.api.ApiClient;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.Courier;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.BillInterceptHelper;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.greendao.helper.CourierDao2;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.request.BeforeCallInfoModel;
import com.taldano.android.starfast.model.request.InBoundReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.request.instorage.CreateDaishouReqItem;
import com.taldano.android.starfast.model.request.instorage.CreateDaishouReqModel;
import com.taldano.android.starfast.model.request.template.TemplateBatchExistReqModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.StoreGoodsResModel;
import com.taldano.android.starfast.model.response.instorage.CreateDaishouResItem;
import com.taldano.android.starfast.model.response.instorage.CreateDaishouResModel;
import com.taldano.android.starfast.model.response.template.TemplateBatchExistResModel;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.inbound.BillPhotoUploader;
import com.taldano.android.starfast.ui.inbound.list.contract.InBoundListContract;
import com.taldano.android.starfast.ui.inbound.list.contract.InBoundListView;
import com.taldano.android.starfast.util.ShelfUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class InBoundListPresenter extends BillInterceptPresenter<InBoundListView>
        implements InBoundListContract {
    /**
     * 批量异步执行，每个批次的数量
     */
    private final int batchSize = 50;
    /**
     * 先代收线程池
     */
    private ExecutorService courierExecutor;
    /**
     * 直接入库线程池
     */
    private ExecutorService directExecutor;
    /**
     * 入库成功数量
     */
    private int successCount;
    /**
     * 入库失败数量
     */
    private int failCount;
    /**
     * 已经完成的批次个数
     */
    private AtomicInteger finishedBatches = new AtomicInteger(0);
    /**
     * 总共有多少个批次
     */
    private int totalBatchCount;
    /**
     * 选择的通知类型
     */
    private String selectedType;
    /**
     * 消息模板信息
     */
    private List<InBoundReqModel.StoreGoodsTemplate> templates;

    /**
     * Set on each submitInBound call and copied unchanged into every store-goods request that
     * submitDirectBatch builds afterwards.
     */
    private Integer sendSms;
    /**
     * 上次入库请求返回的错误消息
     */
    private String lastErrorMsg;

    /**
     * Reset to 0 at the start of each dispatch. It is set together with lastErrorMsg only when a
     * failed store-goods call returns a code listed in StatusHelper.STATUS_CODES_A, so a later
     * batch can overwrite an earlier batch's value.
     */
    private int lastErrorCode;

    /**
     * courierExecutor is handed to the createDaishou call as the executor for its callback, and
     * directExecutor runs requestInBound. Each is a fixed pool of two threads, so at most two
     * requests of each kind are handled at once.
     */
    public InBoundListPresenter(InBoundListView view) {
        super(view);
        courierExecutor = Executors.newFixedThreadPool(2);
        directExecutor = Executors.newFixedThreadPool(2);
    }

    /**
     * Shuts down both pools so no further batch work is accepted, and disposes the photo-existence
     * subscription last created by saveBill.
     */
    @Override
    public void destroy() {
        super.destroy();
        directExecutor.shutdown();
        courierExecutor.shutdown();
        WayBillDao.cleanUp();
        if (photoUploadDisposable != null) {
            photoUploadDisposable.dispose();
        }
    }

    @Override
    public void checkAccountStatus() {
        // The view gets false only when the query succeeds with a status other than 1; a failed
        // query reports true.
        requestExecutor.queryAccountStatus(new ApiClient.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer accountStatus) {
                if (accountStatus == 1) {
                    getView().onAccountStatus(true);
                } else {
                    getView().onAccountStatus(false);
                }
            }

            @Override
            public void onFail(NetException e) {
                getView().onAccountStatus(true);
            }
        });
    }

    /**
     * 查询入库信息在本地是否存在
     *
     * @param expressCode 快递公司code
     * @param billCode    运单号
     * @return 入库信息
     */
    @Override
    public WayBill findWayBill(String expressCode, String billCode) {
        return WayBillDao.query(expressCode, billCode);
    }

    /**
     * 过滤数据源
     *
     * @param filterType 条件类型
     */
    @Override
    public void filterWayBills(String filterType) {
        // The loading dialog is dismissed in the finally block, so it closes on success and on any
        // exception, and the exception message goes to the view.
        LoadingDialog.show(getView().getViewContext(), "正在获取待入库列表数据...");
        try {
            WayBillDao.cleanUp();
            List<WayBill> sources = WayBillDao.queryAll();
            List<WayBill> destList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(sources)) {
                for (WayBill waybill : sources) {
                    // Tags are re-queried on every call and then sorted with Tag.TagComparator; a
                    // null result becomes an empty list so the filter checks below can iterate it.
                    waybill.tags = queryTags(waybill.receiverName, resolvePhone(waybill.receiverPhone, waybill.customerId), waybill.hasFullPhone);
                    if (waybill.tags == null) {
                        waybill.tags = new ArrayList<>();
                    }
                    Collections.sort(waybill.tags, new Tag.TagComparator());
                    //查询拦截信息
                    if (TextUtils.equals("BESTEXP", waybill.expressCode)
                            || TextUtils.equals("YTO", waybill.expressCode)) {
                        waybill.interceptInfo = findBillIntercepts(waybill.billCode, waybill.expressCode);
                    }
                    // Express intercepts are looked up only for BESTEXP and YTO bills, while
                    // custom intercepts are appended for every bill; interceptInfo is created only
                    // when there is something to add.
                    List<BillIntercept> customIntercepts = findCustomIntercepts(waybill.billCode, waybill.expressCode);
                    if (!CollectionUtils.isEmpty(customIntercepts)) {
                        if (waybill.interceptInfo == null) {
                            waybill.interceptInfo = new ArrayList<>();
                        }
                        waybill.interceptInfo.addAll(customIntercepts);
                    }
                    // A null filter keeps every bill. "普通件" keeps only bills with neither tags nor
                    // intercepts. Any other value keeps a bill whose tag name or intercept name
                    // equals it.
                    if (filterType == null) {
                        destList.add(waybill);
                    } else {
                        if ("普通件".equals(filterType)) {
                            if (CollectionUtils.isEmpty(waybill.tags)
                                    && CollectionUtils.isEmpty(waybill.interceptInfo)) {
                                destList.add(waybill);
                            }
                        } else {
                            // filterName records a tag match so that a bill whose tag and
                            // intercept share the filter name is added to destList only once.
                            boolean filterName = false;
                            if (!CollectionUtils.isEmpty(waybill.tags)) {
                                for (Tag tag : waybill.tags) {
                                    if (filterType.equals(tag.tagName)) {
                                        destList.add(waybill);
                                        filterName = true;
                                        break;
                                    }
                                }
                            }

                            if (!CollectionUtils.isEmpty(waybill.interceptInfo)) {
                                for (BillIntercept intercept : waybill.interceptInfo) {
                                    if (!filterName && filterType.equals(intercept.interceptName)) {
                                        destList.add(waybill);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            getView().onFilterResult(destList);
        } catch (Exception e) {
            getView().showMessage(e.getMessage());
        } finally {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void defaultTagList() {
        // Fills the option labels in the order built by buildFilterOptions and hands them to the
        // view; an empty store gives an empty list.
        try {
            List<WayBill> sources = WayBillDao.queryAll();
            ArrayList<String> tagList = new ArrayList<>();
            buildFilterOptions(sources, tagList);
            getView().onTagList(tagList);
        } catch (Exception e) {
            getView().showMessage(e.getMessage());
        }
    }

    /**
     * The type, templates and sendSms are stored in fields first because submitDirectBatch reads
     * them later, once per batch, after the balance query returns. The non-cancelable loading
     * dialog is closed by onBatchFinished or by a failure path.
     */
    @Override
    public void submitInBound(List<WayBill> billList, final String selectedType, final List<InBoundReqModel.StoreGoodsTemplate> templates, Integer sendSms) {
        this.selectedType = selectedType;
        this.templates = templates;
        this.sendSms = sendSms;
        LoadingDialog.showCancelable(getView().getViewContext(), "正在入库...", false);
        requestExecutor.queryLastMsgCount(new ApiClient.ApiCallback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel lastMsgCountModel) {
                // The available balance is the larger of smsCount and smsMy. For example, smsCount
                // 30, smsMy 80 and 60 bills gives 80, which covers the 60 bills.
                int smsCount;
                if (lastMsgCountModel.smsCount > lastMsgCountModel.smsMy) {
                    smsCount = lastMsgCountModel.smsCount;
                } else {
                    smsCount = lastMsgCountModel.smsMy;
                }
                int yhCount;
                if (lastMsgCountModel.yunhuTime > lastMsgCountModel.yunhuMy) {
                    yhCount = lastMsgCountModel.yunhuTime;
                } else {
                    yhCount = lastMsgCountModel.yunhuMy;
                }
                boolean yhgoodSub = true;
                // "text" checks only the SMS balance and "yunhu" checks only the yunhu balance.
                // Any other type needs both, and the two flags are written into the model so the
                // balance dialog can show which one falls short.
                if (selectedType.equals("text")) {
                    if (smsCount < billList.size()) {
                        yhgoodSub = false;
                    }
                } else if (selectedType.equals("yunhu")) {
                    if (yhCount < billList.size()) {
                        yhgoodSub = false;
                    }
                } else {
                    lastMsgCountModel.smsEnough = smsCount >= billList.size();
                    lastMsgCountModel.yunhuEnough = yhCount >= billList.size();
                    if (!lastMsgCountModel.smsEnough || !lastMsgCountModel.yunhuEnough) {
                        yhgoodSub = false;
                    }
                }
                // Even with enough balance, a negative value in any of the four raw counts sends
                // the user to the balance dialog. For example, smsCount -1 with smsMy 100 still
                // shows the dialog.
                if (lastMsgCountModel.smsCount >= 0
                        && lastMsgCountModel.yunhuTime >= 0
                        && lastMsgCountModel.smsMy >= 0
                        && lastMsgCountModel.yunhuMy >= 0
                        && yhgoodSub) { //余额充足 直接入库
                    dispatchInBound(billList);
                } else { //余额不足 显示余额不足弹窗
                    LoadingDialog.dismiss();
                    getView().showBalanceNotEnough(selectedType, lastMsgCountModel);
                }
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void saveBill(WayBill waybill) {
        // RxJava's fromCallable with no scheduler runs the existence check synchronously during
        // subscribe, before the insert. Each call replaces the previously stored disposable.
        if (!TextUtils.isEmpty(waybill.photoPath)) {
            photoUploadDisposable = Observable.fromCallable(() -> checkPhotoExists(waybill))
                    .subscribe(ret -> unboxResult(ret));
        }
        WayBillDao.insert(waybill);
    }

    //检查图片是否存在
    private static Boolean checkPhotoExists(WayBill waybill) throws Exception {
        return FileUtils.exists(waybill.photoPath);
    }

    private static void unboxResult(Boolean exists) throws Exception {
        exists.booleanValue();
    }

    /**
     * Labels come out in this order: "全部 N" with the total count, then "普通件" at index 1 if any
     * bill has no tags and no intercepts, then intercept names in first-seen order, then tag names
     * not already listed. For example, one plain bill, one with tag A, and one with intercept X
     * and tag X give ["全部 3", "普通件", "X", "A"]. Empty sources add nothing, not even the total.
     */
    private void buildFilterOptions(List<WayBill> sources, List<String> tagList) {
        List<String> interceptEles = new ArrayList<>();
        List<String> tagEles = new ArrayList<>();
        if (!CollectionUtils.isEmpty(sources)) {
            int size = sources.size();
            tagList.add(String.format("全部 %d", size));
            for (WayBill waybill : sources) {
                // This overwrites tags and interceptInfo on the passed waybills. Unlike
                // filterWayBills, it looks up express intercepts for every express code here.
                waybill.tags = queryTags(waybill.receiverName, resolvePhone(waybill.receiverPhone, waybill.customerId), waybill.hasFullPhone);
                if (waybill.tags == null) {
                    waybill.tags = new ArrayList<>();
                }
                Collections.sort(waybill.tags, new Tag.TagComparator());
                //查询拦截信息
                waybill.interceptInfo = findBillIntercepts(waybill.billCode, waybill.expressCode);
                List<BillIntercept> customIntercepts = findCustomIntercepts(waybill.billCode, waybill.expressCode);
                if (!CollectionUtils.isEmpty(customIntercepts)) {
                    if (waybill.interceptInfo == null) {
                        waybill.interceptInfo = new ArrayList<>();
                    }
                    waybill.interceptInfo.addAll(customIntercepts);
                }
                if (CollectionUtils.isEmpty(waybill.tags)
                        && CollectionUtils.isEmpty(waybill.interceptInfo)) {
                    if (!tagList.contains("普通件")) {
                        // Inserting at index 1 depends on the total label already sitting at index
                        // 0, and the contains check keeps it to one entry.
                        tagList.add(1, "普通件");
                    }
                    continue;
                }
                if (!CollectionUtils.isEmpty(waybill.interceptInfo)) {
                    for (BillIntercept intercept : waybill.interceptInfo) {
                        if (!interceptEles.contains(intercept.interceptName)) {
                            interceptEles.add(intercept.interceptName);
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(waybill.tags)) {
                    for (Tag tag : waybill.tags) {
                        if (!tagEles.contains(tag.tagName)) {
                            tagEles.add(tag.tagName);
                        }
                    }
                }
            }

            tagList.addAll(interceptEles);
            // Dropping names already present removes a tag name that equals an intercept name (or
            // an existing label), so each label appears once.
            tagEles.removeAll(tagList);
            tagList.addAll(tagEles);
        }
    }

    /**
     * 入库
     *
     * @param waybills 需要入库的运单
     */
    private void dispatchInBound(List<WayBill> waybills) {
        int courierBatchCount;
        int directBatchCount;

        // The counters and last error are cleared for every dispatch, because onBatchFinished
        // reports them for this submission only.
        successCount = 0;
        failCount = 0;
        lastErrorMsg = "";
        lastErrorCode = 0;

        List<WayBill> courierWaybills = new ArrayList<>();
        List<WayBill> directWaybills = new ArrayList<>();
        for (WayBill waybill : waybills) {
            // A bill goes down the courier path only when both conditions hold; a bill missing
            // either one is stored directly.
            if (!TextUtils.isEmpty(waybill.courierId)
                    && waybill.shouldDivide) { // 代收员有效
                courierWaybills.add(waybill);
            } else {
                directWaybills.add(waybill);
            }
        }

        //代收操作
        courierFullBatches = courierWaybills.size() / batchSize;
        // The batch count rounds up. For example, 120 courier bills give 2 full batches plus a
        // remainder of 20, so 3 batches; 100 bills give 2 batches with no remainder.
        courierRemainder = courierWaybills.size() % batchSize;
        if (courierRemainder == 0) {
            courierBatchCount = courierFullBatches;
        } else {
            courierBatchCount = courierFullBatches + 1;
        }
        //直接入库操作
        directFullBatches = directWaybills.size() / batchSize;
        directRemainder = directWaybills.size() % batchSize;
        if (directRemainder == 0) {
            directBatchCount = directFullBatches;
        } else {
            directBatchCount = directFullBatches + 1;
        }

        // The total must be set before any batch is submitted, because callbacks on the pool
        // threads compare the finished count against it. A courier batch with accepted bills is
        // counted once, through the direct batch it triggers.
        totalBatchCount = courierBatchCount + directBatchCount;

        if (courierBatchCount != 0) {
            submitCourierBatches(courierWaybills);
            Logger.info("InBoundListPresenter", "先代收后入库");
        }

        if (directBatchCount != 0) {
            submitDirectBatches(directWaybills);
            Logger.info("InBoundListPresenter", "直接入库");
        }
    }

    private void submitCourierBatches(List<WayBill> waybills) {
        // subList returns views of the same list. For example, with 120 bills the slices are
        // [0,50), [50,100) and the remainder [100,120), taken from the end.
        for (int i = 0; i < courierFullBatches; ++i) {
            List<WayBill> batchWaybills = waybills.subList(i * batchSize, (i + 1) * batchSize);
            submitCourierBatch(batchWaybills);
        }
        if (courierRemainder != 0) {
            List<WayBill> batchWaybills = waybills.subList(waybills.size() - courierRemainder, waybills.size());
            submitCourierBatch(batchWaybills);
        }
    }

    private void submitDirectBatches(List<WayBill> waybills) {
        // Same slicing as the courier batches: full batches first, then the remainder slice from
        // size minus directRemainder up to size.
        for (int i = 0; i < directFullBatches; ++i) {
            List<WayBill> batchWaybills = waybills.subList(i * batchSize, (i + 1) * batchSize);
            submitDirectBatch(batchWaybills);
        }
        if (directRemainder != 0) {
            List<WayBill> batchWaybills = waybills.subList(waybills.size() - directRemainder, waybills.size());
            submitDirectBatch(batchWaybills);
        }
    }

    private void submitCourierBatch(final List<WayBill> bills) {
        List<CreateDaishouReqItem> billList = new ArrayList<>();
        for (WayBill bill : bills) {
            CreateDaishouReqItem item = new CreateDaishouReqItem();
            item.setBillCode(bill.billCode);
            item.setExpressCode(bill.expressCode);
            item.setNeighborUserId(bill.courierId);
            // Each item carries the receive fee that CourierDao2.getPiece gives for the bill's
            // courier and express code.
            item.setReceiveFee(CourierDao2.getPiece(bill.courierId, bill.expressCode, true));
            billList.add(item);
        }
        CreateDaishouReqModel reqModel = new CreateDaishouReqModel();
        reqModel.setInstorageBillList(billList);
        requestExecutor.createDaishou(reqModel, new ApiClient.ApiCallback<CreateDaishouResModel>() {
            @Override
            public void onSuccess(CreateDaishouResModel returnModel) {
                // Accepted items are matched back to the submitted WayBill objects by both express
                // code and bill code, and then stored through submitDirectBatch. That direct
                // batch's completion is what counts this courier batch as finished.
                if (!CollectionUtils.isEmpty(returnModel.getOrderCreateSuccessList())) {
                    List<WayBill> waybills = new ArrayList<>();
                    for (CreateDaishouResItem bill : returnModel.getOrderCreateSuccessList()) {
                        for (WayBill item : bills) {
                            if (bill.getExpressCode().equals(item.expressCode) &&
                                    bill.getBillCode().equals(item.billCode)) {
                                waybills.add(item);
                            }
                        }
                    }
                    submitDirectBatch(waybills);
                }
                if (!CollectionUtils.isEmpty(returnModel.getOrderCreateFailList())) {
                    for (CreateDaishouResItem errorItem : returnModel.getOrderCreateFailList()) {
                        markBillFailed(errorItem.getErrorCode(), errorItem.getErrorMsg(),
                                errorItem.getExpressCode(), errorItem.getBillCode(),
                                errorItem.getNeighborUserId(), errorItem.getNewReceiveFee());
                    }
                    // The batch is counted here only when every bill was rejected; if some were
                    // accepted, the direct batch started above does the counting instead.
                    if (bills.size() == returnModel.getOrderCreateFailList().size()) {
                        InBoundListPresenter.this.onBatchFinished();
                    }
                }
            }

            @Override
            public void onFail(NetException e) {
                // Codes 2006 and 1102 return without marking any bill failed or counting the
                // batch.
                if (e.getCode() == 2006) {
                    showReloginDialog();
                    return;
                }
                if (e.getCode() == 1102) { //跳转到主界面
                    showErrorAndGoHome(e.getErrorMessage());
                    return;
                }

                // Every bill in the batch is marked failed with the request error and a new fee of
                // 0, then the whole batch is counted once.
                for (WayBill bill : bills) {
                    markBillFailed(e.getCode(), e.getErrorMessage(), bill.expressCode, bill.billCode, bill.courierId, 0f);
                }
                InBoundListPresenter.this.onBatchFinished();
            }
        }, courierExecutor);
    }

    private void markBillFailed(int errorCode, String errorMsg, String expressCode, String billCode, String courierId, double newReceiveFee) {
        // A bill that is no longer in the local store is skipped and does not add to failCount.
        WayBill bill = WayBillDao.query(expressCode, billCode);
        if (bill != null) {
            bill.status = -1;
            bill.errorCode = errorCode;
            bill.errorMsg = errorMsg;
            // Code 2020 stores the returned fee in the courier's newPiece; clearNewPiece later
            // resets it to 0.
            if (errorCode == 2020) {
                Courier changedCourier = CourierDao2.get(courierId, expressCode);
                if (changedCourier != null) {
                    changedCourier.newPiece = newReceiveFee;
                    CourierDao2.update(changedCourier);
                }
            }
            bill.submitClicked = true;
            WayBillDao.update(bill);
            ++failCount;
        }
    }

    /**
     * 提交一个批次的数据
     */
    private void submitDirectBatch(final List<WayBill> bills) {
        // The request is built on the calling thread, which may be a courierExecutor thread after
        // createDaishou. The templates and sendSms fields are read now, and only the network call
        // moves to directExecutor.
        List<StoreGoodsReqModel> waybillReqModels = new ArrayList<>();
        for (WayBill waybill : bills) {
            StoreGoodsReqModel waybillReqModel = new StoreGoodsReqModel();
            waybillReqModel.billCode = waybill.billCode;
            waybillReqModel.expressCode = waybill.expressCode;
            waybillReqModel.receiverName = waybill.receiverName;
            waybillReqModel.receiverPhone = waybill.receiverPhone;
            waybillReqModel.shelfName = waybill.shelfName;
            waybillReqModel.shelfNum = waybill.shelfNum;
            // The goods number is derived from the shelf name and number by ShelfUtils, and is
            // sent alongside both raw fields.
            waybillReqModel.goodsNumber = ShelfUtils.buildGoodsNumber(waybill.shelfName, waybill.shelfNum);
            waybillReqModel.scanTime = waybill.createTime;
            waybillReqModel.virtualBill = waybill.virtualBill;
            waybillReqModel.virtualNumber = waybill.virtualNumber;
            // Before-call info is attached only when a before-call time was recorded; otherwise
            // beforeCallInfo stays unset.
            if (!TextUtils.isEmpty(waybill.beforeCallTime)) {
                waybillReqModel.beforeCallInfo = new BeforeCallInfoModel();
                waybillReqModel.beforeCallInfo.beforeCallTime = waybill.beforeCallTime;
                waybillReqModel.beforeCallInfo.beforeCallStatus = waybill.beforeCallStatus;
            }
            if (waybill.virtualBill != 0 && !TextUtils.isEmpty(waybill.virtualCallTime)) { //申请过虚拟单号且虚拟呼叫时间不为空
                waybillReqModel.virtualCallInfo = new BeforeCallInfoModel();
                waybillReqModel.virtualCallInfo.virtualCallTime = waybill.virtualCallTime;
                waybillReqModel.virtualCallInfo.virtualCallStatus = waybill.virtualCallStatus;
            }
            waybillReqModel.needOssUrl = !TextUtils.isEmpty(waybill.photoPath) ? 1 : 0; //有图片时需要返回上传地址
            waybillReqModels.add(waybillReqModel);
        }
        InBoundReqModel inBoundReqModel = new InBoundReqModel();
        inBoundReqModel.waybills = waybillReqModels;
        inBoundReqModel.templates = templates;
        inBoundReqModel.sendSms = sendSms;
        directExecutor.execute(() -> requestInBound(inBoundReqModel, bills));
    }

    /**
     * bills is a raw List; onFail casts each element back to WayBill to look up its stored record.
     */
    private void requestInBound(InBoundReqModel inBoundReqModel, List bills) {
        requestExecutor.storeGoods(inBoundReqModel, new ApiClient.ApiCallback<List<StoreGoodsResModel>>() {

            @Override
            public void onSuccess(List<StoreGoodsResModel> returnModelList) {
                if (returnModelList != null && !returnModelList.isEmpty()) {
                    List<String> realPhoto = new LinkedList<>();

                    for (StoreGoodsResModel returnModel : returnModelList) {
                        // Results are matched to stored bills by express and bill code, and
                        // results with no stored bill are ignored without changing either counter.
                        WayBill waybill = WayBillDao.query(returnModel.expressCode, returnModel.billCode);
                        if (waybill != null) {
                            // A resultCode of 1 means success. Success deletes the bill's stored
                            // intercepts, and an upload of type 1 is queued only when the bill has
                            // a local photo and the server returned an upload URL.
                            if (returnModel.resultCode == 1) {
                                waybill.status = 1;
                                ++successCount;
                                realPhoto.add(returnModel.billCode);
                                List<BillIntercept> intercepts = BillInterceptHelper.findIntercepts(returnModel.billCode, returnModel.expressCode);
                                if (intercepts != null) BillInterceptHelper.deleteAll(intercepts);
                                if (!TextUtils.isEmpty(waybill.photoPath)
                                        && !TextUtils.isEmpty(returnModel.ossUrl)) {
                                    BillPhoto billPhoto = new BillPhoto();
                                    billPhoto.expressCode = returnModel.expressCode;
                                    billPhoto.expressName = ExpressDao.query(returnModel.expressCode).expressName;
                                    billPhoto.billCode = returnModel.billCode;
                                    billPhoto.inboundTime = returnModel.instorageTime;
                                    billPhoto.uploadUrl = returnModel.ossUrl;
                                    billPhoto.path = waybill.photoPath;
                                    billPhoto.type = 1; //入库拍照
                                    BillPhotoUploader.getInstance().upload(billPhoto, false);
                                }
                            } else {
                                // Any other resultCode marks the bill failed with the server's
                                // code and description and sets submitClicked so the list can show
                                // it as attempted.
                                waybill.status = -1;
                                waybill.errorCode = returnModel.resultCode;
                                waybill.errorMsg = returnModel.resultDesc;
                                waybill.submitClicked = true;
                                ++failCount;
                            }
                            WayBillDao.update(waybill);
                        }
                    }
                }
                // The batch is counted even when the result list is null or empty.
                onBatchFinished();
            }

            @Override
            public void onFail(NetException e) {
                // An empty error message counts the batch without marking its bills failed.
                if (TextUtils.isEmpty(e.getErrorMessage())) {
                    InBoundListPresenter.this.onBatchFinished();
                    return;
                }
                // Codes 2010 and 1102 return without marking bills or counting the batch.
                if (e.getCode() == 2010) {
                    showReloginDialog();
                    return;
                }
                if (e.getCode() == 1102) { //跳转到主界面
                    showErrorAndGoHome(e.getErrorMessage());
                    return;
                }
                // Only codes listed in StatusHelper.STATUS_CODES_A become the last error shown
                // with the totals; other codes are recorded only on each bill.
                if (Arrays.asList(StatusHelper.STATUS_CODES_A).contains(e.getCode())) {
                    lastErrorMsg = e.getErrorMessage();
                    lastErrorCode = e.getCode();
                }
                for (Object object : bills) {
                    WayBill model = (WayBill) object;
                    WayBill waybill = WayBillDao.query(model.expressCode, model.billCode);
                    if (waybill != null) {
                        waybill.status = -1;
                        waybill.errorCode = e.getCode();
                        // The stored message here is the exception's toString, not getErrorMessage
                        // as used in the courier path.
                        waybill.errorMsg = e.toString();
                        waybill.submitClicked = true;
                        WayBillDao.update(waybill);
                        ++failCount;
                    }
                }
                InBoundListPresenter.this.onBatchFinished();
            }
        });
    }

    /**
     * Several failing batches can call showReloginDialog; this flag keeps the dialog to one until
     * logout clears it.
     */
    private boolean reloginShowing;

    private void showReloginDialog() {
        if (reloginShowing) {
            return;
        }
        reloginShowing = true;

        new AlertDialog.Builder(getView().getViewContext())
                .setCancelable(false)
                .setMessage("账号权限已变更，请重新登录")
                .setPositiveButton("去登录", (dialog, which) -> logout(dialog, which))
                .show();
    }

    /**
     * The dialog cannot be cancelled, so this is the only way out. It stops both pools so queued
     * batches are not sent, then opens the login screen, clearing the task.
     */
    private void logout(DialogInterface dialog, int which) {
        LoadingDialog.dismiss();
        reloginShowing = false;
        directExecutor.shutdown();
        courierExecutor.shutdown();
        Router.build("/login/LoginActivity").navigateClearTask();
    }

    private void showErrorAndGoHome(String errorMessage) {
        // Unlike logout, this leaves the loading dialog and the executors as they are.
        ToastUtils.show(errorMessage);
        Router.build("/main/MainActivity").navigate();
    }

    /**
     * Synchronized so the check and the reset happen as one step across pool threads. For example,
     * 3 courier batches plus 1 direct batch give a total of 4, and the fourth call reports and
     * resets the count to 0 for the next dispatch.
     */
    private synchronized void onBatchFinished() {
        if (finishedBatches.incrementAndGet() == totalBatchCount) { //所有批次都执行完
            LoadingDialog.dismiss();
            getView().onInBoundResult(successCount, failCount, lastErrorMsg, lastErrorCode);
            finishedBatches.set(0);
        }
    }

    @Override
    public void assignShelf(WayBill bill, String operationType) {
        // Every rule first skips bills whose batchTime is older than the global inbound minimum,
        // and each rule then applies its own cutoff timestamp.
        if (bill.batchTime < SpConfig.getInstance().getInboundMinTimestamp()) return;
        List<WayBill> bills;
        int shelfNo = -1;
        String shelfName = "";
        switch (operationType) {
            case "ruleDateIncrease": // 按照时间，全部递增
                if (bill.batchTime < SpConfig.getInstance().getTimestampDate()) return;
                bills = WayBillDao.queryByBatch(bill.batchTime, operationType);
                // With one result or none, the number restarts at shelfStartNum - 1; otherwise it
                // comes from the second result's shelfNum. A number containing a hyphen has its
                // first three characters removed, any other its first two, before parsing. The
                // shelf name stays empty, so the counter is shared across shelves.
                if (bills == null || bills.size() == 1) {
                    shelfNo = bill.shelfStartNum - 1;
                } else {
                    shelfNo = Integer.valueOf(bills.get(1).shelfNum.contains("-") ? bills.get(1).shelfNum.substring(3) :
                            bills.get(1).shelfNum.substring(2));
                }
                break;
            case "ruleDateShelfIncrease": // 按照时间， 货架递增, 货架只和自己相同
                if (bill.batchTime < SpConfig.getInstance().getDateShelfTimestamp(bill.shelfName)) return;
                // Same as the date rule above, but the query and the counter are scoped to this
                // bill's shelf name, which is passed to updateShelfNo.
                bills = WayBillDao.queryByBatchAndShelf(bill.batchTime, bill.shelfName, operationType);
                if (bills == null || bills.size() == 1) {
                    shelfName = bill.shelfName;
                    shelfNo = bill.shelfStartNum - 1;
                } else {
                    shelfName = bills.get(1).shelfName;
                    String shelfNum = bills.get(1).shelfNum.contains("-") ? bills.get(1).shelfNum.substring(3) :
                            bills.get(1).shelfNum.substring(2);
                    shelfNo = Integer.valueOf(shelfNum);
                }
                break;
            case "ruleAutoIncrease": // 不按照时间， 货架递增， 货架只和自己相同
                if (bill.batchTime < SpConfig.getInstance().getShelfTimestamp(bill.shelfName)) return;
                bills = WayBillDao.queryByBatchAndShelf(bill.batchTime, bill.shelfName, operationType);
                if (bills == null || bills.size() == 1) {
                    shelfName = bill.shelfName;
                    shelfNo = bill.shelfStartNum - 1;
                } else {
                    shelfName = bills.get(1).shelfName;
                    // These rules parse the second result's shelfNum as it stands, with no prefix
                    // removed.
                    String shelfNum = bills.get(1).shelfNum;
                    shelfNo = Integer.valueOf(shelfNum);
                }
                break;
            case "ruleOnlyIncrease": // 不按照时间， 全部递增
                if (bill.batchTime < SpConfig.getInstance().getTimestampWithoutShelf()) return;
                bills = WayBillDao.queryByBatch(bill.batchTime, operationType);
                if (bills == null || bills.size() == 1) {
                    shelfNo = bill.shelfStartNum - 1;
                } else {
                    shelfNo = Integer.valueOf(bills.get(1).shelfNum);
                }
                break;
        }
        // An operationType not handled by the switch still reaches this call, with shelf number -1
        // and an empty shelf name.
        ShelfUtils.updateShelfNo(shelfName, shelfNo, operationType);
    }

    @Override
    public boolean hasPaymentIntercept(List<BillIntercept> intercepts, boolean isDaiShou) {
        if (CollectionUtils.isEmpty(intercepts)) {
            return false;
        }
        for (BillIntercept b : intercepts) {
            if (b.expressCode.equals("BESTEXP")) {
                if (b.interceptType.equals("Cod")) {
                    return isDaiShou ? false : true;
                } else if (b.interceptType.equals("FreightCollect")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void checkTemplatesExist(String selectedType, List<MessageTemplate> templates) {
        TemplateBatchExistReqModel reqModel = new TemplateBatchExistReqModel();
        reqModel.templates = templates;

        // With two templates, a non-null first one, and any type other than "text+yunhu", only the
        // first template is checked. The caller's list keeps both entries.
        if (reqModel.templates.size() == 2 &&
                reqModel.templates.get(0) != null &&
                !selectedType.equals("text+yunhu")) {
            reqModel.templates = reqModel.templates.subList(0, 1);
        }
        requestExecutor.templateBatchExist(reqModel, new ApiClient.ApiCallback<TemplateBatchExistResModel>() {
            @Override
            public void onSuccess(TemplateBatchExistResModel templateRes) {
                // Exist flags are copied by index from the response onto the caller's templates,
                // skipping null entries. A failed call returns the list unchanged.
                for (int i = 0; i < templateRes.templates.size(); i++) {
                    if (templates.get(i) != null) {
                        templates.get(i).exist = templateRes.templates.get(i).exist;
                    }
                }
                getView().onTemplatesChecked(templates);
            }

            @Override
            public void onFail(NetException e) {
                getView().onTemplatesChecked(templates);
            }
        });
    }

    /**
     * 清除代收员变更后的代收费
     */
    @Override
    public void clearNewPiece(String courierId, String expressCode) {
        // Resets the fee recorded by markBillFailed for code 2020; a courier not found locally is
        // ignored.
        Courier changedCourier = CourierDao2.get(courierId, expressCode);
        if (changedCourier != null) {
            changedCourier.newPiece = 0f;
            CourierDao2.update(changedCourier);
        }
    }

    /**
     * 查询图片
     */
    @Override
    public List<BillPhoto> getBillPhotos() {
        // Type 1 matches the type that requestInBound sets for inbound photos.
        return BillPhotoHelper.findByType(1);
    }

    /**
     * Written by dispatchInBound and read by the two batch submit methods, so one submission must
     * finish splitting before another starts.
     */
    private int courierFullBatches;
    private int courierRemainder;
    private int directFullBatches;
    private int directRemainder;

    /**
     * Holds only the latest subscription from saveBill, so destroy can dispose it.
     */
    private Disposable photoUploadDisposable;
}
