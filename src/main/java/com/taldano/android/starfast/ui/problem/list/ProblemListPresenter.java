package com.taldano.android.starfast.ui.problem.list;

import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.greendao.helper.BillProblemHelper;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the problem parcels kept on this device one by one (ProblemBill/UploadProblemBill). An
 * accepted one becomes processed (status 1) and goes to the upload records; a refused one keeps
 * the server's code and message.
 */
public class ProblemListPresenter extends BasePresenter<ProblemListActivity> {

    public ProblemListPresenter(ProblemListActivity view) {
        super(view);
    }

    public List<BillProblem> loadProblems() {
        List<BillProblem> problems = BillProblemHelper.findUnresolved();
        return problems == null ? new ArrayList<>() : problems;
    }

    public void uploadProblems(final List<BillProblem> problems) {
        if (problems.isEmpty()) {
            getView().onUploaded();
            return;
        }
        LoadingDialog.show(getView().getViewContext(), "正在上传问题件...");
        upload(new ArrayList<>(problems), 0);
    }

    private void upload(final List<BillProblem> problems, final int index) {
        if (index >= problems.size()) {
            LoadingDialog.dismiss();
            getView().onUploaded();
            return;
        }
        final BillProblem problem = problems.get(index);
        requestExecutor.uploadProblemBill(problem, new Api.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                problem.status = 1;
                problem.errorCode = 0;
                problem.errorMsg = null;
                BillProblemHelper.updateProblem(problem);
                upload(problems, index + 1);
            }

            @Override
            public void onFail(NetException e) {
                problem.errorCode = e.getCode();
                problem.errorMsg = e.getErrorMessage();
                BillProblemHelper.updateProblem(problem);
                upload(problems, index + 1);
            }
        });
    }
}
