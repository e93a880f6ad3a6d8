package com.taldano.android.starfast.ui.problem.edit;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.BillProblem;
import com.taldano.android.starfast.base.model.ProblemTypeModel;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.ActivityProblemEditBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.ChoiceDialog;

/**
 * 做问题件 (/problem/edit/ProblemBillEditActivity), opened from the waybill list, search, history and the problem photo
 * tab with the bill as JSON. Its callers name the same extras under several constant names; each form reads one key.
 * The bill's type, description and photo are edited here. Opened editable (the photo tab's queue) it hands the bill
 * back as JSON, or "" when deleted; otherwise it reports the bill (ProblemBill/UploadProblemBill) and returns RESULT_OK.
 */
public class ProblemBillEditActivity extends AppCompatActivity implements BaseView<ActivityProblemEditBinding> {

    public static final String EXTRA_BILL_PROBLEM = "billProblem";
    public static final String KEY_BILL_PROBLEM = EXTRA_BILL_PROBLEM;
    public static final String EXTRA_BILL = EXTRA_BILL_PROBLEM;
    public static final String EXTRA_FROM_LIST = "fromList";
    public static final String KEY_FROM_LIST = EXTRA_FROM_LIST;
    public static final String EXTRA_FROM_MANAGE = EXTRA_FROM_LIST;
    public static final String EXTRA_HAS_PROBLEM_TYPE = "hasProblemType";
    public static final String KEY_HAS_PROBLEM_TYPE = EXTRA_HAS_PROBLEM_TYPE;
    public static final String EXTRA_HAS_PROBLEM = EXTRA_HAS_PROBLEM_TYPE;
    public static final String EXTRA_EDITABLE = "editable";

    private ActivityProblemEditBinding binding;
    private BillProblem problem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_edit;
    }

    @Override
    public void setBinding(ActivityProblemEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getToolbarTitle() {
        return "问题件";
    }

    @Override
    public void initView() {
        problem = JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_BILL_PROBLEM), BillProblem.class);
        boolean editable = getIntent().getBooleanExtra(EXTRA_EDITABLE, false);
        binding.tvBillCode.setText(problem.billCode);
        binding.tvProblemType.setText(problem.problemType);
        binding.etDescription.setText(problem.problemDescription);
        binding.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(problem.photoPath));
        binding.tvProblemType.setOnClickListener(v -> new ChoiceDialog(this).setTitle("请选择问题件类型")
                .setSelectedIndex(SpConfig.getInstance().getRejectReasonList().indexOf(problem.problemType))
                .setItems(SpConfig.getInstance().getRejectList(), this::onProblemTypeSelected).show());
        binding.ivPhoto.setOnClickListener(v -> Router.build("/problem/TakePhotoSingleActivity").navigateForResult(this, 1));
        binding.btnDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(v -> finishWith(""));
        binding.btnSubmit.setOnClickListener(v -> submit(editable));
    }

    private void onProblemTypeSelected(int position, Object item) {
        problem.problemType = ((ProblemTypeModel) item).problem;
        problem.problemTypeId = ((ProblemTypeModel) item).problemCode;
        binding.tvProblemType.setText(problem.problemType);
    }

    private void submit(boolean editable) {
        problem.problemDescription = binding.etDescription.getText().toString();
        if (editable) {
            finishWith(JsonUtils.toJson(problem));
            return;
        }
        LoadingDialog.show(this, "正在提交问题件...");
        new RequestExecutor().uploadProblemBill(problem, new Api.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                ToastUtils.show("问题件已提交");
                finishWith(JsonUtils.toJson(problem));
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private void finishWith(String bill) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_BILL, bill));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            problem.photoPath = data.getStringExtra("image_path");
            binding.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(problem.photoPath));
        }
    }
}
