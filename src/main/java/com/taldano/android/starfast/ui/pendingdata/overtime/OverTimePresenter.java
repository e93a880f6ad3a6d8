/*
 * Loads the overtime rule and the overtime waybills for chosen express codes, checks account
 * binding, and submits batch pickups. Rule and waybill loads share pendingRequests, so the single
 * loading dialog closes only when the last of them returns. A batch pickup first checks account
 * permission when auth ids exist. It then cuts the list into batches of BATCH_SIZE, which are
 * started on a two-thread pool. batchCount, finishedBatches and resultList collect every batch's
 * outcome into one list for the view.
 */
package com.taldano.android.starfast.ui.pendingdata.overtime;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.api.ApiService.ApiCallback;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.AuthQueryReqModel;
import com.taldano.android.starfast.model.request.BatchPickupReqModel;
import com.taldano.android.starfast.model.request.OverTimeReqModel;
import com.taldano.android.starfast.model.response.AuthQueryResModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.GetOverTimeRuleResModel;
import com.taldano.android.starfast.model.response.PhonePickupResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.waybill.WaybillPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class OverTimePresenter extends WaybillPresenter<OverTimeContract.View2> implements OverTimeContract.Presenter {
    private final int BATCH_SIZE = 20;
    /**
     * Number of batches the current run expects; set by splitAndPickup and compared against in
     * onBatchFinished.
     */
    private int batchCount;
    /**
     * Rows from every batch of the current run, including placeholder failure rows; cleared once
     * they have been shown.
     */
    private List<PhonePickupResModel> resultList = new ArrayList<>();
    /**
     * Rule and waybill requests still in flight; each callback decrements it, and only the one
     * that reaches 0 dismisses the loading dialog.
     */
    private AtomicInteger pendingRequests = new AtomicInteger(0);
    private AtomicInteger finishedBatches = new AtomicInteger(0);
    /**
     * Batch submissions are started from these two worker threads rather than from the caller's
     * thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    public OverTimePresenter(OverTimeContract.View2 view) {
        super(view);
    }

    public void fetchWaybills(List<String> requests) {
        // Incremented before the request starts so that a rule request in flight cannot reach 0
        // and close the dialog early; this method opens no dialog of its own.
        pendingRequests.incrementAndGet();
        OverTimeReqModel overTimeReqModel = new OverTimeReqModel();
        overTimeReqModel.expressCodes = requests;
        requestExecutor.queryOverTimeWaybills(overTimeReqModel, new ApiCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> waybillListItemResModels) {
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismiss();
                }
                getView().showWaybills(waybillListItemResModels);
            }

            @Override
            public void onFail(NetException ex) {
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismiss();
                }
                ToastUtils.show(ex.toString());
                getView().onQueryFailed();
            }
        });
    }

    public void fetchOverTimeRule() {
        LoadingDialog.show(getView().getViewContext(), "正在获取超时件信息...");
        // Example: the rule request plus one waybill request put the count at 2, so the dialog
        // stays open until both have returned.
        pendingRequests.incrementAndGet();
        requestExecutor.getOverTimeRule(new ApiCallback<GetOverTimeRuleResModel>() {
            @Override
            public void onSuccess(GetOverTimeRuleResModel getOverTimeRuleResModel) {
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismiss();
                }
                getView().showOverTimeRule(getOverTimeRuleResModel);
            }

            @Override
            public void onFail(NetException ex) {
                if (pendingRequests.decrementAndGet() == 0) {
                    LoadingDialog.dismiss();
                }
                ToastUtils.show(ex.toString());
            }
        });
    }

    public List<Express> getExpresses() {
        return ExpressDao.getAllExpress();
    }

    public void batchPickup(final List<BatchPickupReqModel.BatchPickup> pickups) {
        LoadingDialog.show(getView().getViewContext(), "正在批量出库...");
        // Permission is checked only when the account has auth ids for this action; with none, the
        // pickup goes ahead directly.
        final String authIds = AccountUtil.getInstance().getAuthIds("批量出库");
        if (!TextUtils.isEmpty(authIds)) {
            requestExecutor.queryAuth(new AuthQueryReqModel(authIds), new ApiCallback<AuthQueryResModel>() {
                @Override
                public void onSuccess(AuthQueryResModel authQueryResModel) {
                    // A null response or status 1 allows the pickup; any other status stops it,
                    // closes the loading dialog and shows a notice that cannot be cancelled.
                    if (authQueryResModel == null || authQueryResModel.status == 1) {
                        splitAndPickup(pickups);
                    } else {
                        LoadingDialog.dismiss();
                        new AlertDialog.Builder(getView().getViewContext()).setCancelable(false)
                                .setMessage("账号权限已变更，无法批量出库。")
                                .setPositiveButton("知道了", null).show();
                    }
                }

                @Override
                public void onFail(NetException errorMsg) {
                    // A failed permission query does not block the pickup; the batches are
                    // submitted as if allowed.
                    splitAndPickup(pickups);
                }
            });
        } else {
            splitAndPickup(pickups);
        }
    }

    // Submits full batches of BATCH_SIZE first, then one batch with the remainder.
    private void splitAndPickup(List<BatchPickupReqModel.BatchPickup> pickups) {
        // Example: 45 pickups give quotient 2 and rem 5, so batchCount is 3 and the ranges are
        // 0–20, 20–40 and 40–45; 40 pickups give rem 0 and batchCount 2; an empty list gives
        // batchCount 0 and submits nothing.
        int quotient = pickups.size() / BATCH_SIZE;
        int rem = pickups.size() % BATCH_SIZE;
        // Set before the first submission because any batch may finish and call onBatchFinished
        // while this loop is still running.
        batchCount = rem == 0 ? quotient : quotient + 1;
        for (int i = 0; i < quotient; i++) {
            int fromP = 0;
            int toP = 0;
            fromP = i * BATCH_SIZE;
            toP = i * BATCH_SIZE + BATCH_SIZE;
            // subList returns views backed by the caller's list, so that list must not be
            // structurally changed while batches are pending.
            List<BatchPickupReqModel.BatchPickup> batchPickup = pickups.subList(fromP, toP);
            submitBatch(batchPickup);
        }
        if (rem != 0) {
            int fromP = 0;
            int toP = 0;
            fromP = pickups.size() - rem;
            toP = pickups.size();
            List<BatchPickupReqModel.BatchPickup> batches = pickups.subList(fromP, toP);
            submitBatch(batches);
        }
    }

    private void submitBatch(List<BatchPickupReqModel.BatchPickup> pickupReqModels) {
        BatchPickupReqModel batchPickupReqModel = new BatchPickupReqModel();
        batchPickupReqModel.waybills = pickupReqModels;
        // The submitted waybill list is captured with the request so that the callback can build
        // one result row per waybill that was sent.
        Runnable runnable = () -> requestPickup(batchPickupReqModel, pickupReqModels);
        executor.execute(runnable);
    }

    private void requestPickup(BatchPickupReqModel batchPickupReqModel, final List pickupReqModels) {
        requestExecutor.submitBatchPickup(batchPickupReqModel, new ApiCallback<List<PhonePickupResModel>>() {
            @Override
            public void onSuccess(List<PhonePickupResModel> list) {
                // Every path through these callbacks adds this batch's rows and then calls
                // onBatchFinished once, so the finished count can reach batchCount.
                if (list != null && !list.isEmpty()) {
                    resultList.addAll(list);
                    onBatchFinished();
                } else {
                    // An empty or missing reply still yields one row per submitted waybill, with
                    // resultCode 0 and a fixed description, so every waybill appears in the final
                    // results.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    for (BatchPickupReqModel.BatchPickup pickupModel : (List<BatchPickupReqModel.BatchPickup>) pickupReqModels) {
                        PhonePickupResModel res = new PhonePickupResModel();
                        res.resultCode = 0;
                        res.resultDesc = "未获取到出库结果";
                        res.billCode = pickupModel.billCode;
                        res.expressCompanyCode = pickupModel.expressCode;
                        list.add(res);
                    }
                    resultList.addAll(list);
                    onBatchFinished();
                }
            }

            @Override
            public void onFail(NetException errorMsg) {
                // A failure without an error message is handled like a missing reply through
                // onSuccess(null); otherwise every waybill in the batch gets a resultCode 0 row
                // carrying the exception text.
                if (TextUtils.isEmpty(errorMsg.getErrorMessage())) {
                    onSuccess(null);
                } else {
                    List<PhonePickupResModel> list = new ArrayList<>();
                    for (BatchPickupReqModel.BatchPickup pickupModel : (List<BatchPickupReqModel.BatchPickup>) pickupReqModels) {
                        PhonePickupResModel res = new PhonePickupResModel();
                        res.resultCode = 0;
                        res.resultDesc = errorMsg.toString();
                        res.billCode = pickupModel.billCode;
                        res.expressCompanyCode = pickupModel.expressCode;
                        list.add(res);
                    }
                    resultList.addAll(list);
                    onBatchFinished();
                }
            }
        });
    }

    // Shows the collected results once every submitted batch has reported back.
    private synchronized void onBatchFinished() {
        // Example: with batchCount 3, the third call brings the count to 3; the results are shown,
        // then the counter and list are reset so the next run starts from zero.
        if (finishedBatches.incrementAndGet() == batchCount) {
            LoadingDialog.dismiss();
            getView().showPickupResults(resultList);
            finishedBatches.set(0);
            resultList.clear();
        }
    }

    public List<String> getExpressCodes() {
        // Only active express companies are included; a null result from the DAO gives an empty
        // list.
        List<Express> list = ExpressDao.findActive();
        List<String> expressCodes = new ArrayList<>();
        if (list != null) {
            for (Express e : list) {
                expressCodes.add(e.expressCode);
            }
        }
        return expressCodes;
    }

    public void checkBindStatus(WaybillListItemResModel listItemResModels) {
        LoadingDialog.show(getView().getViewContext(), "正在获取账号绑定状态...", false);
        // The dialog opened here cannot be cancelled and closes on either outcome; on success the
        // status goes back to the view together with the item that triggered the check.
        requestExecutor.getDispatchAndArrInfo(new ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel dispatchAndArrInfoResModel) {
                LoadingDialog.dismiss();
                getView().onBindStatus(dispatchAndArrInfoResModel.status, listItemResModels);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }
}
