package com.taldano.android.starfast.ui.inbound.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.InBoundEditBinding;
import com.taldano.android.starfast.model.response.BillReceiverResModel;
import com.taldano.android.starfast.model.response.NewCustomerResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.scan.codemodify.CodeModifyActivity;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.CodeRepeatNotifyDialog;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Edits one pending bill, opened from a row of the pending list with the bill's "expressCode" and
 * "billCode": the receiver's phone and name and the pickup code are changed and saved through
 * InBoundEditPresenter.updateBill (a changed code is first checked for repeats), or the bill is
 * taken off the list. A tap on the shelf opens CodeModify, where shelf and code are picked and checked for repeats
 * (and, if asked, the next scan's start code is moved after it).
 */
public class InBoundEditActivity extends AppCompatActivity implements BaseView<InBoundEditBinding>, InBoundEditContract.View2 {

    private InBoundEditBinding binding;
    private InBoundEditPresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private static final int REQUEST_CODE_MODIFY = 1;
    private WayBill bill;
    private String newPhone;
    private String newReceiver;
    private String newShelfNum;

    @Override
    public int getLayoutId() {
        return R.layout.in_bound_edit;
    }

    @Override
    public String getPageTitle() {
        return "编辑入库信息";
    }

    @Override
    public void setBinding(InBoundEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new InBoundEditPresenter(this);
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initViews() {
        bill = WayBillDao.find(getIntent().getStringExtra("expressCode"), getIntent().getStringExtra("billCode"));
        if (bill == null) {
            ToastUtils.show("运单不存在");
            finish();
            return;
        }
        binding.etBillCode.setText(bill.billCode);
        binding.etBillCode.setEnabled(false);
        // the 虚拟号 tag marks virtual-number bills only, as the lists show it
        binding.virtualTag.getRoot().setVisibility(bill.virtualBill != 0 ? View.VISIBLE : View.GONE);
        binding.tvExpress.setText(bill.expressName);
        binding.etReceiverPhone.setText(bill.receiverPhone);
        binding.etReceiver.setText(bill.receiverName);
        binding.tvShelfName.setText(bill.shelfName);
        binding.etShelfNum.setText(bill.shelfNum);
        binding.tvShelfName.setOnClickListener(v -> startActivityForResult(new Intent(this, CodeModifyActivity.class)
                .putExtra("WayBill", JsonUtils.toJson(bill)).putExtra("CodeRule", bill.codeRule), REQUEST_CODE_MODIFY));
        binding.btnOK.setText("保存");
        binding.btnOK.setOnClickListener(v -> save());
        binding.btnDelete.setText("删除");
        binding.btnDelete.setOnClickListener(v -> delete());
        showBillIntercepts(presenter.getIntercepts(bill.billCode, bill.expressCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MODIFY && resultCode == RESULT_OK) {
            String shelf = data.getStringExtra("Shelf");
            bill.shelfName = "无".equals(shelf) ? "" : shelf;
            binding.tvShelfName.setText(bill.shelfName);
            int code = data.getIntExtra("ShelfCode", 0);
            // date rules hand back the number alone: the bill's date part (and separator) goes back in front
            boolean dated = bill.codeRule != null && bill.codeRule.startsWith("ruleDate");
            binding.etShelfNum.setText(dated ? bill.shelfNum.substring(0, bill.shelfNum.indexOf('-') == 2 ? 3 : 2) + String.format("%03d", code)
                    : String.valueOf(code));
            if (data.getBooleanExtra("UpdateNextCode", false)) {
                ShelfUtils.updateShelfNo(bill.shelfName, code, bill.codeRule);
            }
        }
    }

    private void save() {
        String phone = binding.etReceiverPhone.getText().toString().trim();
        String shelfNum = binding.etShelfNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入收件人手机号");
            return;
        }
        if (TextUtils.isEmpty(shelfNum)) {
            ToastUtils.show("请输入取件码");
            return;
        }
        newPhone = phone;
        newReceiver = binding.etReceiver.getText().toString().trim();
        newShelfNum = shelfNum;
        if (!TextUtils.equals(shelfNum, bill.shelfNum)) {
            // the bill itself changes only once the code is accepted
            WayBill changed = new WayBill();
            changed.billCode = bill.billCode;
            changed.shelfName = bill.shelfName;
            changed.shelfNum = shelfNum;
            presenter.checkShelfRepeat(changed, false);
        } else {
            showShelfCheckResult(false);
        }
    }

    private void delete() {
        if (presenter.deleteBill(bill)) {
            ToastUtils.show("已删除");
            finish();
        } else {
            ToastUtils.show("删除失败");
        }
    }

    @Override
    public void showShelfCheckResult(boolean fromScan) {
        bill.receiverPhone = newPhone;
        bill.receiverName = newReceiver;
        bill.shelfNum = newShelfNum;
        bill.isEdit = true;
        if (presenter.updateBill(bill)) {
            ToastUtils.show("保存成功");
            finish();
        } else {
            ToastUtils.show("运单" + bill.billCode + "已在待入库列表中");
        }
    }

    @Override
    public void showRepeatBills(String code, List<Object> dbList, boolean fromScan) {
        CodeRepeatNotifyDialog dialog = new CodeRepeatNotifyDialog(this);
        dialog.setRepeatData(code, dbList, false)
                .setCancelAction("修改取件码", null)
                .setSureAction("继续保存", new CodeRepeatNotifyDialog.SureCallback() {
                    @Override
                    public void onSure() {
                        dialog.dismiss();
                        showShelfCheckResult(fromScan);
                    }
                }).show();
    }

    @Override
    public void showBillIntercepts(List<BillIntercept> interceptList) {
        if (interceptList == null || interceptList.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (BillIntercept intercept : interceptList) {
            names.append(names.length() == 0 ? "" : "、").append(intercept.interceptName);
        }
        binding.tvBillCodeHint.setText(names.toString());
    }

    @Override
    public void showBillReceiver(BillReceiverResModel resModel) {
        if (resModel != null && !TextUtils.isEmpty(resModel.receiverPhone)) {
            binding.etReceiverPhone.setText(resModel.receiverPhone);
            binding.etReceiver.setText(resModel.receiverName);
        }
    }

    @Override
    public void onNewCustomerResult(NewCustomerResModel res, WayBill bill, String ruleType, int source, boolean ifForce) {
    }

    @Override
    public void showVirtualNumber(String number) {
        binding.etVirtualNum.setText(number);
    }

    @Override
    public void showInboundError(WayBill bill, int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onStoreResult(boolean success, int source, WayBill waybill, String ruleType, int weight, String errorMsg, int errorCode) {
        if (!success && !TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void showPhoneSettingError() {
        ToastUtils.show("请先设置本机手机号");
    }

    @Override
    public void release() {
        presenter.release();
    }
}
