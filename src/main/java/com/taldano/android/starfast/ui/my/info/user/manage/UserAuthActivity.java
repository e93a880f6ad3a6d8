/*
 * Shows one staff member's permission switches and offers password reset and deletion. The member
 * comes from the JSON extra "key_staff", and the presenter loads the permission list into the
 * adapter. A switch tap sends the flipped status. The row's local status is only flipped when
 * onAuthToggled reports success. Any successful change sets `changed`, which makes back navigation
 * return RESULT_OK to the caller.
 */
package com.taldano.android.starfast.ui.my.info.user.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.databinding.UserAuthBinding;
import com.taldano.android.starfast.databinding.UserAuthListItemBinding;
import com.taldano.android.starfast.model.response.AuthListResModel;
import com.taldano.android.starfast.model.response.StaffListResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import java.util.List;

public class UserAuthActivity extends AppCompatActivity implements BaseView<UserAuthBinding>, UserAuthContract.UserAuthView {
    private UserAuthBinding binding;
    private UserAuthContract.UserAuthPresenter presenter;
    private StaffListResModel staff;
    private CompositeDisposable disposables;
    /**
     * Index of the most recently tapped switch row; -1 until the first tap, and onAuthToggled
     * flips that row.
     */
    private int selectedPosition = -1;
    /**
     * Set by any confirmed toggle or save; read only in onBackPressed.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String getPageTitle() {
        return "权限管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_auth;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setBinding(UserAuthBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new UserAuthPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        staff = JsonUtils.fromJson(getIntent().getStringExtra("key_staff"), StaffListResModel.class);
        // Without staff data, nothing is loaded and no buttons are wired.
        if (staff == null) {
            return;
        }

        binding.tvName.setText(staff.nickName);
        // Staff without a mobile are identified by userCode instead.
        binding.tvAccount.setText(TextUtils.isEmpty(staff.mobile) ? staff.userCode : staff.mobile);
        // Password reset is offered only for staff without a mobile number.
        binding.btnResetPassword.setVisibility(TextUtils.isEmpty(staff.mobile) ? View.VISIBLE : View.GONE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 1)));
        binding.recyclerView.setAdapter(adapter);

        presenter.loadAuthList(staff.staffId);

        Disposable reset = RxView.clicks(binding.btnResetPassword).subscribe(v -> onResetPasswordClicked(v));
        disposables.add(reset);

        Disposable delete = RxView.clicks(binding.btnDelete).subscribe(v -> onDeleteClicked(v));
        disposables.add(delete);
    }

    private void onResetPasswordClicked(Unit result) throws Exception {
        // Opens the password-setting screen for this staff id with the "forgetPwd" SMS type.
        Router.build("/register/password/PassWordSettingActivity")
                .putExtra("key_staff_id", staff.staffId)
                .putExtra("VERIFY_SMS_TYPE", "forgetPwd")
                .start();
    }

    private void onDeleteClicked(Unit result) throws Exception {
        new AlertDialog.Builder(this)
                .setMessage("是否确认删除该员工？")
                .setPositiveButton("确认", (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        presenter.deleteStaff(staff.staffId);
    }

    private void onToggleClicked(int position, AuthListResModel item, View view) {
        selectedPosition = position;
        // XOR with 1 turns 1 into 0 and 0 into 1. The item itself is left unchanged until the
        // server confirms.
        presenter.updateAuth(staff.staffId, item.code, item.status ^ 1);
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * The adapter is a field initializer, so it exists before initView attaches it to the
     * RecyclerView.
     */
    BindingAdapter<UserAuthListItemBinding> adapter = new BindingAdapter<UserAuthListItemBinding>(R.layout.user_auth_list_item) {
        @Override
        public void onBindView(UserAuthListItemBinding binding, int position) {
            AuthListResModel item = (AuthListResModel) getItem(position);
            binding.tvName.setText(item.name);
            binding.tvName.setTag(item.code);
            binding.ivSwitch.setImageResource(item.status == 1 ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
            // The listener is replaced on every bind, so it always holds the row's current
            // position and item.
            binding.ivSwitch.setOnClickListener((view) -> onToggleClicked(position, item, view));
        }
    };

    @Override
    public void showAuthList(List<AuthListResModel> authList) {
        adapter.setData(authList);
    }

    @Override
    public void onAuthToggled() {
        changed = true;

        // Guards against a success report that arrives before any row was tapped.
        if (selectedPosition == -1) {
            return;
        }

        AuthListResModel item = (AuthListResModel) adapter.getItem(selectedPosition);
        // Applies the same XOR as the request, so the row now matches the status that was sent.
        item.status = item.status ^ 1;
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void onAuthSaved() {
        changed = true;
        // A successful save also ends the screen, passing through onBackPressed so RESULT_OK is
        // set.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            // Tells the caller to refresh only when something was actually changed.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
