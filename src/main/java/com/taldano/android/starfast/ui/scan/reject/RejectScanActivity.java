package com.taldano.android.starfast.ui.scan.reject;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.DialogRejectAddBillBinding;
import com.taldano.android.starfast.databinding.RejectScanBinding;
import com.taldano.android.starfast.model.request.ReturnPickReqModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.BillRejectAddDialog;
import com.taldano.android.starfast.widget.ChoiceDialog;

import java.util.ArrayList;

/**
 * 客户拒收 / 异常出库 (/scan/reject/RejectScanActivity, the home tile, the shortcut and the quick
 * entry): a waybill number and one of the synced reasons go out as an exceptional outbound; the
 * waybills that went out are listed with their reason.
 */
public class RejectScanActivity extends AppCompatActivity implements BaseView<RejectScanBinding> {

    private RejectScanBinding binding;
    private RejectScanPresenter presenter;
    private Rejection reason;

    @Override
    public int getLayoutId() {
        return R.layout.reject_scan;
    }

    @Override
    public void setBinding(RejectScanBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "异常出库";
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void createPresenter() {
        presenter = new RejectScanPresenter(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.btnRejectAdd).setOnClickListener(v -> showAddDialog());
    }

    private void showAddDialog() {
        reason = null;
        new BillRejectAddDialog(this, new BillRejectAddDialog.RejectAddCallback() {
            @Override
            public void onViewBound(DialogRejectAddBillBinding dialogBinding) {
            }

            @Override
            public void onConfirm(DialogRejectAddBillBinding dialogBinding, BillRejectAddDialog dialog) {
                String billCode = dialogBinding.billCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(billCode)) {
                    ToastUtils.show("请输入快递单号");
                    return;
                }
                if (reason == null) {
                    ToastUtils.show("请选择异常出库原因");
                    return;
                }
                dialog.dismiss();
                ReturnPickReqModel request = new ReturnPickReqModel();
                request.rejectList = new ArrayList<>();
                ReturnPickReqModel.BillInfo billInfo = new ReturnPickReqModel.BillInfo();
                billInfo.billCode = billCode;
                billInfo.rejectCode = reason.code;
                request.rejectList.add(billInfo);
                presenter.submitReturnPick(request);
            }

            @Override
            public void onReason(DialogRejectAddBillBinding dialogBinding, BillRejectAddDialog dialog) {
                new ChoiceDialog(RejectScanActivity.this)
                        .setTitle("异常出库原因")
                        .setItems(SpConfig.getInstance().getReturnList(), (i, o) -> {
                            reason = (Rejection) o;
                            dialogBinding.reasonText.setText(reason.name);
                        })
                        .show();
            }

            @Override
            public void onCancel(DialogRejectAddBillBinding dialogBinding, BillRejectAddDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Each waybill that went out is added to the list with its reason; the others show why not.
     */
    public void showReturnPick(ReturnPickResModel model) {
        TextView rejected = findViewById(R.id.tvRejected);
        for (ReturnPickResModel.BillInfo info : model.rejectList) {
            if (info.success) {
                rejected.append(info.billCode + "  " + reasonName(info.rejectCode) + "\n");
                ToastUtils.show("异常出库成功");
            } else {
                ToastUtils.show(info.message);
            }
        }
    }

    private static String reasonName(String code) {
        for (Rejection r : SpConfig.getInstance().getReturnList()) {
            if (TextUtils.equals(r.code, code)) return r.name;
        }
        return code;
    }
}
