/*
 * Binds a delivery code to the account, optionally for the shipping order passed in the launching
 * intent. The code field is submitted by the keyboard send/enter key or the scan button, and can
 * be filled by the recognize dialog. Every submission goes through onStringResult, which sends a
 * BindDeliveryCodeRequest behind a loading dialog. On success it updates the shared AppSession,
 * shows a toast and finishes. On failure it dismisses the dialog and refocuses the field with the
 * soft keyboard. onResume reloads the order and attaches a text watcher that toggles the clear
 * button; onPause removes that watcher again.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.BindDeliveryCodeRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.BindDeliveryCodeResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ShoppingCodeBindActivity extends BaseActivity implements Handler.Callback {

    /**
     * Session obtained through getInstance; a successful bind writes the retry count, wallet id
     * and notify flag here.
     */
    private AppSession bindRecordStore;
    /**
     * Re-read from the intent on every onResume; when null the code is bound without an order id.
     */
    private ShippingRequest shippingRequest;
    private TextView tipView;
    private EditText codeEdit;
    //是否重复的判断
    private Long lastClickTime = null;
    private ImageView albumButton;
    private ImageView scanButton;
    /**
     * Uses this activity as its callback, whose handleMessage returns false; the handler is only
     * passed on to sendRequest.
     */
    private Handler handler = new Handler(this);

    private SharedPreferences prefs;
    private ImageView clearButton;
    /**
     * Trimmed field text, overwritten by each submit path before it is sent.
     */
    private String keyword;
    /**
     * Kept so onPause removes the same watcher instance that onResume added.
     */
    private TextWatcher codeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_shopping_code_bind);
        // Must run before onResume, which uses clearButton.
        bindViews();
        bindRecordStore = AppSession.getInstance(ShoppingCodeBindActivity.this);
        bindCloseButton();
        albumButton = findViewById(AppResources.IdRes.recognize_button);
        codeEdit = findViewById(AppResources.IdRes.code_edit);
        scanButton = findViewById(AppResources.IdRes.scan_button);
        tipView = findViewById(AppResources.IdRes.tip_text);
        codeEdit.requestFocus();
        // Phone input type gives a numeric-style keyboard for the code.
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Key-down and key-up of Enter are not filtered here, so this throttle keeps
                    // one press from sending twice. A send within 1000 ms of the last accepted one
                    // is consumed and ignored. Sends at 5000 and 5600 ms give 600 < 1000, so the
                    // second is dropped. A send at 6100 ms passes and becomes the new reference.
                    if (lastClickTime != null && System.currentTimeMillis() - lastClickTime < 1000L) {
                        return true;
                    }
                    lastClickTime = System.currentTimeMillis();
                    keyword = codeEdit.getText().toString().trim();

                    if (StringUtil.isEmpty(keyword)) {
                        Toast.makeText(ShoppingCodeBindActivity.this, "请输入关键字搜索", Toast.LENGTH_SHORT).show();
                    } else {
                        onStringResult(keyword);
                    }
                    return true;
                }
                return false;
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Despite its name this button opens no scanner: it submits the typed text, and it
                // bypasses the time throttle used by the editor action.
                keyword = codeEdit.getText().toString().trim();
                if (StringUtil.isEmpty(keyword)) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "请输入快递单号", Toast.LENGTH_SHORT).show();
                } else {
                    onStringResult(keyword);
                }
            }
        });
        prefs = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtil.hasRecognizePermission(ShoppingCodeBindActivity.this)) {
                    recognizeCode(ShoppingCodeBindActivity.this);
                } else {
                    PermissionUtil.requestRecognizePermission(ShoppingCodeBindActivity.this);
                }
            }
        });
    }

    // 账号绑定快递单号
    private void onStringResult(String deliveryCode) {
        // The order id is set only when an order was passed in; the delivery code is always set.
        BindDeliveryCodeRequest request = new BindDeliveryCodeRequest();
        if (shippingRequest != null) {
            request.setId(shippingRequest.getId());
        }
        request.setDeliveryCode(deliveryCode);
        ApiCallBack apiCallBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                // The cast relies on a BindDeliveryCodeRequest being answered with a
                // BindDeliveryCodeResponse.
                handleBindResponse((BindDeliveryCodeResponse) bestResponse);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "获取数据失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShoppingCodeBindActivity.this, "获取数据失败-调用异常:" + e.getErrMsg(),
                            Toast.LENGTH_SHORT).show();
                }
                // Refocusing after each failure lets the user correct and resend the code at once.
                focusCodeInput();
            }

            public void handleBindResponse(BindDeliveryCodeResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(ShoppingCodeBindActivity.this, "获取数据失败：结果为空", Toast.LENGTH_SHORT).show();
                    focusCodeInput();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(ShoppingCodeBindActivity.this, response);
                    Toast.makeText(ShoppingCodeBindActivity.this, "快递单号绑定失败" + response.getErrorMsg(), Toast.LENGTH_SHORT)
                            .show();
                    focusCodeInput();
                } else {
                    //绑定成功
                    bindRecordStore.setRetryCount(bindRecordStore.getRetryCount() + 1);
                    // Both checks are needed: an order without an id takes the generic message and
                    // stores no wallet id.
                    if (shippingRequest != null && shippingRequest.getId() != null) {//绑定运单的时候
                        bindRecordStore.setWalletId(shippingRequest.getId());
                        Toast.makeText(ShoppingCodeBindActivity.this,
                                "收件人姓名为【" + shippingRequest.getReceiverMan() + "】的订单已经成功绑定百世快单【"
                                        + response.getDeliveryCode() + "】",
                                Toast.LENGTH_SHORT).show();
                    } else {//直接绑定百世快单
                        Toast.makeText(ShoppingCodeBindActivity.this, "订单已经成功绑定百世快单", Toast.LENGTH_SHORT)
                                .show();
                    }
                    // The notify flag is set to true before finish() closes this screen.
                    bindRecordStore.setNotifyEnabled(Boolean.TRUE);
                    finish();
                }
            }
        };
        LoadingDialog.show(ShoppingCodeBindActivity.this, null);
        sendRequest(request, apiCallBack, handler);
    }

    private void focusCodeInput() {
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
        // Showing the keyboard is delayed 200 ms with a one-shot Timer. The task cancels the timer
        // after running, so the timer thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) codeEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(codeEdit, 0);
                timer.cancel();
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the order follows the intent currently set on the activity.
        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("shippingRequest");
        tipView.setText("温馨提示：\n输入【百世快单】，绑定百世快单");
        focusCodeInput();
        // A new watcher is added on each resume and removed in onPause, so only one is attached at
        // a time.
        codeEdit.addTextChangedListener(codeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear button for empty text and shows it otherwise; text set while
                // paused does not update it.
                if (StringUtil.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher, which then hides this button.
                codeEdit.setText("");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        codeEdit.removeTextChangedListener(codeWatcher);
    }

    private void bindViews() {
        clearButton = (ImageView) findViewById(AppResources.IdRes.clear_button);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 10001 is handled. Recognition starts when PermissionUtil reports the requested
        // permissions held; otherwise the denial message is shown.
        if (requestCode == 10001) {
            if (PermissionUtil.hasPermissions(this, permissions)) {
                recognizeCode(this);
            } else {
                showMessage(getResources().getString(AppResources.StringRes2.permission_denied), false);
            }
        }
    }

    /**
     * A null or empty recognition result leaves the field unchanged; a non-empty one replaces it
     * without submitting.
     */
    private void recognizeCode(Activity activity) {
        ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    codeEdit.setText(result);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
