package com.taldano.android.starfast.ui.life.info;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.LifeInfoBinding;
import com.taldano.android.starfast.model.request.LQLifeUnbindReqModel;
import com.taldano.android.starfast.model.response.LQLifeInfoResModel;
import com.taldano.android.starfast.ui.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The life store bound to the site (LqLifeStore/GetStoreInfo), with its promotion and the unbinding.
 */
public class LifeInfoActivity extends AppCompatActivity implements BaseView<LifeInfoBinding> {

    private LifeInfoBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.life_info;
    }

    @Override
    public String getTitleText() {
        return "来取小店";
    }

    @Override
    public void setBinding(LifeInfoBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnPromote.setText("推广小店");
        binding.btnUnbind.setText("解除绑定");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnPromote)
                .subscribe(unit -> Router.build("/lqlife/LifePromoteActivity").navigate()));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnUnbind)
                .subscribe(unit -> new AlertDialog.Builder(this)
                        .setMessage("解除绑定后服务点将不再展示来取小店，是否确认解除？")
                        .setPositiveButton("确认", (dialog, which) -> unbind())
                        .setNegativeButton("取消", null).show()));
    }

    @Override
    public void initData() {
        requestExecutor.getLifeStoreInfo(new ApiCallback<LQLifeInfoResModel>() {
            @Override
            public void onSuccess(LQLifeInfoResModel data) {
                storeId = data.storeId;
                binding.tvStoreName.setText(data.storeName);
                binding.tvMobile.setText(data.mobile);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private void unbind() {
        requestExecutor.unbindLifeStore(new LQLifeUnbindReqModel(storeId), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("已解除绑定");
                finish();
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
