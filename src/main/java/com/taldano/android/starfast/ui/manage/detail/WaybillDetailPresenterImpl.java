/*
 * Runs the waybill detail screen's requests and updates its view. Each request shows a loading
 * dialog, runs through the inherited requestExecutor with a callback, and dismisses the dialog on
 * both outcomes before updating the view or showing a toast. Some failures are handled apart from
 * the rest: one error code closes the screen, and resend failures with listed codes go to the view
 * instead of a toast. Copying the waybill number happens locally through the system clipboard.
 */
package com.taldano.android.starfast.ui.manage.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.taldano.android.starfast.api.ApiService;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.ResendFailReqModel;
import com.taldano.android.starfast.model.request.WaybillDetailReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillDetailResModel;
import com.taldano.android.starfast.ui.base.waybill.WaybillPresenter;

import java.util.Arrays;
import java.util.List;

public class WaybillDetailPresenterImpl extends WaybillPresenter<WaybillDetailContract
        .WaybillDetailView> implements WaybillDetailContract.WaybillDetailPresenter {

    public WaybillDetailPresenterImpl(WaybillDetailContract.WaybillDetailView baseView) {
        super(baseView);
    }

    @Override
    public void loadWaybillDetail(WaybillDetailReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在获取单号详情...");
        requestExecutor.getWaybillDetail(reqModel, new ApiService.ApiCallback<WaybillDetailResModel>() {
            @Override
            public void onSuccess(WaybillDetailResModel waybillListResModel) {
                LoadingDialog.dismiss();
                // A null detail is dropped with no message, leaving the screen as it was.
                if (waybillListResModel != null) {
                    getView().showWaybillDetail(waybillListResModel);
                }
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                // Code 1109 closes the screen, which needs the view context to be an Activity; the
                // toast still shows afterward.
                if (e.getCode() == 1109) {
                    ((Activity)getView().getViewContext()).finish();
                }
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void submitPhoneBatchModify(final PhoneBatchModifyReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在提交数据...");
        requestExecutor.modifyPhoneBatch(reqModel, new ApiService.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> smsSendResModels) {
                LoadingDialog.dismiss();
                // Sends the request's own item list back with the results so the view can pair
                // each submitted phone change with its outcome.
                getView().showPhoneBatchResult(reqModel.waybills, smsSendResModels);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void checkBindStatus(final int id) {
        LoadingDialog.show(getView().getViewContext(), "正在获取账号绑定状态...", false);
        requestExecutor.getDispatchAndArrInfo(new ApiService.ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel resModel) {
                LoadingDialog.dismiss();
                // Echoes the caller's id so the view knows which entry the status belongs to.
                getView().showBindStatus(resModel.status, id);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void resendFailed(final ResendFailReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在重新发送...");
        requestExecutor.resendFail(reqModel, new ApiService.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> results) {
                LoadingDialog.dismiss();
                // Success is marked by an empty message and code 0.
                getView().showResendResult(results, "", 0);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                // Codes listed in StatusHelper.STATUS_CODES_A go to the view with null results and
                // the server message; any other code only shows a toast.
                if (Arrays.asList(StatusHelper.STATUS_CODES_A).contains(e.getCode())) {
                    getView().showResendResult(null, e.getErrorMessage(), e.getCode());
                } else {
                    ToastUtils.show(e.toString());
                }
            }
        });
    }

    @Override
    public void copyWaybillNo(String waybillNo) {
        // The label "text" is only the clip's description; the copied content is the waybill
        // number.
        ClipData clipData = ClipData.newPlainText("text",waybillNo);
        // The clipboard service is looked up through the view's context each time this is called.
        ClipboardManager clipboardManager = (ClipboardManager)getView().getViewContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("快递单号已复制");
    }
}
