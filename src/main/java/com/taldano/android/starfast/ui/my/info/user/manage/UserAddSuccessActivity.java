/*
 * Shows the result of adding a staff member without a phone. It reads the JSON carried in the
 * "key_user_add_result" extra and shows the name and userCode, with buttons to copy that code and
 * to close. There is no presenter, and the only subscriptions are the two click streams held in
 * disposables.
 */
package com.taldano.android.starfast.ui.my.info.user.manage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.UserAddSuccessBinding;
import com.taldano.android.starfast.model.response.UserAddNoPhoneResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class UserAddSuccessActivity extends AppCompatActivity implements BaseView<UserAddSuccessBinding> {
    private UserAddSuccessBinding binding;
    private UserAddNoPhoneResModel result;
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String getPageTitle() {
        return "新增员工";
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_add_success;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter: createPresenter is empty and this stays null.
        return null;
    }

    @Override
    public void setBinding(UserAddSuccessBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // When the parsed result is null, the texts keep their layout defaults, but the copy and
        // close handlers are still bound below.
        result = JsonUtils.fromJson(getIntent().getStringExtra("key_user_add_result"), UserAddNoPhoneResModel.class);
        if (result != null) {
            // The %s is filled with result.name, which UserAddActivity set from the nickname. The
            // HTML font tag colours only the bracketed name.
            binding.tvMessage.setText(StringUtils.fromHtml(String.format("新增 <font color='#338FFF'>【%s】</font> 成功！", result.name)));
            binding.tvUserCode.setText(result.userCode);
        }

        Disposable copyClick = RxView.clicks(binding.tvCopy).subscribe(v -> onCopyCodeClicked(v));
        disposables.add(copyClick);
        Disposable submitClick = RxView.clicks(binding.btnDone).subscribe(v -> onCloseClicked(v));
        disposables.add(submitClick);
    }

    private void onCopyCodeClicked(Unit result) throws Exception {
        // Copies the text currently shown, so with no result it copies the layout's default text.
        StringUtils.copyToClipboard(binding.tvUserCode.getText().toString());
        ToastUtils.show("员工用户编号已复制");
    }

    private void onCloseClicked(Unit result) throws Exception {
        finish();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
