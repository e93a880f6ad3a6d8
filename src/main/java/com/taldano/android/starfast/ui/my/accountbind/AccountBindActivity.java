package com.taldano.android.starfast.ui.my.accountbind;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityAccountBindBinding;
import com.taldano.android.starfast.model.request.BindEmployeeReqModel;
import com.taldano.android.starfast.model.request.EmployeeInfoByKeyReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds a courier to the site for agency dispatch and arrival: his employee code and password,
 * or the key of his QR code (scanned on AccountBindScan). A site already bound opens the binding's
 * details instead.
 */
public class AccountBindActivity extends AppCompatActivity implements BaseView<ActivityAccountBindBinding>, BindContract.View {

    private static final int REQUEST_SCAN = 101;

    private ActivityAccountBindBinding binding;
    private BindContract.Presenter presenter;
    private CompositeDisposable disposables;
    /** The key of the scanned QR code, null until one is scanned. */
    private String employeeKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    public String getTitleText() {
        return "绑定快递员账号";
    }

    @Override
    public void setBinding(ActivityAccountBindBinding binding) {
        this.binding = binding;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initPresenter() {
        presenter = new BindPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnScan.setText("扫码绑定");
        binding.btnBind.setText("绑定");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnScan)
                .subscribe(unit -> Router.build("/my/accountbind/AccountBindScanActivity").startForResult(this, REQUEST_SCAN)));
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnBind).subscribe(unit -> onBindClick()));
        presenter.checkDispatchInfo(null);
    }

    private void onBindClick() {
        String employeeCode = binding.etEmployeeCode.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        if (employeeKey == null && TextUtils.isEmpty(employeeCode)) {
            ToastUtils.show("请输入快递员工号");
            return;
        }
        if (employeeKey == null && TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入快递员密码");
            return;
        }
        BindEmployeeReqModel request = new BindEmployeeReqModel();
        request.siteCode = AccountUtil.getInstance().getServiceSiteCode();
        request.employeeCode = employeeCode;
        request.password = password;
        request.key = employeeKey;
        presenter.bindEmployee(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            // The QR text is "LQ_DISP&ARR_KEY" followed by the key.
            String text = data.getStringExtra("LQ_DISP");
            String key = text.substring(text.indexOf("LQ_DISP&ARR_KEY") + "LQ_DISP&ARR_KEY".length()).replaceFirst("^[=:]", "");
            employeeKey = key;
            presenter.queryEmployeeByKey(new EmployeeInfoByKeyReqModel(key));
        }
    }

    @Override
    public void showDispatchInfo(DispatchAndArrInfoResModel dispatchInfo) {
        binding.tvEmployeeName.setText(dispatchInfo.employeeName);
        binding.etEmployeeCode.setText(dispatchInfo.employeeCode);
    }

    @Override
    public void showBindSuccess(DispatchAndArrInfoResModel dispatchInfo) {
        Router.build("/my/accountbind/AccountBindResActivity")
                .putExtra("disp_arr_info", dispatchInfo)
                .putExtra("key_from_problem", getIntent().getBooleanExtra("key_from_problem", false))
                .navigate();
        finish();
    }

    @Override
    public void showUnbindPrompt(DispatchAndArrInfoResModel dispatchInfo) {
        // The site is bound already: its courier is shown with the unbind button.
        Router.build("/my/accountbind/AccountHasbindActivity").putExtra("disp_arr_info", dispatchInfo).navigate();
        finish();
    }

    @Override
    public void onUnbindCompleted() {
        binding.tvEmployeeName.setText("");
    }
}
