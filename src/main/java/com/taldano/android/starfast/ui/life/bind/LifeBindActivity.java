/*
 * Binds a store to the account using a phone number and an SMS code. Asking for a code first
 * checks the phone number, then runs a captcha verification, and only after that succeeds does it
 * send the request through the presenter. A confirmed send starts a 60-second countdown on the
 * code button. The bind button is enabled only while both fields hold text, and a bind request
 * still rechecks the phone format. The presenter reports back through the contract's View
 * callbacks.
 */
package com.taldano.android.starfast.ui.life.bind;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.ixvoro.android.verify.CaptchaVerifier;
import com.ixvoro.android.verify.VerifyResult;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.application.BaseApplication;
import com.taldano.android.starfast.base.permission.Countdown;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.databinding.LifeBindBinding;
import com.taldano.android.starfast.model.request.LQLifeBindReqModel;
import com.taldano.android.starfast.model.request.SmsCaptchaReqModel;
import com.taldano.android.starfast.model.view.StatusBarModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class LifeBindActivity extends AppCompatActivity implements BaseView<LifeBindBinding>, LifeBindContract.View {

    private LifeBindBinding binding;
    private LifeBindContract.Presenter presenter;
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no countdown tick reaches the views of a
        // destroyed screen.
        Countdown.cancel();
        super.onDestroy();
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.life_bind;
    }

    @Override
    public IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(LifeBindBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new LifeBindPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // throttleFirst passes the first click and drops any other within 600 ms, so taps at 0 ms
        // and 300 ms send one request.
        Disposable clickDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnGetCode)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(this::onSendSmsClick);
        disposables.add(clickDisposable);

        // Uses the same throttle as the code button; the handler runs on the main thread because
        // it reads the fields and shows toasts.
        clickDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnBind)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindClick);
        disposables.add(clickDisposable);

        // textChangeEvents emits the current text as soon as it is subscribed, so
        // refreshBindButton runs at start and the bind button begins disabled while either field
        // is empty.
        Disposable textChangeDisposable = com.jakewharton.rxbinding3.widget.RxTextView.textChangeEvents(binding.etPhone).subscribe(this::onPhoneTextChanged);
        disposables.add(textChangeDisposable);
        textChangeDisposable = com.jakewharton.rxbinding3.widget.RxTextView.textChangeEvents(binding.etCode).subscribe(this::onCodeTextChanged);
        disposables.add(textChangeDisposable);
    }

    private void onSendSmsClick(Unit unit) throws Exception {
        // An empty field gets its own message before the format check.
        if (TextUtils.isEmpty(binding.etPhone.getText())) {
            ToastUtils.show("请输入手机号");
        } else if (!PhoneUtils.isPhoneNumber(binding.etPhone.getText().toString())) {
            ToastUtils.show("手机号不符合规则");
        } else {
            requestSmsCode();
        }
    }

    private void onBindClick(Unit unit) throws Exception {
        // The code needs no empty check because the button is enabled only when both fields hold
        // text. The phone format is checked here because refreshBindButton does not check it.
        if (!PhoneUtils.isPhoneNumber(binding.etPhone.getText().toString())) {
            ToastUtils.show("手机号不符合规则");
        } else {
            presenter.bindStore(new LQLifeBindReqModel(binding.etPhone.getText().toString(), binding.etCode.getText().toString()));
        }
    }

    private void onPhoneTextChanged(TextViewTextChangeEvent event) throws Exception {
        refreshBindButton();
    }

    private void onCodeTextChanged(TextViewTextChangeEvent event) throws Exception {
        refreshBindButton();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public StatusBarModel getStatusBarModel() {
        return new StatusBarModel(true);
    }

    @Override
    public void onSmsFailed(NetException t) {
        ToastUtils.show(t.toString());
    }

    // 发送短信验证码
    private void requestSmsCode() {
        // The request model is built before verification and is completed in handleVerifyResult
        // once the captcha passes.
        SmsCaptchaReqModel model = new SmsCaptchaReqModel(binding.etPhone.getText().toString(), "bindLqLifeStore");
        CaptchaVerifier.verify(getSupportFragmentManager(), BaseApplication.getVerifyConfig()).observe(this, verifyResult -> LifeBindActivity.this.handleVerifyResult(model, verifyResult));
    }

    private void handleVerifyResult(SmsCaptchaReqModel model, VerifyResult verifyResult) {
        // A null result or a failed verification sends nothing, and the user has to tap again.
        if (verifyResult == null) {
            return;
        }
        if (verifyResult.success) {
            // Copies the captcha values onto the request so that the SMS call carries them.
            model.imageCode = verifyResult.imageCode;
            model.instanceId = verifyResult.instanceId;
            model.validate = verifyResult.validate;
            presenter.sendSmsCode(model);
        }
    }

    @Override
    public void onSmsCodeSent() {
        ToastUtils.show("短信验证码已发送");
        startCountdown();
    }

    @Override
    public void onBindSuccess() {
        // The screen sets RESULT_OK and opens the info page, but it does not finish itself.
        setResult(RESULT_OK);
        Router.build("/lqlife/LifeInfoActivity").navigation();
    }

    @Override
    public void onBindFailed(NetException t) {
        // For code 7010 a dialog shows the server message with a link to store help. Code 7009 is
        // handled like a success: it sets RESULT_OK, opens the info page and toasts the message.
        // Any other code only shows a toast.
        switch (t.getCode()) {
            case 7010:
                ToastUtils.show(t.toString());
                new AlertDialog.Builder(this)
                        .setTitle("绑定失败")
                        .setMessage(t.getErrorMessage())
                        .setPositiveButton("了解来取小店", (dialog, which) -> LifeBindActivity.this.openStoreHelp(dialog, which))
                        .setNegativeButton("知道了", null)
                        .show();
                break;

            case 7009:
                setResult(RESULT_OK);
                Router.build("/lqlife/LifeInfoActivity").navigation();
                ToastUtils.show(t.toString());
                break;

            default:
                ToastUtils.show(t.toString());
                break;
        }
    }

    private void openStoreHelp(DialogInterface dialog, int which) {
        // Opens the help page in the web screen, using the URL from the string resources.
        Router.build("/web/BestWebActivity")
                .withString("url", getResources().getString(R.string.life_store_help_url))
                .start();
    }

    private void refreshBindButton() {
        // If either field is empty the button gets the disabled style and is disabled; otherwise
        // it gets the filled style and is enabled.
        if (TextUtils.isEmpty(binding.etPhone.getText()) || TextUtils.isEmpty(binding.etCode.getText())) {
            binding.btnBind.setBackground(getResources().getDrawable(R.drawable.btn_default_disable));
            binding.btnBind.setEnabled(false);
        } else {
            binding.btnBind.setBackground(getResources().getDrawable(R.drawable.btn_fill_primary));
            binding.btnBind.setEnabled(true);
        }
    }

    private void startCountdown() {
        // Each tick shows the remaining seconds (a tick of 42 shows "42s") and keeps the button
        // unclickable. Completion and error both restore the label and make the button clickable
        // again.
        Countdown.start(60, new Countdown.CountdownListener() {
            @Override
            public void onComplete() {
                binding.btnGetCode.setText("获取验证码");
                binding.btnGetCode.setClickable(true);
            }

            @Override
            public void onError() {
                binding.btnGetCode.setText("获取验证码");
                binding.btnGetCode.setClickable(true);
                // On error the countdown is also cancelled explicitly, so it cannot keep running
                // after the button is restored.
                Countdown.cancel();
            }

            @Override
            public void onTick(Integer countdown) {
                binding.btnGetCode.setText(String.format("%ds", countdown));
                binding.btnGetCode.setClickable(false);
            }
        });
    }
}
