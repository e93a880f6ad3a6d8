package com.taldano.android.starfast.ui.my.accountbind;

import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityAccountBindOthersBinding;
import com.taldano.android.starfast.model.request.BatchAgencyReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.UnBindServiceSiteResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The courier's other service sites, to bind him to as well (bind_copy_type 0) or to unbind him
 * from (1). The sites come in "bind_bexrunner_lis", the courier in "bind_bexrunner_bean".
 */
public class AccountBindOthersActivity extends AppCompatActivity implements BaseView<ActivityAccountBindOthersBinding> {

    private ActivityAccountBindOthersBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private List<UnBindServiceSiteResModel> sites;
    private DispatchAndArrInfoResModel dispatchInfo;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind_others;
    }

    @Override
    public String getTitleText() {
        return getIntent().getIntExtra("bind_copy_type", 0) == 1 ? "解绑其他服务点" : "绑定其他服务点";
    }

    @Override
    public void setBinding(ActivityAccountBindOthersBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        sites = (List<UnBindServiceSiteResModel>) getIntent().getSerializableExtra("bind_bexrunner_lis");
        dispatchInfo = (DispatchAndArrInfoResModel) getIntent().getSerializableExtra("bind_bexrunner_bean");
        type = getIntent().getIntExtra("bind_copy_type", 0);
        binding.tvEmployeeName.setText(dispatchInfo.employeeName);
        binding.btnConfirm.setText(type == 1 ? "解绑" : "绑定");
        for (UnBindServiceSiteResModel site : sites) {
            CheckBox item = new CheckBox(this);
            item.setText(site.serviceSiteName + "（" + site.serviceSiteCode + "）");
            item.setOnCheckedChangeListener((view, checked) -> site.isSelect = checked);
            binding.siteList.addView(item);
        }
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(unit -> onConfirmClick()));
    }

    private void onConfirmClick() {
        BatchAgencyReqModel request = new BatchAgencyReqModel();
        request.dispatchOrSendManId = dispatchInfo.dispatchOrSendManId;
        request.serviceSites = new ArrayList<>();
        for (UnBindServiceSiteResModel site : sites) {
            if (site.isSelect) {
                BatchAgencyReqModel.serviceSite chosen = new BatchAgencyReqModel.serviceSite();
                chosen.serviceProvideCode = site.serviceProvideCode;
                chosen.serviceSiteCode = site.serviceSiteCode;
                request.serviceSites.add(chosen);
            }
        }
        if (CollectionUtils.isEmpty(request.serviceSites)) {
            ToastUtils.show("请选择服务点");
            return;
        }
        ApiCallback<Object> callback = new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                ToastUtils.show(type == 1 ? "解绑成功" : "绑定成功");
                finish();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        };
        LoadingDialog.show(this, "正在提交...");
        if (type == 1) {
            requestExecutor.batchCancelCourierBind(request, callback);
        } else {
            requestExecutor.batchBindCourier(request, callback);
        }
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
