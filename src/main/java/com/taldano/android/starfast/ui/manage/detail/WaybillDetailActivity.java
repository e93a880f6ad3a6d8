package com.taldano.android.starfast.ui.manage.detail;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.WaybillDetailBinding;
import com.taldano.android.starfast.model.request.BeforeCallReqModel;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.ResendFailReqModel;
import com.taldano.android.starfast.model.request.StoreGoodsReqModel;
import com.taldano.android.starfast.model.request.WaybillDetailReqModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.manage.detail.tab.WaybillDetailFragment;
import com.taldano.android.starfast.widget.SingleModifyPhoneDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单详情 (/manage/WaybillDetailActivity, extras billCode and expressCode): shows the waybill's number, company and
 * status above WaybillDetailFragment, loads the
 * detail through WaybillDetailPresenterImpl, edits the receiver phone and resends a failed message. When the phone
 * was changed, or the waybill edited (WaybillDetailEditActivity, request 6001), the caller gets RESULT_OK with
 * goodsType and the edited request.
 */
public class WaybillDetailActivity extends AppCompatActivity implements BaseView<WaybillDetailBinding>,
        WaybillDetailContract.WaybillDetailView {

    private WaybillDetailBinding binding;
    private WaybillDetailContract.WaybillDetailPresenter presenter;
    private WaybillDetailFragment fragment;
    private WaybillDetailResModel detail;

    @Override
    public int getLayoutId() {
        return R.layout.waybill_detail;
    }

    @Override
    public String getToolbarTitle() {
        return "运单详情";
    }

    @Override
    public void setBinding(WaybillDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initPresenter() {
        presenter = new WaybillDetailPresenterImpl(this);
    }

    @Override
    public void initView() {
        fragment = new WaybillDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
        binding.tvModifyPhone.setOnClickListener(v -> showModifyPhone());
        binding.tvResend.setOnClickListener(v -> resend());
    }

    @Override
    public void loadData() {
        presenter.loadWaybillDetail(new WaybillDetailReqModel(getIntent().getStringExtra("billCode"),
                getIntent().getStringExtra("expressCode")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            loadData();
        }
    }

    @Override
    public void showWaybillDetail(WaybillDetailResModel result) {
        detail = result;
        binding.tvBillCode.setText(result.billCode);
        binding.tvExpressName.setText(result.expressName);
        binding.tvStatus.setText(StatusHelper.getStatusText(result.statusCode));
        fragment.showDetail(false, true, false, result);
    }

    private void showModifyPhone() {
        if (detail == null) {
            return;
        }
        new SingleModifyPhoneDialog(this, new SingleModifyPhoneDialog.PhoneDialogListener() {
            @Override
            public void onSubmit(String phone, SingleModifyPhoneDialog dialog) {
                dialog.dismiss();
                PhoneBatchModifyReqModel.PhoneBatchItem item = new PhoneBatchModifyReqModel.PhoneBatchItem();
                item.billCode = detail.billCode;
                item.expressCode = detail.expressCode;
                item.phone = phone;
                item.shelf = detail.shelfName;
                item.virtualNumber = detail.virtualNumber;
                PhoneBatchModifyReqModel reqModel = new PhoneBatchModifyReqModel();
                reqModel.waybills = new ArrayList<>();
                reqModel.waybills.add(item);
                presenter.submitPhoneBatchModify(reqModel);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onExtra() {
            }
        }).setOriginalPhone(fragment.getReceiverPhone()).show();
    }

    @Override
    public void showPhoneBatchResult(List<PhoneBatchModifyReqModel.PhoneBatchItem> items, List<SmsSendResModel> result) {
        PhoneBatchModifyReqModel.PhoneBatchItem item = items.get(0);
        if (result != null && !result.isEmpty() && !result.get(0).success) {
            ToastUtils.show(result.get(0).message);
            return;
        }
        detail.receiverPhone = item.phone;
        fragment.setReceiverPhone(item.phone);
        ToastUtils.show("手机号已修改");
        StoreGoodsReqModel request = new StoreGoodsReqModel(detail);
        setResult(RESULT_OK, new Intent().putExtra("goodsType", detail.statusCode).putExtra("request", JsonUtils.toJson(request)));
    }

    private void resend() {
        if (detail != null) {
            presenter.resendFailed(new ResendFailReqModel(detail.billCode, detail.expressCode));
        }
    }

    @Override
    public void showResendResult(List<SmsSendResModel> result, String message, int code) {
        ToastUtils.show(code == 0 ? "已重新发送" : message);
        if (code == 0) {
            loadData();
        }
    }

    @Override
    public void showBindStatus(int status, int id) {
    }

    @Override
    public void showSelectPickup(SelectPickupResModel model) {
    }

    @Override
    public void showReturnPick(ReturnPickResModel model) {
    }

    @Override
    public void showUploadResult(boolean b) {
    }

    @Override
    public void showTemplate(MessageTemplate t, WaybillInfoModel model) {
    }

    @Override
    public void showRejections(List<Rejection> list) {
    }

    @Override
    public void showBillInfo(ReturnPickResModel.BillInfo info) {
    }

    @Override
    public void showSmsResult(SmsSendResModel smsSendResModel, String type, String errMsg, int errno) {
    }

    /** Called by the fragment when a call it placed has ended: the call record goes to the server. */
    public void submitBeforeCall(BeforeCallReqModel beforeCallReqModel) {
        ((WaybillDetailPresenterImpl) presenter).uploadCallInfo(beforeCallReqModel);
    }
}
