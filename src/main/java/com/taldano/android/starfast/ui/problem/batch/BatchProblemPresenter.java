/*
 * Backs the batch problem screen. loadTemplates fetches description templates over the network and
 * passes them to the view, while saveProblems merges edited bills into the local problem store.
 * The loading dialog opened by loadTemplates is dismissed in both the success and the failure
 * callback.
 */
package com.taldano.android.starfast.ui.problem.batch;

import android.text.TextUtils;

import com.taldano.android.starfast.api.RequestClient;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.helper.BillProblemHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.response.ProblemDesProblemModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.List;

public class BatchProblemPresenter extends BasePresenter<BatchProblemContract.BatchView> implements BatchProblemContract.BatchPresenter {

    public BatchProblemPresenter(BatchProblemContract.BatchView view) {
        super(view);
    }

    @Override
    public void loadTemplates() {
        LoadingDialog.show(getView().getViewContext(), "正在获取数据...", false);
        requestExecutor.getProblemTemplates(new RequestClient.ApiCallback<List<ProblemDesProblemModel>>() {
            @Override
            public void onSuccess(List<ProblemDesProblemModel> data) {
                LoadingDialog.dismiss();
                getView().showTemplates(data);
            }

            @Override
            public void onFail(NetException exception) {
                LoadingDialog.dismiss();
                ToastUtils.show(exception.toString());
            }
        });
    }

    @Override
    public boolean saveProblems(List<BillProblem> problemList) {
        try {
            // Merging only happens when unresolved local problems exist; otherwise the whole list
            // is inserted in one call.
            if (!CollectionUtils.isEmpty(BillProblemHelper.findUnresolved())) {
                for (BillProblem billProblem : problemList) {
                    // Bills are matched on expressCode plus billCode. For example, if bill A is
                    // stored and carries type id X while bill B is not stored, A's type,
                    // description and selection flag are updated and B is added.
                    BillProblem localProblem = BillProblemHelper.findProblem(billProblem.expressCode, billProblem.billCode);
                    if (localProblem != null) {
                        // A stored bill is left unchanged when the incoming bill has no type id.
                        if (!TextUtils.isEmpty(billProblem.problemTypeId)) {
                            localProblem.problemTypeId = billProblem.problemTypeId;
                            localProblem.problemType = billProblem.problemType;
                            localProblem.problemDescription = billProblem.problemDescription;
                            // Clears the selection flag on the stored record as it is updated.
                            localProblem.isSelected = false;
                            BillProblemHelper.updateProblem(localProblem);
                        }
                    } else {
                        BillProblemHelper.addProblem(billProblem);
                    }
                }
            } else {
                BillProblemHelper.addProblems(problemList);
            }
        } catch (Exception e) {
            // Any exception from the helpers ends the save with false instead of propagating to
            // the caller.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
