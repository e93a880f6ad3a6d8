/*
 * Splits a list of photo pickup requests into batches of ten. Each batch is Base64-encoded on a
 * three-thread pool and sent through requestExecutor.batchPhotoPickup. Each batch's response is
 * sorted into successful bill codes, failures with a message, and bill codes that matched several
 * waybills, and these are merged into shared collections. notifyIfAllDone counts finished batches,
 * and when the count reaches batchCount it hands the three collections to the view once and resets
 * them for the next run. confirmPickup handles a single-bill confirmation and reports its outcome
 * straight to the view.
 */
package com.taldano.android.starfast.ui.outbound.photo.list;

import com.taldano.android.starfast.api.ApiClient;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.BitmapUtils2;
import com.taldano.android.starfast.base.permission.FileUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.BatchPhotoPickupReqModel;
import com.taldano.android.starfast.model.request.PhotoPickupReqModel;
import com.taldano.android.starfast.model.request.PhotoSelectPickupReqModel;
import com.taldano.android.starfast.model.response.PickupResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PhotoListPresenter extends BasePresenter<PhotoListContract.ResultView> implements PhotoListContract.PhotoListView {

    /**
     * Fixed pool of three threads, so at most three batches encode photos at once while the rest
     * wait in its queue.
     */
    private ExecutorService executor;
    private final int batchSize = 10;
    /**
     * Number of batches in the current run, set by pickupInBatches and compared against
     * finishedCount to detect the last callback.
     */
    private int batchCount;
    /**
     * Counts batches whose callback has finished, whether success or error, and is reset to zero
     * after the view is notified.
     */
    private AtomicInteger finishedCount;
    /**
     * Results merged from all batches of a run, keyed by the first waybill's bill code in each
     * response item, and cleared after each delivery.
     */
    private List<String> successBillCodes;
    private Map<String, String> failedResults;
    private Map<String, List<WayBill>> multiWaybills;

    public PhotoListPresenter(PhotoListContract.ResultView view) {
        super(view);
        successBillCodes = new ArrayList<>();
        failedResults = new HashMap<>();
        multiWaybills = new HashMap<>();
        finishedCount = new AtomicInteger(0);
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * shutdown still runs batches already submitted, but the pool rejects any later submission.
     */
    @Override
    public void destroy() {
        super.onDestroy();
        executor.shutdown();
    }

    /**
     * Empty input returns before batchCount is set or the loading dialog is shown, so no callback
     * and no view notification follow.
     */
    @Override
    public void pickupInBatches(List<PhotoPickupReqModel> pickupList) {
        if (pickupList.isEmpty()) {
            return;
        }
        LoadingDialog.showCancelable(getView().getViewContext(), "正在批量出库...", false);
        // Example: 23 requests give quotient 2 and remainder 3, so batchCount is 3, made of two
        // full batches of ten and one batch of three.
        int quotient = pickupList.size() / batchSize;
        int remainder = pickupList.size() % batchSize;
        batchCount = remainder == 0 ? quotient : quotient + 1;
        for (int i = 0; i < quotient; i++) {
            // subList returns views backed by pickupList, so the caller's list must not be
            // structurally changed while batches are pending.
            submitBatch(pickupList.subList(i * batchSize, (i + 1) * batchSize));
        }
        if (remainder != 0) {
            // The remainder batch takes the last remainder items, which is indices 20 to 22 for 23
            // requests.
            submitBatch(pickupList.subList(pickupList.size() - remainder, pickupList.size()));
        }
    }

    private void submitBatch(List<PhotoPickupReqModel> list) {
        final BatchPhotoPickupReqModel model = new BatchPhotoPickupReqModel();
        model.pickupList = list;
        // Encoding and the request run off the calling thread, and photoStr is written onto the
        // same request objects the caller passed in.
        executor.execute(() -> {
            for (PhotoPickupReqModel item : list) {
                // The Base64 encoding runs on the pool thread before the request is sent.
                item.photoStr = BitmapUtils2.toBase64(item.photoPath);
            }
            requestBatchPickup(model, list);
        });
    }

    /**
     * requestList is the batch that was sent, and it is used only to mark every bill in it as
     * failed when the server returns no results.
     */
    private void requestBatchPickup(final BatchPhotoPickupReqModel model, final List requestList) {

        requestExecutor.batchPhotoPickup(model, new ApiClient.ApiCallback<List<PickupResModel>>() {
            @Override
            public void onSuccess(List<PickupResModel> models) {
                List<String> ids = new ArrayList<>();
                Map<String, String> failed = new HashMap<>();
                Map<String, List<WayBill>> multi = new HashMap<>();
                // A null or empty response still counts as a finished batch, with each bill in it
                // recorded as failed.
                if (models == null || models.isEmpty()) {
                    for (PhotoPickupReqModel item : (List<PhotoPickupReqModel>) requestList) {
                        failed.put(item.billCode, "未获取到出库结果");
                    }
                    failedResults.putAll(failed);
                    notifyIfAllDone();
                } else {
                    for (PickupResModel item : models) {
                        // resultCode 1 is recorded as a success, 3 as several matching waybills
                        // converted by trans2WayBillList, and any other code as a failure carrying
                        // resultDesc. A later item with the same first bill code replaces an
                        // earlier one in the maps.
                        switch (item.resultCode) {
                            case 1:
                                ids.add(item.waybills.get(0).billCode);
                                break;
                            case 3:
                                multi.put(item.waybills.get(0).billCode, item.trans2WayBillList());
                                break;
                            default:
                                failed.put(item.waybills.get(0).billCode, "出库失败\n" + item.resultDesc);
                                break;
                        }
                    }
                    // Per-batch results are built locally first, then each is merged in one step
                    // before the batch is counted.
                    successBillCodes.addAll(ids);
                    failedResults.putAll(failed);
                    multiWaybills.putAll(multi);
                    notifyIfAllDone();
                }
            }

            // An error shows a toast and counts the batch as finished without adding any of its
            // bill codes to the results.
            @Override
            public void onError(NetException exception) {
                ToastUtils.show(exception.toString());
                notifyIfAllDone();
            }
        });
    }

    /**
     * Synchronized so that the increment, the delivery and the reset run as one step for
     * concurrent callers. The view receives the same collection instances that are cleared as soon
     * as it returns, so it must copy or consume them during the call.
     */
    private synchronized void notifyIfAllDone() {
        if (finishedCount.incrementAndGet() == batchCount) {
            getView().onBatchPickupFinished(successBillCodes, failedResults, multiWaybills);
            finishedCount.set(0);
            successBillCodes.clear();
            failedResults.clear();
            multiWaybills.clear();
        }
    }

    /**
     * Shows a loading dialog, sends one selection request and dismisses the dialog on both
     * outcomes. resultCode 1 goes to onPickupSuccess, any other code goes to onPickupFailed with
     * resultDesc, and a network error goes to onPickupFailed with the exception text.
     */
    @Override
    public void confirmPickup(final PhotoSelectPickupReqModel model) {
        LoadingDialog.showCancelable(getView().getViewContext(), "确认出库中...", false);
        requestExecutor.selectPickup(model, new ApiClient.ApiCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel resModel) {
                LoadingDialog.dismiss();
                if (resModel.resultCode == 1) {
                    getView().onPickupSuccess(resModel);
                } else {
                    getView().onPickupFailed(model.billCode, resModel.resultDesc);
                }
            }

            @Override
            public void onError(NetException exception) {
                LoadingDialog.dismiss();
                getView().onPickupFailed(model.billCode, exception.toString());
            }
        });
    }

    /**
     * Passes the given string to FileUtils.deleteFile as a file path.
     */
    @Override
    public void showError(String error) {
        FileUtils.deleteFile(error);
    }
}
