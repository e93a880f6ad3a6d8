/*
 * Imports a batch of scanned waybills in two stages. batchReceive starts two lookups at once: a
 * receiver query, or receivers built locally for a return house with a fixed phone, and an
 * intercept request for BESTEXP bills. notifyIfAllDone joins the two lookups by counting
 * completions up to two, then closes the loading dialog and hands the receivers to the view.
 * saveWayBills then stores the batch off the main thread. It drops bills already in the database,
 * tallies inserts, failures and duplicates in fields that are reset after each report, and seeds
 * SpConfig's shelf code counters from the first new bill of each shelf or rule. The bus
 * subscription opened in the constructor is disposed in onDestroy.
 */
package com.taldano.android.starfast.ui.scan.inbound;

import android.os.Handler;
import android.text.TextUtils;

import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.helper.CourierDao2;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.EventHolders.InterceptListEvent;
import com.taldano.android.starfast.model.request.BatchBillReceiverReqModel;
import com.taldano.android.starfast.model.request.BillInterceptReqModel;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.courier.CourierResModel;
import com.taldano.android.starfast.ui.base.intercept.BasePresenterImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class InboundPresenter extends BasePresenterImpl<InboundContract.InboundContractView>
        implements InboundContract.InboundContractPresenter {

    /**
     * Tallies for one save run: saveWayBillsAsync fills them on the io thread, and the observer
     * reads and zeroes them on the main thread.
     */
    private int insertCount = 0;
    private int failCount = 0;
    private int duplicateCount = 0;
    /**
     * Join counter for batchReceive: it rises once per finished lookup and goes back to 0 when it
     * reaches 2.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Receivers for the current batch; a successful query replaces the list wholesale.
     */
    private List<BillReceiverResModel> receiveResults;
    private Disposable subscription;
    private Handler handler;
    private Runnable timeoutTask;
    /**
     * Codes of bills found already saved with status 1, most recent first.
     */
    private ArrayList<String> savedBillCodes;

    public InboundPresenter(InboundContract.InboundContractView v) {
        super(v);

        // Every InterceptListEvent, and any error on that stream, counts as one completion in
        // notifyIfAllDone.
        subscription = RxBus.getInstance().toObservable(InterceptListEvent.class)
                .subscribe(
                        event -> onRefreshEvent(event),
                        throwable -> onLoadError(throwable)
                );
    }

    private void onRefreshEvent(InterceptListEvent event) throws Exception {
        notifyIfAllDone();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        notifyIfAllDone();
    }

    @Override
    public void batchReceive(BatchBillReceiverReqModel requestModel) {
        LoadingDialog.show(getView().getViewContext(), "正在批量导入数据...", false);
        // If 50000 ms (50 s) pass before both lookups finish, the dialog text switches to the
        // long-wait tip; notifyIfAllDone cancels this task.
        timeoutTask = InboundPresenter::showLongWaitTip;
        handler = new Handler();
        handler.postDelayed(timeoutTask, 50000);

        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        // Starts empty, so if the query fails the view still gets a list, just an empty one.
        receiveResults = new ArrayList<>();

                    // Return-house sites with a configured fixed phone skip the network. Each bill
                    // gets a result carrying that phone, and this branch reports its own
                    // completion straight away.
                    if (siteInfo != null && siteInfo.isReturnHouse &&
                            !TextUtils.isEmpty(SpConfig.getInstance().getFixedReceiverPhone())) {
                        for (BatchBillReceiverReqModel.Waybills waybills : requestModel.waybills) {
                            BillReceiverResModel model = new BillReceiverResModel();
                            model.billCode = waybills.billCode;
                            model.expressCode = waybills.expressCode;
                            model.apiReceiver = new BillReceiverResModel.SingleReceiver();
                            model.apiReceiver.receiverPhone = SpConfig.getInstance().getFixedReceiverPhone();
                            receiveResults.add(model);
                        }
                        notifyIfAllDone();
                    } else
                        requestExecutor.batchQueryReceiver(requestModel, new RequestExecutor.ApiCallback<List<BillReceiverResModel>>() {
                            @Override
                            public void onSuccess(List<BillReceiverResModel> response) {
                                receiveResults = response;
                                notifyIfAllDone();
                            }

                            @Override
                            public void onError(NetException e) {
                                // A failed query still counts as done so the join is not left
                                // waiting; the view then receives the empty list.
                                ToastUtils.show(e.toString());
                                notifyIfAllDone();
                            }
                        });
        BillInterceptReqModel model = new BillInterceptReqModel();
        model.waybills = new ArrayList<>();
        // Only bills whose express code is exactly "BESTEXP" go into the intercept request; for a
        // batch of three with one such bill, the request holds one item.
        for (BatchBillReceiverReqModel.Waybills waybills : requestModel.waybills) {
            if (TextUtils.equals("BESTEXP", waybills.expressCode)) {
                BillInterceptReqModel.InterceptItemReqModel itemReqModel = new BillInterceptReqModel.InterceptItemReqModel(waybills.billCode,waybills.expressCode);
                model.waybills.add(itemReqModel);
            }
        }
        // Called even when no item was added.
        requestIntercept(model, 180, false);
    }

    private static void showLongWaitTip() {
        LoadingDialog.setMessage("导入可能需要一段时间，请耐心等待...");
    }

    @Override
    public void saveWayBills(List<WayBill> waybills) {
        LoadingDialog.show(getView().getViewContext(), "正在保存数据", false);

        // The save runs on the io scheduler and its results come back on the main thread, where
        // the view is touched.
        Observable.create(emitter -> saveWayBillsAsync(waybills, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    Disposable disposable;

                    @Override
                    public void onNext(Object o) {
                        // The value is the Boolean emitted by saveWayBillsAsync.
                        boolean success = (Boolean) o;

                        if (success)
                            getView().showSaveResult(insertCount, failCount, duplicateCount, savedBillCodes);
                        // Zeroed after each report so the next batch counts from scratch.
                        insertCount = failCount = duplicateCount = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError(e.getMessage());
                        insertCount = failCount = duplicateCount = 0;
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    /**
     * Removes bills already stored from the list, counts them, and notes new ones per code rule
     * before saving what is left. Any exception is passed to the emitter instead of being thrown.
     */
    private void saveWayBillsAsync(List list, ObservableEmitter emitter) throws Exception{
        try {
            Iterator<WayBill> iterator = list.iterator();
            String lastSelfName = null;
            String lastSelfName2 = null;
            boolean isFirstOnlyIncrease = false;
            boolean isFirstDateIncrease = false;
            Map<String, Boolean> lastModifyTimeSelfNames = new HashMap<>();
            Map<String, Boolean> lastModifyTimeSelfNames2 = new HashMap<>();
            savedBillCodes = new ArrayList<>();
            while (iterator.hasNext()) {
                WayBill wayBill = iterator.next();
                // A bill matches an existing record only when both express code and bill code
                // agree.
                WayBill wayBill2 = WayBillDao.find(wayBill.expressCode, wayBill.billCode);
                if (wayBill2 != null) {
                    // Removing through the iterator keeps existing bills out of the final save, so
                    // only new ones reach WayBillDao.save.
                    iterator.remove();
                    // An existing record with status 1 counts as a duplicate and its code is kept;
                    // any other status counts as a failure.
                    if (wayBill2.status != 1)
                        failCount++;
                    else {
                        savedBillCodes.add(0, wayBill.billCode);
                        duplicateCount++;
                    }
                } else {
                    insertCount++;
                    if (wayBill.codeRule.equals("ruleAutoIncrease")) {
                        // Writes once per shelf in this run: a bill is skipped if its shelf
                        // matches the previous one written or is already in the map. For shelves
                        // A, A, B, A, only the first A and the first B write a timestamp and start
                        // code.
                        if (!TextUtils.equals(lastSelfName,wayBill.shelfName) &&
                                (!lastModifyTimeSelfNames.containsKey(wayBill.shelfName) || !lastModifyTimeSelfNames.get(wayBill.shelfName))) {
                            SpConfig.getInstance().putShelfTimestamp(wayBill.shelfName, wayBill.batchTime);
                            // Integer.valueOf throws NumberFormatException on non-numeric text;
                            // the catch below turns that into an error for the view.
                            int statrCode = Integer.valueOf(wayBill.shelfNum);
                            SpConfig.getInstance().putSelfCodeMax(wayBill.shelfName, statrCode);
                            lastSelfName = wayBill.shelfName;
                            lastModifyTimeSelfNames.put(wayBill.shelfName, true);
                        }
                    } else if (wayBill.codeRule.equals("ruleOnlyIncrease")) {
                        // Only the first new bill under this rule in the run sets the shelf-less
                        // timestamp and start code.
                        if (!isFirstOnlyIncrease) {
                            isFirstOnlyIncrease = true;
                            SpConfig.getInstance().setTimestampWithoutShelf(wayBill.batchTime);
                            int startCode = Integer.valueOf(wayBill.shelfNum);
                            SpConfig.getInstance().setMaxCodeWithoutShelf(startCode);
                        }
                    } else if(wayBill.codeRule.equals("ruleDateIncrease")) {
                        if (!isFirstDateIncrease) {
                            isFirstDateIncrease = true;
                            SpConfig.getInstance().setTimestampDate(wayBill.batchTime);
                            // With a dash the first three characters are skipped, otherwise the
                            // first two: "05-17" gives "17" and "0517" gives "17", so both parse
                            // to 17.
                            int startCode2 = Integer.valueOf((wayBill.shelfNum.contains("-")) ? wayBill.shelfNum.substring(3) : wayBill.shelfNum.substring(2));
                            SpConfig.getInstance().setDateMaxCode(startCode2);
                        }
                    }else if(wayBill.codeRule.equals("ruleDateShelfIncrease")){
                        // Same once-per-shelf scheme as ruleAutoIncrease, tracked separately for
                        // the date-and-shelf counters.
                        if (!TextUtils.equals(lastSelfName2,wayBill.shelfName) &&
                                (!lastModifyTimeSelfNames2.containsKey(wayBill.shelfName) || !lastModifyTimeSelfNames2.get(wayBill.shelfName))) {
                            SpConfig.getInstance().putDateShelfTimestamp(wayBill.shelfName, wayBill.batchTime);
                            int startCode2 = Integer.valueOf((wayBill.shelfNum.contains("-")) ? wayBill.shelfNum.substring(3) : wayBill.shelfNum.substring(2));
                            SpConfig.getInstance().putDateSelfCodeMax(wayBill.shelfName, startCode2);
                            lastSelfName2 = wayBill.shelfName;
                            lastModifyTimeSelfNames2.put(wayBill.shelfName, true);
                        }
                    }
                }
            }
            // The remaining new bills are saved in reverse of their scan order.
            Collections.reverse(list);
            WayBillDao.save(list);

            // Reached only if every lookup, counter write and the save succeeded.
            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    public boolean isValidExpressCode(String billCode) {
        return CodeRuleDao2.isValid(billCode);
    }

    @Override
    public boolean isSameCourier(String billCode, CourierResModel currentCourier) {
        // A null courier returns false without a database lookup.
        return currentCourier != null && CourierDao2.get(currentCourier.getId(), billCode) != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        insertCount = failCount = duplicateCount = 0;
        // Stops bus events from reaching this presenter after the view is gone.
        subscription.dispose();
    }

    // Called once by the receiver query and once by the intercept query; acts when both are done.
    private synchronized void notifyIfAllDone() {
        if (pendingCount.incrementAndGet() == 2) {
            LoadingDialog.dismiss();
            // Cancels the long-wait tip so it cannot change a later dialog.
            handler.removeCallbacks(timeoutTask);
            // Skipped when the server returned a null list.
            if (receiveResults != null) {
                getView().showReceiveResult(receiveResults);
            }
            // Resetting lets the next batchReceive count its two completions from zero.
            pendingCount.set(0);
        }
    }
}
