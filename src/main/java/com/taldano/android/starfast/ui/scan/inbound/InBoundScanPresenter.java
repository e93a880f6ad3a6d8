/*
 * Presenter for the inbound scan screen: it turns a scanned bill code into receiver details from
 * the server, stores batches of scanned waybills in the local database, and reports results to the
 * view. Receiver lookups go through getBillReceivers or getGunReceiver, pick either the OCR or the
 * API receiver, and fill the shared receiverInfo field; they end in notifyReceiverLoaded, which
 * adds locally stored intercepts and picks the view callback by scan type. Saving runs
 * persistBills on an io thread. That step counts new, existing and confirmed bills in instance
 * fields and records each code rule's latest shelf numbering in SpConfig before inserting. Other
 * methods sample OCR images for upload, print pickup code labels, cache customer checks and wrap
 * local waybill queries, and release() must be called to end the RxBus subscription made in the
 * constructor.
 */
package com.taldano.android.starfast.ui.scan.inbound;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.weltavex.android.model.LaiQuMaTemplatePreview;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.helper.CourierDao2;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.log.OcrUploader;
import com.taldano.android.starfast.base.model.OCRImgUploadConfig;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.TelLog;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.EventHolders.InterceptListEvent;
import com.taldano.android.starfast.model.request.BatchBillReceiverReqModel;
import com.taldano.android.starfast.model.request.BillReceiverReqModel;
import com.taldano.android.starfast.model.request.CheckGoodsNumberRepeatReq;
import com.taldano.android.starfast.model.request.DefaultTemplateReqModel;
import com.taldano.android.starfast.model.request.NewCustomerReqModel;
import com.taldano.android.starfast.model.request.UploadScanGunImageReqModel;
import com.taldano.android.starfast.model.request.instorage.ReceiverGunVerReqModel;
import com.taldano.android.starfast.model.request.instorage.PossibleReceiverLast4ReqModel;
import com.taldano.android.starfast.model.request.instorage.ReceiverNameReqModel;
import com.taldano.android.starfast.model.response.BillInterceptResModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.CodeRepeatBillInfoResp;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.model.response.instorage.PossibleReceiverLast4ResModel;
import com.taldano.android.starfast.model.response.instorage.ReceiverNameResModel;
import com.taldano.android.starfast.ui.base.intercept.BasePresenterImpl;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.laiquma.LaiQuMaPrintUtil;
import com.taldano.android.starfast.util.ShelfUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class InBoundScanPresenter extends BasePresenterImpl<ReceiveContract.ReceiveContractView>
        implements ReceiveContract.ReceiveContractPresenter {

    /**
     * Built once when the class loads, so AppContext.getContext2() must already return a context
     * at that point; printBitmap, loadHistory and getPreviewImage all share this single file.
     */
    private static final String ocrImagePath = AppContext.getContext2().getFilesDir().getPath() + File.separator + "ocrImage.jpg";

    private static final String gunImagePath = AppContext.getContext2().getFilesDir().getPath() + File.separator + "gunImage.jpg";

    /**
     * Filled by persistBills on the io thread and read by handleSaved on the main thread; reset to
     * zero after each save result, on save error and in release.
     */
    private int newBillCount = 0;

    private int existingBillCount = 0;

    /**
     * Counts scanned bills already stored with status 1; their codes go into savedBillCodes.
     */
    private int confirmedBillCount = 0;

    /**
     * Replaced with a new list at the start of each persistBills run and passed to the view in
     * showResult.
     */
    private ArrayList<String> savedBillCodes;

    private Disposable eventDisposable;

    private Disposable saveImageDisposable;

    private Disposable checkImageDisposable;

    /**
     * Shared receiver result that the lookup callbacks write into; each lookup replaces it first,
     * so a callback fills whatever object the field holds when it fires.
     */
    private BillReceiverResModel receiverInfo;

    /**
     * True only while a receiveBillToSite request is in flight, so resetScan knows whether there
     * is a request to cancel.
     */
    private boolean waitingReceiver = false;

    /**
     * Customer checks kept by phone for this presenter's lifetime; only successful responses are
     * added and nothing here removes them.
     */
    private List<NewCustomerResModel> customerCache = new ArrayList<>();

    /**
     * Error handler for the RxBus subscription: shows the throwable's text as a toast.
     */
    private static void logError(Throwable e) throws Exception {
        ToastUtils.show(e.toString());
    }

    public InBoundScanPresenter(ReceiveContract.ReceiveContractView view) {
        super(view);
        // Subscription lasts until release() disposes it; every intercept event on the bus reaches
        // onBillEvent.
        eventDisposable = RxBus.getInstance().toObservable(InterceptListEvent.class)
                .subscribe(this::onBillEvent, InBoundScanPresenter::logError);
    }

    private void onBillEvent(InterceptListEvent event) throws Exception {
        // Only events marked blocked reach the view; other intercept events are dropped.
        if (event.getBlocked()) {
            getView().showIntercepts(event.getInterceptList());
        }
    }

    @Override
    public void release() {
        // Counters are reset so a save result that arrives late does not report stale totals;
        // eventDisposable is always set by the constructor, while the two image disposables exist
        // only if saveBitmap or showDetail ran.
        super.release();
        newBillCount = 0;
        existingBillCount = 0;
        confirmedBillCount = 0;
        eventDisposable.dispose();
        if (saveImageDisposable != null) {
            saveImageDisposable.dispose();
        }
        if (checkImageDisposable != null) {
            checkImageDisposable.dispose();
        }
    }

    @Override
    public void clear() {
        DefaultTemplateReqModel reqModel = new DefaultTemplateReqModel();
        // Requests the default message template with sort value 1 and passes it to the view; a
        // null success shows nothing, while a failure calls showTemplate with null.
        reqModel.sort = 1;
        repository.getDefaultTemplate(reqModel, new ApiCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate data) {
                if (data == null) return;
                getView().showTemplate(data);
            }

            @Override
            public void onFailure(NetException e) {
                // The cast picks the showTemplate overload that takes a MessageTemplate for the
                // null argument.
                getView().showTemplate((MessageTemplate) null);
            }
        });
    }

    @Override
    public void receiveBill(BillReceiverReqModel model, final int scanMode, int guessReceiver, String shelf) {
        // Same lookup with an empty remark, which sends the three-argument Waybills entry.
        receiveBillWithRemark(model, scanMode, guessReceiver, shelf, "");
    }

    @Override
    public void receiveBillWithRemark(BillReceiverReqModel model, final int scanMode, int guessReceiver, String shelf, String remark) {
        receiverInfo = new BillReceiverResModel();
        // An express code of "mix" is sent as empty, so the server is not given a specific express
        // company; the empty code also decides the fallback paths below.
        if (TextUtils.equals("mix", model.expressCode)) {
            model.expressCode = "";
        }

        LoadingDialog.show(getView().getViewContext(), "正在获取收件人信息...");
        BatchBillReceiverReqModel reqModel = new BatchBillReceiverReqModel();
        reqModel.waybills = new ArrayList<>();
        // The remark goes into the request only when non-empty; one waybill entry is sent per
        // call.
        if (!TextUtils.isEmpty(remark)) {
            reqModel.waybills.add(new BatchBillReceiverReqModel.Waybills(model.billCode, model.expressCode, shelf, remark));
        } else {
            reqModel.waybills.add(new BatchBillReceiverReqModel.Waybills(model.billCode, model.expressCode, shelf));
        }
        reqModel.guessReceiver = guessReceiver;
        repository.getBillReceivers(reqModel, scanMode, new ApiCallback<List<BillReceiverResModel>>() {
            @Override
            public void onSuccess(List<BillReceiverResModel> data) {
                // Empty result: with no express code there is no receiver to show, so only the
                // bill message appears; with a code, the view still gets a receiverInfo holding
                // just the bill and express codes.
                if (CollectionUtils.isEmpty(data)) {
                    receiverInfo.billCode = model.billCode;
                    receiverInfo.expressCode = model.expressCode;
                    if (TextUtils.equals("", receiverInfo.expressCode)) {
                        LoadingDialog.dismiss();
                        getView().showBillMessage(model.billCode, null);
                    } else {
                        notifyReceiverLoaded(scanMode);
                    }
                } else {
                    // Only the first element of the batch response is used, matching the single
                    // waybill sent.
                    getView().showRepeatBills(data.get(0).goodsNumberRepeats);
                    fillReceiverInfo(data.get(0), scanMode);
                }
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.toString());
                // On network failure the same fallback as an empty result applies, after the error
                // toast.
                if (TextUtils.equals("", model.expressCode)) {
                    LoadingDialog.dismiss();
                    getView().showBillMessage(model.billCode, null);
                } else {
                    receiverInfo.billCode = model.billCode;
                    receiverInfo.expressCode = model.expressCode;
                    notifyReceiverLoaded(scanMode);
                }
            }
        });
    }

    @Override
    public void receiveBillToSite(BillReceiverReqModel model, String shelf, String remark) {
        // Set before the request so resetScan can cancel it; both callbacks clear it.
        waitingReceiver = true;
        if (TextUtils.equals("mix", model.expressCode)) {
            model.expressCode = "";
        }
        final BatchBillReceiverReqModel reqModel = new BatchBillReceiverReqModel();
        reqModel.waybills = new ArrayList<>();
        if (!TextUtils.isEmpty(remark)) {
            reqModel.waybills.add(new BatchBillReceiverReqModel.Waybills(model.billCode, model.expressCode, shelf, remark));
        } else {
            reqModel.waybills.add(new BatchBillReceiverReqModel.Waybills(model.billCode, model.expressCode, shelf));
        }

        // Scan mode is fixed at 20 here, the same value notifyReceiverLoaded treats as
        // showReceiveResult.
        repository.getBillReceivers(reqModel, 20, new ApiCallback<List<BillReceiverResModel>>() {
            @Override
            public void onSuccess(List<BillReceiverResModel> data) {
                waitingReceiver = false;
                if (!CollectionUtils.isEmpty(data)) {
                    // Local SingleReceiver that hides the receiverInfo field; this path does not
                    // touch the shared field or call notifyReceiverLoaded.
                    final BillReceiverResModel.SingleReceiver receiverInfo = new BillReceiverResModel.SingleReceiver();
                    final BillReceiverResModel firstData = data.get(0);
                    // The same OCR-or-API choice as fillReceiverInfo, but only name, phone,
                    // customer flags and id are copied.
                    if (isOcrReceiverUsable(firstData)) {
                        receiverInfo.receiverName = firstData.ocrReceiver.receiverName;
                        receiverInfo.receiverPhone = firstData.ocrReceiver.receiverPhone;
                        receiverInfo.newCustomer = firstData.ocrReceiver.newCustomer;
                        receiverInfo.wxBind = firstData.ocrReceiver.wxBind;
                        receiverInfo.customerId = firstData.ocrReceiver.customerId;
                    } else {
                        receiverInfo.receiverName = firstData.apiReceiver.receiverName;
                        receiverInfo.receiverPhone = firstData.apiReceiver.receiverPhone;
                        receiverInfo.newCustomer = firstData.apiReceiver.newCustomer;
                        receiverInfo.wxBind = firstData.apiReceiver.wxBind;
                        receiverInfo.customerId = firstData.apiReceiver.customerId;
                    }
                    getView().showRepeatBills(firstData.goodsNumberRepeats);
                    getView().showReceiver(firstData.expressCodeCompat, firstData.billCode, receiverInfo);
                }
            }

            @Override
            public void onFailure(NetException e) {
                // Failures are only logged; the view gets no callback, and an empty success also
                // shows nothing.
                waitingReceiver = false;
                Logger.error("InBoundScanPresenter", e.toString());
            }
        });
    }

    @Override
    public void receiveBillTo(BillReceiverReqModel model, String shelf) {
        // Delegates with an empty remark.
        receiveBillToSite(model, shelf, "");
    }

    @Override
    public List<WayBill> queryWayBills(String shelf, String site, String billCode) {
        List<WayBill> waybills = new ArrayList<>();
        try {
            List<WayBill> waybillList = WayBillDao.queryAll();
            if (!CollectionUtils.isEmpty(waybillList)) {
                for (WayBill wayBill : waybillList) {
                    String targetShelf = TextUtils.isEmpty(site) ? billCode : site + "-" + billCode;
                    String subShelf = TextUtils.isEmpty(wayBill.shelfName) ? wayBill.shelfNum : wayBill.shelfName + "-" + wayBill.shelfNum;
                    if (!wayBill.billCode.equals(shelf) && ShelfUtils.isSameCode(targetShelf, subShelf)) {
                        waybills.add(wayBill);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return waybills;
    }

    @Override
    public void resetScan() {
        // Cancels through repository.cancelRequest only when receiveBillToSite is waiting;
        // otherwise nothing is cancelled.
        if (waitingReceiver) {
            repository.cancelRequest();
            waitingReceiver = false;
        }
    }

    @Override
    public void uploadScanGunImage(final UploadScanGunImageReqModel model) {
        // Fresh shared result for the scan gun lookup; "mix" is cleared the same way as in
        // receiveBillWithRemark.
        receiverInfo = new BillReceiverResModel();
        if (TextUtils.equals("mix", model.expressCode)) {
            model.expressCode = "";
        }
        final ReceiverGunVerReqModel reqModel = new ReceiverGunVerReqModel(model.expressCode, model.billCode, model.position);
        // Start time in milliseconds; notifyReceiverLoaded logs the matching end time.
        Logger.info("CaptureManager", "Start: " + DateTime.now().getMillis());
        LoadingDialog.show(getView().getViewContext(), "正在获取收件人信息...");
        repository.getGunReceiver(reqModel, model.url, new ApiCallback<BillReceiverResModel>() {
            @Override
            public void onSuccess(BillReceiverResModel data) {
                // Scan type 20 makes notifyReceiverLoaded call showReceiveResult.
                fillReceiverInfo(data, 20);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.toString());
                // Failure fallback: no express code shows only the bill message; otherwise the
                // view gets the codes alone.
                if (TextUtils.equals("", model.expressCode)) {
                    LoadingDialog.dismiss();
                    getView().showBillMessage(model.billCode, null);
                } else {
                    receiverInfo.billCode = model.billCode;
                    receiverInfo.expressCode = model.expressCode;
                    notifyReceiverLoaded(20);
                }
            }
        });
    }

    /**
     * Decides whether the OCR receiver replaces the API receiver. Empty API phone: OCR is used if
     * it read a phone. Masked API phone (contains "*"): used when ocrTrust is set, or when OCR
     * read a phone and either the user chose the full phone or the template is
     * "yunhu"/"text+yunhu" and the API gave no full phone. Unmasked API phone: never used.
     */
    private boolean isOcrReceiverUsable(final BillReceiverResModel receiverData) {
        boolean successful;
        if (TextUtils.isEmpty(receiverData.apiReceiver.receiverPhone)) { // 接口手机号为空
            successful = !TextUtils.isEmpty(receiverData.ocrReceiver.receiverPhone);
        } else if (receiverData.apiReceiver.receiverPhone.contains("*")) {
            if (receiverData.ocrTrust) { // ocr高置信度
                successful = true;
            } else if (!TextUtils.isEmpty(receiverData.ocrReceiver.receiverPhone)) {
                // Precedence reads as isSelected(...) || (template check && !hasFullPhone).
                // Example: API "138****1234", ocrTrust false, OCR "13812341234",
                // ignoreSensitivePhone 1 gives true here, and the final check keeps it true.
                successful = isSelected(receiverData.ignoreSensitivePhone) // 是否选择了获取完整手机号
                        || (getView().getTemplateName().equals("yunhu") || getView().getTemplateName().equals("text+yunhu")) &&
                        !receiverData.hasFullPhone;       // 接口未返回完整手机号
            } else {
                successful = false;
            }
        } else { // 接口手机号不为空并且不带*
            successful = false;
        }

        // 虚拟号运单或OCR手机号带*时不使用OCR结果
        if (successful) {
            // Final veto for any branch that accepted OCR: a virtual bill (virtualBill 1) or an
            // OCR phone that is itself masked turns the result false.
            successful = receiverData.virtualBill != 1 && !receiverData.ocrReceiver.receiverPhone.contains("*");
        }

        return successful;
    }

    /**
     * Copies the chosen receiver into the shared receiverInfo, builds intercepts from
     * billDetailInfo, and hands off to notifyReceiverLoaded with the given scan type.
     */
    private void fillReceiverInfo(final BillReceiverResModel data, int scanType) {
        receiverInfo.billCode = data.billCode;
        receiverInfo.expressCode = data.expressCodeCompat;
        receiverInfo.expressName = data.expressNameCompat;
        if (isOcrReceiverUsable(data)) {
            receiverInfo.receiverName = data.ocrReceiver.receiverName;
            receiverInfo.receiverPhone = data.ocrReceiver.receiverPhone;
            receiverInfo.newCustomer = data.ocrReceiver.newCustomer;
            receiverInfo.wxBind = data.ocrReceiver.wxBind;
            receiverInfo.customerId = data.ocrReceiver.customerId;
            // An accepted OCR phone is treated as complete, so hasFullPhone is forced true and
            // ignoreSensitivePhone 0, and trust comes from ocrTrust instead of canTrust.
            receiverInfo.hasFullPhone = true;
            receiverInfo.ignoreSensitivePhone = 0;
            receiverInfo.canTrust = data.ocrTrust;
        } else {
            receiverInfo.receiverName = data.apiReceiver.receiverName;
            receiverInfo.receiverPhone = data.apiReceiver.receiverPhone;
            receiverInfo.newCustomer = data.apiReceiver.newCustomer;
            receiverInfo.wxBind = data.apiReceiver.wxBind;
            receiverInfo.customerId = data.apiReceiver.customerId;
            receiverInfo.hasFullPhone = data.hasFullPhone;
            receiverInfo.ignoreSensitivePhone = data.ignoreSensitivePhone;
            receiverInfo.canTrust = data.canTrust;
        }

        receiverInfo.virtualBill = data.virtualBill;
        receiverInfo.phoneLast4 = data.phoneLast4;
        receiverInfo.virtualNumber = data.virtualNumber;
        // Virtual bills with no phone get a masked placeholder. For example phoneLast4 "5678"
        // gives "1******5678", and no last four gives "1**********".
        if (TextUtils.isEmpty(receiverInfo.receiverPhone) && receiverInfo.virtualBill == 1) {
            if (TextUtils.isEmpty(receiverInfo.phoneLast4)) {
                receiverInfo.receiverPhone = "1**********";
            } else {
                receiverInfo.receiverPhone = String.format("1******%s", receiverInfo.phoneLast4);
            }
        }

        // The billIntercepts field is replaced on every call. When billDetailInfo is empty it
        // stays empty and interceptList is left unset here.
        billIntercepts = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data.billDetailInfo)) {
            // Each detail entry becomes one BillIntercept tagged with this bill's codes, its
            // billTag as type and billTagName as name.
            for (BillInterceptResModel.DetailInfo detailInfo : data.billDetailInfo) {
                BillIntercept billIntercept = new BillIntercept();
                billIntercept.billCode = receiverInfo.billCode;
                billIntercept.expressCode = receiverInfo.expressCode;
                billIntercept.interceptType = detailInfo.billTag;
                billIntercept.interceptName = detailInfo.billTagName;
                billIntercept.description = detailInfo.description;
                billIntercepts.add(billIntercept);
            }

            refreshIntercepts(receiverInfo.billCode, receiverInfo.expressCode);
            // interceptList takes mergeIntercepts' result; notifyReceiverLoaded later appends
            // locally queried intercepts to it.
            receiverInfo.interceptList = mergeIntercepts(billIntercepts);
        }

        // OCR and possible-receiver data are passed through whichever receiver was chosen.
        receiverInfo.ocrReceiver = data.ocrReceiver;
        receiverInfo.possibleReceiver = data.possibleReceiver;
        notifyReceiverLoaded(scanType);
    }

    @Override
    public boolean isSelected(int value) {
        // Three-way flag: -1 defers to the secret phone switch in SpConfig (true when the switch
        // is off), 1 is true, and any other value is false.
        if (value == -1) {
            return !SpConfig.getInstance().isGetSecretPhoneSwitch();
        } else if (value == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void saveWayBills(final List<WayBill> data) {
        // The dialog cannot be cancelled by the user while the save runs.
        LoadingDialog.show(getView().getViewContext(), "正在保存数据", false);
        // persistBills runs on an io thread and the result is observed on the main thread; it
        // emits true once or an error.
        Observable.<Boolean>create(e -> persistBills(data, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleSaved(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Save errors show the message and reset the counters without showing a
                        // result.
                        getView().showMessage(e.getMessage());
                        newBillCount = 0;
                        existingBillCount = 0;
                        confirmedBillCount = 0;
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }

                    // Shows totals only for a true result, then clears the counters for the next
                    // batch.
                    public void handleSaved(Boolean success) {
                        if (success) {
                            getView().showResult(newBillCount, existingBillCount, confirmedBillCount, savedBillCodes);
                        }
                        newBillCount = 0;
                        existingBillCount = 0;
                        confirmedBillCount = 0;
                    }
                });
    }

    /**
     * Deletes all draft waybills, then walks the input. Bills already stored are removed from the
     * caller's list and counted as existing, or as confirmed when status is 1. New bills are
     * marked non-draft and counted. The rest of the list is reversed and inserted. Any exception,
     * such as a non-numeric shelfNum, goes to emitter.onError.
     */
    private void persistBills(List<WayBill> data, ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            WayBillDao.deleteWayBills(WayBillDao.queryDrafts());
            Iterator<WayBill> iterator = data.iterator();
            String lastCodeRuleName = null;
            String lastDateCodeRuleName = null;
            boolean onlyIncreaseSaved = false;
            boolean dateIncreaseSaved = false;
            Map<String, Boolean> lastCodeRuleNameMap = new HashMap<>();
            Map<String, Boolean> lastDateCodeRuleNameMap = new HashMap<>();
            savedBillCodes = new ArrayList<>();
            while (iterator.hasNext()) {
                WayBill wayBill = iterator.next();
                // Looks up by express and bill code with the extra true argument; a hit means the
                // bill is not inserted again.
                WayBill entity = WayBillDao.query(wayBill.expressCode, wayBill.billCode, true);
                if (entity != null) {
                    iterator.remove();
                    if (entity.status != 1) {
                        existingBillCount++;
                    } else {
                        // Inserting at index 0 leaves confirmed codes in reverse input order.
                        savedBillCodes.add(0, wayBill.billCode);
                        confirmedBillCount++;
                    }
                    continue;
                }
                wayBill.isDraft = false;
                newBillCount++;
                // Auto-increase rule: the first new bill seen for each shelf name records that
                // shelf's batch time and numeric shelfNum as its max code; later bills of a shelf
                // already recorded are skipped.
                if (wayBill.codeRule.equals("ruleAutoIncrease")) {
                    if (!TextUtils.equals(lastCodeRuleName, wayBill.shelfName)) {
                        // The map catches a shelf name that comes back after another shelf came
                        // between, where the last-name check alone would record it again.
                        if (lastCodeRuleNameMap.containsKey(wayBill.shelfName) && lastCodeRuleNameMap.get(wayBill.shelfName)) {
                            continue;
                        }
                        SpConfig.getInstance().putShelfTimestamp(wayBill.shelfName, wayBill.batchTime);
                        SpConfig.getInstance().putSelfCodeMax(wayBill.shelfName, Integer.valueOf(wayBill.shelfNum).intValue());
                        lastCodeRuleName = wayBill.shelfName;
                        lastCodeRuleNameMap.put(wayBill.shelfName, true);
                    }
                } else if (wayBill.codeRule.equals("ruleOnlyIncrease")) {
                    // Only-increase rule has one shared counter without shelf, so only the first
                    // such bill in the list is recorded.
                    if (!onlyIncreaseSaved) {
                        SpConfig.getInstance().setTimestampWithoutShelf(wayBill.batchTime);
                        SpConfig.getInstance().setMaxCodeWithoutShelf(Integer.valueOf(wayBill.shelfNum).intValue());
                        onlyIncreaseSaved = true;
                    }
                } else if (wayBill.codeRule.equals("ruleDateIncrease")) {
                    if (!dateIncreaseSaved) {
                        SpConfig.getInstance().setTimestampDate(wayBill.batchTime);
                        // Date code is the part after the date prefix. For example "05-12"
                        // contains "-" so substring(3) gives "12", while "0512" gives
                        // substring(2), also "12". Strings shorter than the prefix throw and fail
                        // the whole save.
                        String dateCode = wayBill.shelfNum.contains("-") ? wayBill.shelfNum.substring(3) : wayBill.shelfNum.substring(2);
                        SpConfig.getInstance().setDateMaxCode(Integer.valueOf(dateCode).intValue());
                        dateIncreaseSaved = true;
                    }
                } else if (wayBill.codeRule.equals("ruleDateShelfIncrease")) {
                    // Date-shelf rule: same first-per-shelf-name logic as auto-increase, using the
                    // date code like the date rule.
                    if (!TextUtils.equals(lastDateCodeRuleName, wayBill.shelfName)) {
                        if (lastDateCodeRuleNameMap.containsKey(wayBill.shelfName) && lastDateCodeRuleNameMap.get(wayBill.shelfName)) {
                            continue;
                        }

                        SpConfig.getInstance().putDateShelfTimestamp(wayBill.shelfName, wayBill.batchTime);
                        String dateCode = wayBill.shelfNum.contains("-") ? wayBill.shelfNum.substring(3) : wayBill.shelfNum.substring(2);
                        SpConfig.getInstance().putDateSelfCodeMax(wayBill.shelfName, Integer.valueOf(dateCode).intValue());
                        lastDateCodeRuleName = wayBill.shelfName;
                        lastDateCodeRuleNameMap.put(wayBill.shelfName, true);
                    }
                }
            }

            // Reverses the caller's list in place before inserting, so the stored order is the
            // opposite of the scan list.
            Collections.reverse(data);
            WayBillDao.insertWayBills(data);
            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    public void printBitmap(Bitmap bitmap) {
        // Observable.just takes an already computed value, so the bitmap is written on the calling
        // thread before subscribe runs.
        Observable.just(FileUtils.saveBitmap(ocrImagePath, bitmap))
                .subscribe();
    }

    @Override
    public void loadHistory() {
        // Deletes the shared OCR image file right away on the calling thread, for the same reason.
        Observable.just(FileUtils.deleteFile(ocrImagePath))
                .subscribe();
    }

    @Override
    public Bitmap getPreviewImage() {
        // Decodes the shared OCR image file; BitmapFactory returns null when the file is missing
        // or cannot be decoded.
        return BitmapFactory.decodeFile(ocrImagePath);
    }

    private static Boolean saveImage(String path, Bitmap bitmap) throws Exception {
        return FileUtils.saveBitmap(path, bitmap);
    }

    @Override
    public void saveBitmap(String path, Bitmap bitmap) {
        // No scheduler is set, so fromCallable runs the save on the subscribing thread; a false
        // result shows a toast asking for a manual photo later.
        saveImageDisposable = Observable.fromCallable(() -> saveImage(path, bitmap)).subscribe(InBoundScanPresenter::onImageSaved);
    }

    private static void onImageSaved(Boolean aBoolean) throws Exception {
        if (!aBoolean) {
            ToastUtils.show("底单照片保存失败，请稍候手动拍照");
        }
    }

    /**
     * Passes the path to FileUtils.deleteFile and returns its Boolean.
     */
    private static Boolean checkImageExists(String path) throws Exception {
        return FileUtils.deleteFile(path);
    }

    @Override
    public void showDetail(String path) {
        // Runs checkImageExists on the subscribing thread and keeps the disposable so release can
        // dispose it.
        checkImageDisposable = Observable.fromCallable(() -> checkImageExists(path)).subscribe(InBoundScanPresenter::onImageChecked);
    }

    private static void onImageChecked(Boolean aBoolean) throws Exception {
        // the result is not used
        aBoolean.booleanValue();
    }

    @Override
    public void uploadTelLog(TelLog telLog) {
        // Uploads sampled OCR images only when an upload config exists and the log names a
        // company.
        OCRImgUploadConfig config = SpConfig.getInstance().getOcrImageUploadConfig();
        Logger.info("InBoundScanPresenter", JsonUtils.toJson(config));
        if (config != null && !TextUtils.isEmpty(telLog.companyName)) {
            // A non-null company list must contain the log's company code, otherwise nothing is
            // uploaded.
            if (config.zvCompany != null && !config.zvCompany.contains(telLog.companyCode)) {
                return;
            }

            // When zvTelChange parses as true, only logs whose isModified parses to 1 are
            // uploaded; parseInt runs only in that case.
            if (!TextUtils.isEmpty(config.zvTelChange) && Boolean.parseBoolean(config.zvTelChange)
                    && Integer.parseInt(telLog.isModified) != 1) {
                return;
            }

            // Six image variants: bar full and half at quality 80, tel full and half at 80, and
            // tel YUV full and half at 100. Each is gated by its own switch in saveTelImage.
            saveTelImage("full", "bar", false, 80, config, telLog);
            saveTelImage("half", "bar", false, 80, config, telLog);
            saveTelImage("full", "tel", false, 80, config, telLog);
            saveTelImage("half", "tel", false, 80, config, telLog);
            saveTelImage("full", "tel", true, 100, config, telLog);
            saveTelImage("half", "tel", true, 100, config, telLog);
        }
    }

    /**
     * Picks the config switch and the TelLog bitmap for this key, type and YUV combination;
     * unknown combinations leave both null, so nothing is uploaded.
     */
    private void saveTelImage(String key, String type, boolean isYUV, int quality, final OCRImgUploadConfig config, final TelLog telLog) {
        String switchState = null;
        Bitmap image = null;
        if ("bar".equals(type)) {
            if ("full".equals(key)) {
                switchState = config.zvBarFull;
                image = telLog.barFullImage;
            } else if ("half".equals(key)) {
                switchState = config.zvBarHalf;
                image = telLog.barHalfImage;
            }
        } else if ("tel".equals(type)) {
            if ("full".equals(key)) {
                if (isYUV) {
                    switchState = config.zvTelFullYuv;
                    image = telLog.telFullYuv;
                } else {
                    switchState = config.zvTelFull;
                    image = telLog.telFullImage;
                }
            } else if ("half".equals(key)) {
                if (isYUV) {
                    switchState = config.zvTelHalfYuv;
                    image = telLog.telHalfYuv;
                } else {
                    switchState = config.zvTelHalf;
                    image = telLog.telHalfImage;
                }
            }
        }

        // The && order means zvRate is parsed only when the switch is on and the image exists.
        // Math.random() is in [0,1), so a rate of "0.2" uploads about one in five calls, "1"
        // always uploads and "0" almost never does.
        if (Boolean.parseBoolean(switchState) && image != null && Math.random() <= Double.parseDouble(config.zvRate)) {
            // createTime and tag are written on the shared TelLog for each upload, so the last
            // upload's values remain.
            telLog.createTime = DateTime.now().getMillis();
            if ("full".equals(key)) {
                telLog.tag = telLog.getFileName();
            } else if ("half".equals(key)) {
                // Half images are tagged with their top offset and height in the file name; full
                // images use the plain file name.
                telLog.tag = telLog.getFileName(telLog.telHalfImageOffsetTop, telLog.telHalfImageHeight);
            }

            String name = String.format("%s_%s", type, telLog.tag);
            // Path is folder/companyCode/date/name, with the folder built from type, key and an
            // optional "yuv". For example tel, half, YUV gives "telhalfyuv". The date uses the
            // Joda pattern "YYYYMMdd".
            String address = String.format("%s/%s/%s/%s", String.format("%s%s%s", type, key, isYUV ? "yuv" : ""),
                    telLog.companyCode, DateTime.now().toString("YYYYMMdd"), name);
            try {
                OcrUploader.saveAndUploadImage(image, quality, name, address);
            } catch (Exception e) {
                Logger.error("InBoundScanPresenter", e.toString());
            }
        }
    }

    @Override
    public void retryUploadImage(UploadScanGunImageReqModel reqModel) {
        // Without an image there is nothing to upload.
        if (reqModel.image == null) {
            return;
        }

        if (TextUtils.isEmpty(reqModel.phone)) {
            // An empty phone is written back into the request as the text "null", so the file name
            // keeps six parts.
            reqModel.phone = "null";
        }

        // For example express "EX", bill "123", no phone, a 1080x720 image and position 2 give
        // "EX_123_null_1080_720_2.jpg".
        String name = String.format("%s_%s_%s_%s_%s_%s.jpg", reqModel.expressCode, reqModel.billCode,
                reqModel.phone, reqModel.image.getWidth(), reqModel.image.getHeight(), reqModel.position);
        OcrUploader.saveAndUploadScan(reqModel.image, name);
    }

    @Override
    public List<Express> getExpresses() {
        return ExpressDao.queryAll();
    }

    @Override
    public Express findExpress(String name) {
        return ExpressDao.queryByCode(name);
    }

    @Override
    public List<WayBill> appendWayBill(final WayBill wayBill, final List<WayBill> wayBillList) {
        if (TextUtils.equals(wayBill.codeRule, "ruleAutoIncrease")
                || TextUtils.equals(wayBill.codeRule, "ruleOnlyIncrease")
                || TextUtils.equals(wayBill.codeRule, "ruleDateIncrease")
                || TextUtils.equals(wayBill.codeRule, "ruleDateShelfIncrease")) {
            List<WayBill> targetList = new ArrayList<>();
            for (WayBill item : wayBillList) {
                if (wayBill.batchTime < item.batchTime) {
                    continue;
                }

                if (wayBill.batchTime > item.batchTime) {
                    break;
                }

                if (TextUtils.equals(wayBill.codeRule, item.codeRule)) {
                    // The first same-rule item in the batch must be this bill itself, otherwise
                    // null. For example list [b2, b1] in one batch gives [b2, b1] for b2 and null
                    // for b1.
                    if (targetList.isEmpty() && !TextUtils.equals(wayBill.billCode, item.billCode)) {
                        return null;
                    }

                    // Shelf-based rules also need the same shelfName; an item on another shelf is
                    // skipped without ending the loop.
                    if (TextUtils.equals("ruleAutoIncrease", wayBill.codeRule)
                            || TextUtils.equals("ruleDateShelfIncrease", wayBill.codeRule)) {
                        if (TextUtils.equals(wayBill.shelfName, item.shelfName)) {
                            targetList.add(item);
                        }
                    } else {
                        targetList.add(item);
                    }
                }
            }
            return targetList;
        }
        return null;
    }

    @Override
    public void createCustomer(final NewCustomerReqModel reqModel, final String billCode) {
        // A cached result for the same phone is shown without a request; phone is compared with
        // equals, so a null cached phone would throw.
        for (NewCustomerResModel model : customerCache) {
            if (model.phone.equals(reqModel.phone)) {
                getView().showCustomerCreated(model, billCode);
                return;
            }
        }

        repository.checkNewCustomer(reqModel, new ApiCallback<NewCustomerResModel>() {
            @Override
            public void onSuccess(NewCustomerResModel data) {
                getView().showCustomerCreated(data, billCode);
                // Only successful checks are cached; the view is updated before the cache add.
                customerCache.add(data);
            }

            @Override
            public void onFailure(NetException e) {
                // On failure the view still gets a result: a placeholder not-new, unbound customer
                // with an empty id, which is not cached.
                NewCustomerResModel fakeData = new NewCustomerResModel();
                fakeData.phone = reqModel.phone;
                fakeData.newCustomer = false;
                fakeData.wxBind = false;
                fakeData.customerId = "";
                getView().showCustomerCreated(fakeData, billCode);
            }
        });
    }

    @Override
    public void deleteBill(String phone) {
        // Looks up the receiver name for the phone and shows it in a warning; a failure shows the
        // warning with an empty name.
        repository.getReceiverName(new ReceiverNameReqModel(phone), new ApiCallback<ReceiverNameResModel>() {
            @Override
            public void onSuccess(ReceiverNameResModel data) {
                getView().showWarning(data.getReceiverName());
            }

            @Override
            public void onFailure(NetException e) {
                getView().showWarning("");
            }
        });
    }

    /** The receivers known by the last four digits of their phone (lq/api/getInfo1), for the view to choose from. */
    public void loadReceiversByLast4(String phoneLast4) {
        // The dialog is dismissed in both callbacks before the view is updated.
        LoadingDialog.show(getView().getViewContext(), "正在获取收件人信息...");
        repository.getReceiverLast4Info(new PossibleReceiverLast4ReqModel(phoneLast4), new ApiCallback<PossibleReceiverLast4ResModel>() {
            @Override
            public void onSuccess(PossibleReceiverLast4ResModel data) {
                LoadingDialog.dismiss();
                getView().showPossibleReceivers(data.getReceivers());
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                getView().showMessage(e.toString());
            }
        });
    }

    @Override
    public boolean isBillAllowed(String waybill, String expressCode) {
        // Allowed only when the bill is stored with status 1, the same status persistBills counts
        // as confirmed.
        WayBill wayBill = WayBillDao.query(expressCode, waybill);
        return wayBill != null && wayBill.status == 1;
    }

    @Override
    public boolean hasInterceptBills(List<BillIntercept> intercepts) {
        if (!CollectionUtils.isEmpty(intercepts)) {
            for (BillIntercept intercept : intercepts) {
                // Any intercept whose type is not "Custom" counts; null or empty input gives
                // false.
                if (!intercept.interceptType.equals("Custom")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public List<BillIntercept> filterIntercepts(List<BillIntercept> intercepts) {
        // Empty or null input gives null, while input with only "Custom" intercepts gives an empty
        // list.
        if (CollectionUtils.isEmpty(intercepts)) {
            return null;
        }

        List<BillIntercept> blockedIntercepts = new ArrayList<>();
        for (BillIntercept intercept : intercepts) {
            if (!intercept.interceptType.equals("Custom")) {
                blockedIntercepts.add(intercept);
            }
        }

        return blockedIntercepts;
    }

    @Override
    public void printTemplatePreview(final WayBill wayBill, final LaiQuMaTemplatePreview preview, String printerName) {
        LoadingDialog.show(getView().getViewContext(), "取件码打印中...");
        // Copies the bill and shelf into the preview, then sets the line count the printer layout
        // uses.
        preview.billCode = wayBill.billCode;
        preview.shelfName = wayBill.shelfName;
        preview.shelfNum = wayBill.shelfNum;
        if (preview.template.outstanding) {
            // Prominent templates use two lines only when both shelf name and shelf number are
            // present.
            preview.contentLine = (!TextUtils.isEmpty(wayBill.shelfName) && !TextUtils.isEmpty(wayBill.shelfNum)) ? 2 : 1;
        } else {
            String pickNum = ShelfUtils.buildGoodsNumber(preview.shelfName, preview.shelfNum, preview.needSeparate);
            // Otherwise the goods number built by ShelfUtils decides: a charLength up to 8, for
            // example "A-1234", fits one line, and anything longer uses two.
            if (StringUtils.charLength(pickNum) <= 8) {
                preview.contentLine = 1;
            } else {
                preview.contentLine = 2;
            }
        }

        // The callback is set before printing so the result of this print reaches postPrintResult.
        LaiQuMaPrintUtil.setPrintResultCallback(code -> postPrintResult(code));
        LaiQuMaPrintUtil.print(getView().getViewContext(), preview, printerName);
    }

    /**
     * Moves the result onto the UI thread; the view context must be an Activity for this cast.
     */
    private void postPrintResult(int resultCode) {
        ((Activity) getView().getViewContext()).runOnUiThread(() -> handlePrintResult(resultCode));
    }

    private void handlePrintResult(int resultCode) {
        LoadingDialog.dismiss();
        getView().showProgress(resultCode);
    }

    @Override
    public boolean isBillRepeated(String billCode) {
        // Delegates to CodeRuleDao2.exists for the bill code.
        return CodeRuleDao2.exists(billCode);
    }

    private void notifyReceiverLoaded(int scanType) {
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        // Return-house sites with printing off and a fixed receiver phone set get that phone in
        // place of the looked-up one.
        if (!getView().isPrintEnabled() && siteInfo != null && siteInfo.isReturnHouse
                && !TextUtils.isEmpty(SpConfig.getInstance().getFixedReceiverPhone())) {
            receiverInfo.receiverPhone = SpConfig.getInstance().getFixedReceiverPhone();
        }

        // Locally stored intercepts for the bill are appended after any merged server intercepts,
        // creating the list if none exists.
        List<BillIntercept> list = queryIntercepts(receiverInfo.billCode, receiverInfo.expressCode);
        if (!CollectionUtils.isEmpty(list)) {
            if (receiverInfo.interceptList == null) {
                receiverInfo.interceptList = new ArrayList<>();
            }
            receiverInfo.interceptList.addAll(list);
        }
        LoadingDialog.dismiss();
        Logger.info("InBoundScanPresenter", "End: " + DateTime.now().getMillis());
        // Scan type 20, used by receiveBillToSite's request and the scan gun path, goes to
        // showReceiveResult; every other mode goes to showAfterReceive.
        if (scanType == 20) {
            getView().showReceiveResult(receiverInfo);
        } else {
            getView().showAfterReceive(receiverInfo);
        }
    }

    @Override
    public void printLabel(WayBill wayBill) {
        // Deletes the given waybill from the database via WayBillDao.deleteWayBill.
        WayBillDao.deleteWayBill(wayBill);
    }

    @Override
    public void removeWayBill(WayBill wayBill) {
        // Looks the bill up by express and bill code first and removes the stored entity, not the
        // passed object; no match does nothing.
        WayBill entity = WayBillDao.query(wayBill.expressCode, wayBill.billCode);
        if (entity != null) {
            WayBillDao.removeEntity(entity);
        }
    }

    @Override
    public void updateWayBill(WayBill wayBill) {
        WayBillDao.update(wayBill);
    }

    @Override
    public void refreshList() {
        // Deletes all draft waybills, first sending each non-empty photo path to showDetail.
        List<WayBill> waybills = WayBillDao.queryDrafts();
        if (CollectionUtils.isEmpty(waybills)) {
            return;
        }

        for (WayBill wayBill : waybills) {
            if (!TextUtils.isEmpty(wayBill.photoPath)) {
                showDetail(wayBill.photoPath);
            }
        }

        WayBillDao.deleteWayBills(waybills);
    }

    @Override
    public boolean isCourierMatched(String expressCode, CourierResModel courierResModel) {
        // A null courier is never matched; otherwise a stored courier with this id and express
        // code must exist.
        return courierResModel != null && CourierDao2.get(courierResModel.getId(), expressCode) != null;
    }

    @Override
    public void markWayBill(String shelf, String billCode) {
        LoadingDialog.show(getView().getViewContext(), "正在校验取件码...");
        // Checks the full pickup code, for example shelf "A" and bill "12" give "A-12", and a bare
        // bill code when there is no shelf.
        final String targetCode = !TextUtils.isEmpty(shelf) ? shelf + "-" + billCode : billCode;
        repository.checkGoodsNumberRepeat(new CheckGoodsNumberRepeatReq(targetCode), new ApiCallback<CodeRepeatBillInfoResp>() {
            @Override
            public void onSuccess(CodeRepeatBillInfoResp data) {
                // Repeats are shown only for a non-empty list; the dialog closes on success and on
                // failure.
                if (data != null && data.getDos() != null && !data.getDos().isEmpty()) {
                    getView().showRepeatBills(data.getDos());
                }
                LoadingDialog.dismiss();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
            }
        });
    }
}
