package com.taldano.android.starfast.ui.problem;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.ProblemRecordDetailBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.problem.list.ProblemText;

import org.joda.time.DateTime;

/**
 * One uploaded problem parcel (extra "bill", JSON): waybill, receiver, reason and when it was
 * recorded.
 */
public class ProblemUploadDetailActivity extends AppCompatActivity implements BaseView<ProblemRecordDetailBinding> {

    private ProblemRecordDetailBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.problem_record_detail;
    }

    @Override
    public void setBinding(ProblemRecordDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "问题件详情";
    }

    @Override
    public void initView() {
        BillProblem problem = JsonUtils.fromJson(getIntent().getStringExtra("bill"), BillProblem.class);
        if (problem == null) {
            return;
        }
        binding.a.setText((TextUtils.isEmpty(problem.expressName) ? "" : problem.expressName + " ") + problem.billCode);
        binding.b.setText("收件人:" + (TextUtils.isEmpty(problem.receiverName) ? "" : problem.receiverName));
        binding.c.setText("问题原因:" + ProblemText.reason(problem));
        binding.d.setText("登记时间:" + new DateTime(problem.createTime).toString("yyyy-MM-dd HH:mm"));
    }
}
