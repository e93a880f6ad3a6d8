/*
 * Runs a two-step flow for adding a staff account. Step one collects a name and, optionally, a
 * mobile number with an SMS code; step two collects a password. The presenter makes the network
 * calls and answers through the View callbacks, such as onSmsSent, onAccountVerified,
 * onStaffAdded, onNoPhoneAdded and showError. The `step` field decides which pre-inflated step
 * layout sits in the container. `request` gathers the name, mobile, validateKey and password
 * across those callbacks. initView must run after setBinding, because it inflates both step
 * layouts against binding.stepContainer.
 */
package com.taldano.android.starfast.ui.my.info.user.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.verify.VerifyHelper;
import com.ixvoro.android.verify.VerifyResult;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.application.BaseApplication;
import com.taldano.android.starfast.base.permission.Countdown;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.util.PasswordUtils;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.UserAddBinding;
import com.taldano.android.starfast.databinding.UserAddStep1Binding;
import com.taldano.android.starfast.databinding.UserAddStep2Binding;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.request.UserAddReqModel;
import com.taldano.android.starfast.model.response.BindSubAccountVerifyResModel;
import com.taldano.android.starfast.model.response.UserAddNoPhoneResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class UserAddActivity extends AppCompatActivity implements BaseView<UserAddBinding>, UserAddContract.View {
    private UserAddBinding binding;
    private UserAddStep1Binding step1Binding;
    private UserAddStep2Binding step2Binding;
    /**
     * Stays null until onAccountVerified or onSkipNextClicked builds it; onSubmitClicked,
     * onAddStaffConfirm and onNoPhoneAdded all read it.
     */
    private UserAddReqModel request;
    private UserAddContract.Presenter presenter;
    /**
     * Created in initView; every text-change and click subscription of both steps is added here.
     */
    private CompositeDisposable disposables;
    /**
     * 1 shows the name/mobile/code form and 2 the password form; updateStepView reads it to pick
     * the layout and header styling.
     */
    private int step = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started by startCountdown so its listener does not keep updating
        // tvGetCode after the activity is gone.
        Countdown.cancel();
        super.onDestroy();
    }

    @Override
    public String getPageTitle() {
        return "新增员工";
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_add;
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
    public void setBinding(UserAddBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new UserAddPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        // Both step layouts are inflated once, without attaching. updateStepView only swaps their
        // roots into the container, so the step-1 text is still readable from step 2 and from
        // onBackPressed.
        step1Binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.user_add_step1, binding.stepContainer, false);
        step2Binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.user_add_step2, binding.stepContainer, false);

        // step is still 1 here, so this shows the first form and binds its streams.
        updateStepView();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onSmsSent() {
        ToastUtils.show("短信验证码已发送");
        // The 60-second resend countdown starts only after the presenter reports the SMS as sent,
        // not when the button is tapped.
        startCountdown();
    }

    @Override
    public void showError(int code, String message) {
        // Error code 2012 gets a dialog the user must dismiss; every other code is shown as a
        // toast.
        if (code == 2012) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("知道了", null)
                    .show();
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onAccountVerified(BindSubAccountVerifyResModel response) {
        // Rebuilt from the current step-1 input. The validateKey from the verification response
        // travels with it into addStaff or, after step 2, into registerStaff.
        request = new UserAddReqModel();
        request.nickName = step1Binding.etName.getText().toString().trim();
        request.mobile = step1Binding.etMobile.getText().toString();
        request.validateKey = response.validateKey;

        // For a registered number, there are three outcomes. If it is already bound, or over the
        // site maximum, a dialog is shown and the screen closes. Otherwise the user confirms a
        // direct addStaff without a password. An unregistered number moves on to the password
        // step.
        if (response.isRegistered == 1) {
            if (response.isAlreadyBind == 1) {
                new AlertDialog.Builder(this)
                        .setTitle("手机号已注册")
                        .setMessage("手机号已绑定当前星星快收服务点，无法重复添加。")
                        .setPositiveButton("知道了", (dialog, which) -> onAlreadyBoundConfirm(dialog, which))
                        .show();
            } else if (response.overServiceSiteMax == 1) {
                new AlertDialog.Builder(this)
                        .setTitle("手机号已注册")
                        .setMessage("该手机号可绑定的星星快收服务点数量已达上限，无法添加。")
                        .setPositiveButton("知道了", (dialog, which) -> onMaxSiteConfirm(dialog, which))
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("手机号已注册")
                        .setMessage("手机号已经注册来取服务。是否确认直接添加员工？")
                        .setPositiveButton("添加", (dialog, which) -> onAddStaffConfirm(dialog, which))
                        .setNegativeButton("取消", (dialog, which) -> onAddCancel(dialog, which))
                        .show();
            }
        } else {
            // Because request.mobile is set above, onSubmitClicked will later take the
            // registerStaff branch for this path.
            step = 2;
            updateStepView();
        }
    }

    private void onAlreadyBoundConfirm(DialogInterface dialog, int which) {
        finish();
    }

    private void onMaxSiteConfirm(DialogInterface dialog, int which) {
        finish();
    }

    private void onAddStaffConfirm(DialogInterface dialog, int which) {
        // The request here carries the nickname, mobile and validateKey but no password, since
        // step 2 was skipped.
        presenter.addStaff(request);
    }

    private void onAddCancel(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onStaffAdded() {
        ToastUtils.show("添加员工成功");
        // RESULT_OK tells the calling screen that a staff member was added before this one closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNoPhoneAdded(UserAddNoPhoneResModel response) {
        setResult(RESULT_OK);
        // The nickname from request is written into the response so the success screen can show
        // it; the whole response travels there as a JSON string extra.
        response.name = request.nickName;
        Router.build("/my/info/user/manage/UserAddSuccessActivity")
                .putExtra("key_user_add_result", JsonUtils.toJson(response))
                .navigation();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only when all five inputs are empty. The step-2 fields are checked
        // even on step 1, which works because both bindings exist from initView.
        if (TextUtils.isEmpty(step1Binding.etName.getText()) &&
                TextUtils.isEmpty(step1Binding.etMobile.getText()) &&
                TextUtils.isEmpty(step1Binding.etCode.getText()) &&
                TextUtils.isEmpty(step2Binding.etPassword.getText()) &&
                TextUtils.isEmpty(step2Binding.etPasswordConfirm.getText())) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("员工尚未添加成功，是否确认返回？")
                    .setPositiveButton("返回", (dialog, which) -> onBackConfirm(dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private void onBackConfirm(DialogInterface dialog, int which) {
        // Calls the superclass directly so the unsaved-input check in onBackPressed is not run
        // again.
        super.onBackPressed();
    }

    /**
     * Restyles the two step headers (icon, 3dp padding, colour, indicator) and puts the matching
     * form into the container.
     */
    private void updateStepView() {
        switch (step) {
            case 1: {
                Drawable step1Drawable = getResources().getDrawable(R.drawable.icon_step1_active);
                binding.tvStep1.setCompoundDrawablesWithIntrinsicBounds(step1Drawable, null, null, null);
                binding.tvStep1.setCompoundDrawablePadding(DensityUtils.dp2px(this, 3));
                binding.tvStep1.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.step1Indicator.setVisibility(View.VISIBLE);

                Drawable step2Drawable = getResources().getDrawable(R.drawable.icon_step2_inactive);
                binding.tvStep2.setCompoundDrawablesWithIntrinsicBounds(step2Drawable, null, null, null);
                binding.tvStep2.setCompoundDrawablePadding(DensityUtils.dp2px(this, 3));
                binding.tvStep2.setTextColor(getResources().getColor(R.color.c_999999));
                binding.step2Indicator.setVisibility(View.GONE);

                // The step roots are reused. A view that still has a parent cannot be added again,
                // so the container is cleared first.
                binding.stepContainer.removeAllViews();
                binding.stepContainer.addView(step1Binding.getRoot());
                // Each switch to a step adds a new set of subscriptions to disposables.
                bindStep1Observables();
                break;
            }
            case 2: {
                Drawable step1Drawable = getResources().getDrawable(R.drawable.icon_step1_inactive);
                binding.tvStep1.setCompoundDrawablesWithIntrinsicBounds(step1Drawable, null, null, null);
                binding.tvStep1.setCompoundDrawablePadding(DensityUtils.dp2px(this, 3));
                binding.tvStep1.setTextColor(getResources().getColor(R.color.c_999999));
                binding.step1Indicator.setVisibility(View.GONE);

                Drawable step2Drawable = getResources().getDrawable(R.drawable.icon_step2_active);
                binding.tvStep2.setCompoundDrawablesWithIntrinsicBounds(step2Drawable, null, null, null);
                binding.tvStep2.setCompoundDrawablePadding(DensityUtils.dp2px(this, 3));
                binding.tvStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
                binding.step2Indicator.setVisibility(View.VISIBLE);

                binding.stepContainer.removeAllViews();
                binding.stepContainer.addView(step2Binding.getRoot());
                // Puts the cursor in the first password field right away.
                step2Binding.etPassword.requestFocus();
                bindStep2Observables();
                break;
            }
        }
    }

    private void bindStep1Observables() {
        Observable<CharSequence> username = RxTextView.textChanges(step1Binding.etName);
        Observable<CharSequence> mobile = RxTextView.textChanges(step1Binding.etMobile);
        Observable<CharSequence> code = RxTextView.textChanges(step1Binding.etCode);

        // Shows or hides the code row as the mobile text changes.
        Disposable requestCode = mobile.subscribe(m -> onMobileTextChanged(m));
        disposables.add(requestCode);

        // RxTextView.textChanges emits the current text on subscribe, so combineLatest produces a
        // value at once and the Next button starts in the right state.
        Disposable next = Observable.combineLatest(username, mobile, code, (u, m, c) -> isStep1Valid(u, m, c))
                .subscribe(v -> updateNextButton(v));
        disposables.add(next);

        // tvGetCode starts the SMS request path, and btnNext moves the flow forward.
        Disposable nextClick = RxView.clicks(step1Binding.tvGetCode).subscribe(v -> onNextClicked(v));
        disposables.add(nextClick);

        Disposable submitClick = RxView.clicks(step1Binding.btnNext).subscribe(v -> onSkipNextClicked(v));
        disposables.add(submitClick);
    }

    private void onMobileTextChanged(CharSequence mobile) throws Exception {
        // Clearing the mobile also clears the code. That keeps the "both empty" case of
        // isStep1Valid reachable, so Next becomes enabled for a name-only entry.
        if (TextUtils.isEmpty(mobile)) {
            step1Binding.tvGetCode.setVisibility(View.GONE);
            step1Binding.codeLayout.setVisibility(View.GONE);
            step1Binding.etCode.setText("");
        } else {
            step1Binding.tvGetCode.setVisibility(View.VISIBLE);
            step1Binding.codeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateNextButton(Boolean valid) throws Exception {
        if (valid) {
            step1Binding.btnNext.setBackgroundResource(R.drawable.btn_fill_primary);
        } else {
            step1Binding.btnNext.setBackgroundResource(R.drawable.btn_default_disable);
        }
        step1Binding.btnNext.setEnabled(valid);
    }

    private void onNextClicked(Unit result) throws Exception {
        // The number is checked locally before the verification dialog is shown, so no captcha is
        // asked for an invalid number.
        if (!PhoneUtils.isMobile(step1Binding.etMobile.getText().toString())) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        requestSmsCode();
    }

    private void onSkipNextClicked(Unit result) throws Exception {
        // btnNext is enabled only when isStep1Valid holds, so a non-empty mobile here also means a
        // non-empty code.
        if (!TextUtils.isEmpty(step1Binding.etMobile.getText())) {
            if (!PhoneUtils.isMobile(step1Binding.etMobile.getText().toString())) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }

            presenter.verifyMobile(step1Binding.etMobile.getText().toString(), step1Binding.etCode.getText().toString());
        } else {
            // Without a mobile number the staff account is created directly from the password step
            request = new UserAddReqModel();
            request.nickName = step1Binding.etName.getText().toString().trim();
            step = 2;
            updateStepView();
        }
    }

    /**
     * The two password fields feed the Submit button state, and the Submit click runs
     * onSubmitClicked.
     */
    private void bindStep2Observables() {
        Observable<CharSequence> pwd = RxTextView.textChanges(step2Binding.etPassword);
        Observable<CharSequence> pwdConfirm = RxTextView.textChanges(step2Binding.etPasswordConfirm);
        Disposable submit = Observable.combineLatest(pwd, pwdConfirm, (p, c) -> isStep2Valid(p, c))
                .subscribe(v -> updateSubmitButton(v));
        disposables.add(submit);

        Disposable submitClick = RxView.clicks(step2Binding.btnSubmit).subscribe(v -> onSubmitClicked(v));
        disposables.add(submitClick);
    }

    private void updateSubmitButton(Boolean valid) throws Exception {
        if (valid) {
            step2Binding.btnSubmit.setBackgroundResource(R.drawable.btn_fill_primary);
        } else {
            step2Binding.btnSubmit.setBackgroundResource(R.drawable.btn_default_disable);
        }
        step2Binding.btnSubmit.setEnabled(valid);
    }

    private void onSubmitClicked(Unit result) throws Exception {
        // Hides the keyboard before the check, so any message from it is not covered.
        CollectionUtils.hideKeyboard(getWindow().getDecorView());

        // Nothing is sent unless PasswordUtils.checkPassword accepts both entries.
        if (PasswordUtils.checkPassword(step2Binding.etPassword.getText().toString(), step2Binding.etPasswordConfirm.getText().toString())) {
            request.password = step2Binding.etPassword.getText().toString();
            // An empty mobile means the name-only path from onSkipNextClicked, so addStaff is
            // used; otherwise the number was verified and registerStaff is used.
            if (TextUtils.isEmpty(request.mobile)) {
                presenter.addStaff(request);
            } else {
                presenter.registerStaff(request);
            }
        }
    }

    // The name is required; mobile and code must be filled in together or both left empty
    private boolean isStep1Valid(CharSequence username, CharSequence mobile, CharSequence code) {
        return username != null && username.length() > 0
                && ((mobile != null && mobile.length() > 0 && code != null && code.length() > 0)
                || ((mobile == null || mobile.length() == 0) && (code == null || code.length() == 0)));
    }

    /**
     * Only checks that both fields are non-empty; whether they match is left to checkPassword at
     * submit time.
     */
    private boolean isStep2Valid(CharSequence pwd, CharSequence pwdConfirm) {
        return pwd != null && pwdConfirm != null && pwd.length() > 0 && pwdConfirm.length() > 0;
    }

    private void startCountdown() {
        // Each onTick shows the remaining seconds, such as "59s", and blocks clicks. onComplete
        // and onError restore the label and clickability.
        Countdown.start(60, new Countdown.CountdownListener() {
            @Override
            public void onError() {
                step1Binding.tvGetCode.setText("获取手机验证码");
                step1Binding.tvGetCode.setClickable(true);
            }

            @Override
            public void onComplete() {
                step1Binding.tvGetCode.setText("获取手机验证码");
                step1Binding.tvGetCode.setClickable(true);
                // Clears the finished countdown so a later start begins fresh.
                Countdown.cancel();
            }

            @Override
            public void onTick(Integer next) {
                step1Binding.tvGetCode.setText(String.format("%ds", next));
                step1Binding.tvGetCode.setClickable(false);
            }
        });
    }

    private void requestSmsCode() {
        // This local request shadows the field and is only used for the SMS call. Its type string
        // selects the SMS purpose.
        SmsCaptchaReqModel request = new SmsCaptchaReqModel(step1Binding.etMobile.getText().toString(), "bindSubAccount");
        // Shows the verification dialog; its result is observed with this activity as the
        // lifecycle owner and handed on together with the SMS request.
        VerifyHelper.show(getSupportFragmentManager(), BaseApplication.getVerifyConfig()).observe(this, result -> onVerifyResult(request, result));
    }

    private void onVerifyResult(SmsCaptchaReqModel request, VerifyResult result) {
        // A null or unsuccessful result sends nothing, and the user can tap the button again.
        if (result == null) {
            return;
        }
        if (result.success) {
            // Copies the verification outputs into the SMS request so the presenter can send them
            // with the mobile number.
            request.imageCode = result.imageCode;
            request.instanceId = result.instanceId;
            request.validate = result.validate;
            presenter.sendSmsCaptcha(request);
        }
    }
}
