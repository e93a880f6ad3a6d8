/*
 * Counts and filters waybills by status for the tabs, and sends notices in batches of 50 on a
 * two-thread pool. submitNotify works out the batch count and queues each batch; each response or
 * failure calls the synchronized onBatchDone, which adds results to a shared list. When the count
 * of finished batches reaches batchCount it closes the loading dialog, hands every collected
 * result to the view, and resets the counter for the next send.
 */
package com.taldano.android.starfast.ui.arrange.notify;

import android.text.TextUtils;

import com.taldano.android.starfast.api.ApiClient;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.model.request.WaitNotifySendReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 理货管理-通知
 */
public class ArrangeNotifyPresenter extends BillInterceptPresenter<ArrangeNotifyContract.View> implements ArrangeNotifyContract.Presenter {
    private final int batchSize = 50;
    private List<SmsSendResModel> sendResults;
    /**
     * Number of batches in the current send; compared with completedBatches to know when every
     * batch has answered.
     */
    private int batchCount;
    private final AtomicInteger completedBatches = new AtomicInteger(0);
    private ExecutorService executor;

    public ArrangeNotifyPresenter(ArrangeNotifyContract.View view) {
        super(view);
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public int[] countByStatus(List<WaybillListItemResModel> data) {
        // Codes other than "30", "40", "60" and "70" are not counted in any tab.
        int[] counts = new int[3];

        for (WaybillListItemResModel item : data) {
            switch (item.statusCode) {
                // 待出库
                case "30":
                    counts[0]++;
                    break;
                case "60":
                case "70":
                    counts[1]++;
                    break;
                case "40":
                    counts[2]++;
                    break;
                default:
                    break;
            }
        }

        return counts;
    }

    @Override
    public List<WaybillListItemResModel> filterByStatus(List<WaybillListItemResModel> list, String statusCode) {
        List<WaybillListItemResModel> data = new ArrayList<>();
        for (WaybillListItemResModel item : list) {
            // The "70" tab also takes "60" items, the same grouping countByStatus uses for index
            // 1.
            if ("70".equals(statusCode)) {
                if ("70".equals(item.statusCode) || "60".equals(item.statusCode)) {
                    item.isSelect = true;
                    data.add(item);
                }
            } else if (TextUtils.equals(item.statusCode, statusCode)) {
                item.isSelect = true;
                data.add(item);
            }

        }
        return data;
    }
    @Override
    public void submitNotify(WaitNotifySendReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在发送信息...");
        // Results from the previous send are replaced by a new list.
        sendResults = new ArrayList<>();
        // Example: 120 waybills give 2 full batches of 50 and a last batch of 20, so batchCount is
        // 3 and the last batch covers items 100 to 119.
        int nFullBatchs = reqModel.waybills.size() / batchSize;
        int nLastBatch = reqModel.waybills.size() % batchSize;
        batchCount = nLastBatch == 0 ? nFullBatchs : nFullBatchs + 1;

        for (int i = 0; i < nFullBatchs; ++i) {
            submitBatch(reqModel.waybills.subList(i * batchSize, (i + 1) * batchSize));
        }
        if (nLastBatch != 0) {
            submitBatch(reqModel.waybills.subList(reqModel.waybills.size() - nLastBatch, reqModel.waybills.size()));
        }
    }

    private void submitBatch(List<WaitNotifySendReqModel.Waybills> billCodes) {
        final WaitNotifySendReqModel reqModel = new WaitNotifySendReqModel();
        reqModel.waybills = billCodes;
        executor.execute(() -> sendBatch(reqModel));
    }

    private void sendBatch(WaitNotifySendReqModel reqModel) {
        requestExecutor.sendWaitNotify(reqModel, new ApiClient.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> list) {
                onBatchDone(list);
            }

            @Override
            public void onFail(NetException e) {
                // A failed batch still counts as finished so the total is reached; it adds no
                // results, so its waybills stay selected on the page and are not marked as failed.
                onBatchDone(null);
            }
        });
    }

    /**
     * 汇总各批次结果，全部批次返回后回调页面
     */
    private synchronized void onBatchDone(List<SmsSendResModel> resModels) {
        int nCompleted = completedBatches.incrementAndGet();
        if (resModels != null) {
            sendResults.addAll(resModels);
        }

        if (nCompleted == batchCount) {
            LoadingDialog.dismiss();
            getView().showSendResult(sendResults);
            // Reset only after the last batch so the next send counts from zero.
            completedBatches.set(0);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the pool from taking new batches once the screen is destroyed.
        executor.shutdown();
    }
}
