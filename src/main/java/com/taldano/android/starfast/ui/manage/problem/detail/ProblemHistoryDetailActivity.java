package com.taldano.android.starfast.ui.manage.problem.detail;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ProblemHistoryDetailBinding;
import com.taldano.android.starfast.model.response.ProblemDetailResModel;
import com.taldano.android.starfast.ui.BaseView;

import org.joda.time.DateTime;

/**
 * 问题件详情 (/manage/problem/detail/ProblemHistoryDetailActivity), opened from 问题件记录 with the reported bill
 * (extra "bill", JSON): its latest record (ProblemBill/GetLastProblemBillLog).
 */
public class ProblemHistoryDetailActivity extends AppCompatActivity implements BaseView<ProblemHistoryDetailBinding> {

    private ProblemHistoryDetailBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.problem_history_detail;
    }

    @Override
    public void setBinding(ProblemHistoryDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getToolbarTitle() {
        return "问题件详情";
    }

    @Override
    public void loadData() {
        BillProblem problem = JsonUtils.fromJson(getIntent().getStringExtra("bill"), BillProblem.class);
        requestExecutor.getLastProblemBillLog(problem, new Callbacks.ApiCallback<ProblemDetailResModel>() {
            @Override
            public void onSuccess(ProblemDetailResModel log) {
                binding.a.setText((TextUtils.isEmpty(log.expressName) ? "" : log.expressName + " ") + log.billCode);
                binding.b.setText("问题原因:" + log.problemType
                        + (TextUtils.isEmpty(log.problemDescription) ? "" : "：" + log.problemDescription));
                binding.c.setText(log.status + (TextUtils.isEmpty(log.content) ? "" : "  " + log.content));
                binding.d.setText("记录时间:" + new DateTime(log.createTime).toString("yyyy-MM-dd HH:mm"));
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void release() {
        requestExecutor.cancelRequest();
    }
}
