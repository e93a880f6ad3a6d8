package com.taldano.android.starfast.ui.manage.history;

import android.text.TextUtils;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.model.request.BillHistoryReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.manage.search.WaybillSearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The history search (lq/api/historyDataSearch): keeps the last result, which the status tabs
 * filter locally and row edits update.
 */
public class ProblemScanPresenterImpl extends WaybillSearchPresenter {

    private final WaybillHistoryContract.HistoryView historyView;
    private List<WaybillListItemResModel> items = new ArrayList<>();

    public ProblemScanPresenterImpl(WaybillHistoryContract.HistoryView view) {
        super(view);
        historyView = view;
    }

    public void search(String content) {
        LoadingDialog.show(historyView.getViewContext(), "正在搜索...");
        requestExecutor.searchHistory(new BillHistoryReqModel(content), new Callbacks.ApiCallback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> data) {
                LoadingDialog.dismiss();
                items = data == null ? new ArrayList<>() : new ArrayList<>(data);
                historyView.onListLoaded(items);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                items = new ArrayList<>();
                historyView.onLoadFailed(e.getCode(), e.getErrorMessage());
            }
        });
    }

    /** The rows of the last result with the status ("00" all, "70" exceptional outbound = picked up with a reject reason). */
    public List<WaybillListItemResModel> filterByStatus(String status) {
        if ("00".equals(status)) {
            return items;
        }
        List<WaybillListItemResModel> rows = new ArrayList<>();
        for (WaybillListItemResModel item : items) {
            boolean rejected = !TextUtils.isEmpty(item.rejectReason);
            if ("70".equals(status) ? rejected && "40".equals(item.statusCode) : TextUtils.equals(status, item.statusCode) && !("40".equals(status) && rejected)) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** Puts an edited row in place of the row of the same waybill in the kept result. */
    public void saveItem(WaybillListItemResModel item) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).billCode, item.billCode) && TextUtils.equals(items.get(i).expressCode, item.expressCode)) {
                items.set(i, item);
                return;
            }
        }
    }
}
