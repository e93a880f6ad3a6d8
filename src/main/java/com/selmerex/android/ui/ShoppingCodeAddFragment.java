/*
 * Lets the user type, scan or recognize a binding code and sends it to the server to bind a stamp
 * range. The code field is filled by the scan activity result or the recognize dialog. It is
 * submitted by the keyboard done/enter key or the submit button. submitBind reads the trimmed
 * field, shows a loading dialog and sends a BindStampRangeRequest; the callback dismisses the
 * dialog and reports the outcome by toast. The listener registered through setBindSuccessListener
 * is called only when the returned range has status 1.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.base.BaseFragment;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.StampRangeVO;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.stamp.BindStampRangeRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.stamp.BindStampRangeResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

public class ShoppingCodeAddFragment extends BaseFragment {

    private ImageView albumButton;

    private TextView submitButton;
    private EditText codeEdit;
    private ImageView scanButton;
    /**
     * Created on the thread that builds the fragment and passed to sendRequest with each bind
     * request.
     */
    private Handler handler = new Handler();
    /**
     * May stay null; a successful bind then only shows a toast.
     */
    private OnBindSuccessListener bindSuccessListener;

    public void setBindSuccessListener(OnBindSuccessListener bindSuccessListener) {
        this.bindSuccessListener = bindSuccessListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.fragment_shopping_code_add, container, false);
        bindViews(view);
        initListeners();
        return view;
    }

    private void bindViews(View view) {
        albumButton = (ImageView) view.findViewById(AppResources.IdRes.recognize_button);
        codeEdit = (EditText) view.findViewById(AppResources.IdRes.code_edit);
        scanButton = (ImageView) view.findViewById(AppResources.IdRes.scan_button);
        submitButton = (TextView) view.findViewById(AppResources.IdRes.submit_button);
    }

    private void initListeners() {
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the recognize permission the click only asks for it and does not start
                // recognition in this call.
                if (PermissionUtil.hasRecognizePermission(getActivity())) {
                    recognizeCode(getActivity());
                } else {
                    PermissionUtil.requestRecognizePermission(getActivity());
                }
            }
        });
        //输入模式 手动绑定
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME done action and a hardware Enter key; event may be null for
                // IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An Enter press produces a down and an up event; any non-down event is
                    // consumed without submitting, so one press binds only once.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String key = codeEdit.getText().toString().trim();
                    // Repeats the empty check in submitBind; either way an empty field shows the
                    // prompt and sends nothing.
                    if (StringUtil.isEmpty(key)) {
                        Toast.makeText(getActivity(), "请输入12位快单号段绑定码", Toast.LENGTH_SHORT).show();
                    } else {
                        submitBind();
                    }
                    return true;
                }
                return false;
            }
        });
        //扫码绑定
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtil.hasScanPermission(getActivity())) {
                    // Request code 1 links the scanned result to onActivityResult.
                    Intent intent = new Intent(getActivity(), ZxingCaptureShoppingCodeActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    PermissionUtil.requestScanPermission(getActivity());
                }
            }
        });
        //提交输入域内容绑定
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });
    }

    /**
     * Reads the trimmed field itself, so every trigger binds whatever text is shown at call time.
     * Empty input returns before the loading dialog appears, so no dialog is left open.
     */
    private void submitBind() {
        String key = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(getActivity(), "请输入12位快单号段绑定码", Toast.LENGTH_SHORT).show();
            return;
        }
        BindStampRangeRequest request = new BindStampRangeRequest();
        request.setKey(key);
        // Both the error and success paths dismiss the loading dialog shown at the end of this
        // method, so every finished request clears it.
        ApiCallBack callBack = new ApiCallBack() {

            @Override
            public void success(BestResponse response) {
                // The cast relies on a BindStampRangeRequest being answered with a
                // BindStampRangeResponse.
                handleBindResponse((BindStampRangeResponse) response);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(getActivity(), "操作异常:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "操作异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleBindResponse(BindStampRangeResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(getActivity(), "新增快单号段失败:返回结果为空", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    // The failed response goes to LoginErrorHandler first; the failure toast with
                    // the server message is shown after it either way.
                    LoginErrorHandler.handleErrorInActivity(getActivity(), response);
                    Toast.makeText(getActivity(), "新增快单号段失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    StampRangeVO stampRangeVO = response.getStampRangeVO();
                    if (stampRangeVO == null) {
                        Toast.makeText(getActivity(), "新增快单号段失败，返回为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Status picks the outcome: 0 is awaiting review, 1 is bound, -1 is
                        // unusable. Any other value leaves only the dismissed dialog, with no
                        // toast and no listener call.
                        int status = stampRangeVO.getStatus();
                        if (status == 0) {
                            Toast.makeText(getActivity(), "该绑定码待审核", Toast.LENGTH_SHORT).show();
                        } else if (status == 1) {
                            Toast.makeText(getActivity(), "新增快单号段成功", Toast.LENGTH_SHORT).show();
                            // The listener is optional and is notified only for status 1.
                            if (bindSuccessListener != null) {
                                bindSuccessListener.onBindSuccess();
                            }
                        } else if (status == -1) {
                            Toast.makeText(getActivity(), "该绑定码不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        // Shown just before sending; only the callback paths close it.
        LoadingDialog.show(getActivity(), null);
        sendRequest(request, callBack, handler);
    }

    //权限管理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10001 is handled, and it opens the scanner with request code 1 without
        // reading grantResults.
        switch (requestCode) {
            case 10001: {
                Intent intent = new Intent(getActivity(), ZxingCaptureShoppingCodeActivity.class);
                startActivityForResult(intent, 1);

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the field only for an OK result from the scan launch (code 1) that carries an
        // intent. The text under "resultString" replaces the field but is not submitted until the
        // user confirms.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            codeEdit.setText(bundle.getString("resultString"));
        }
    }

    /**
     * A null or empty recognition result leaves the current text untouched; a non-empty one
     * replaces it without submitting.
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
    public void onPause() {
        super.onPause();
    }

    /**
     * Package-private, so only classes in this package can implement or name it.
     */
    interface OnBindSuccessListener {
        void onBindSuccess();
    }
}
