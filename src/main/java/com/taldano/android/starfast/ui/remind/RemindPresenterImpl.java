/*
 * Drives the reminder screen. Each action shows a loading dialog and sends one request through
 * RequestExecutor. In the callback it dismisses the dialog, then either hands the result to the
 * view or shows a toast. checkAuth chains two requests: the permission query's outcome decides
 * whether the message-count load runs or a re-login dialog appears. queryExpress is the only
 * synchronous call and reads the local ExpressDao. The view is reached through getView() inside
 * callbacks, so results arrive after the calling method has returned.
 */
package com.taldano.android.starfast.ui.remind;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.request.AuthQueryReqModel;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.WaybillListResModel;
import com.taldano.android.starfast.model.response.AuthQueryResModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;

import java.util.Arrays;
import java.util.List;

public class RemindPresenterImpl extends BillInterceptPresenter<RemindContract.RemindView> implements RemindContract.RemindPresenter {

    public RemindPresenterImpl(RemindContract.RemindView mView) {
        super(mView);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void checkAuth() {
        AccountUtil preferences = AccountUtil.getInstance();
        //查看是否拥有催件权限
        String phone = preferences.getAuthIds("催件");
        // With no stored id for this permission, the network query is skipped and the count loads
        // straight away.
        if (TextUtils.isEmpty(phone)) {
            loadLastMsgCount();
        } else {
            RequestExecutor.send(new AuthQueryReqModel(phone), new ApiCallback.Callback<AuthQueryResModel>() {
                @Override
                public void onSuccess(AuthQueryResModel data) {
                    // Only a non-null reply whose status is not 1 blocks the user. A null reply is
                    // treated as allowed and still loads the count. The dialog cannot be
                    // cancelled, so its single button, which routes to login, is the only action
                    // left.
                    if (data != null && data.status != 1) {
                        new AlertDialog.Builder(getView().getViewContext())
                                .setCancelable(false)
                                .setMessage("账号权限已变更，请重新登录")
                                .setPositiveButton("去登录", RemindPresenterImpl::goToLogin)
                                .show();
                    } else {
                        loadLastMsgCount();
                    }
                }

                @Override
                public void onError(NetException e) {
                    // A failed permission check does not block the screen; it falls through to the
                    // count load as if the permission held.
                    loadLastMsgCount();
                }
            });
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference. The AlertDialog closes itself after the positive button, so only the navigation
     * happens here.
     */
    private static void goToLogin(DialogInterface dialog, int which) {
        Router.build("/login/LoginActivity").navigate();
    }

    public void loadLastMsgCount() {
        // checkAuth opens no dialog of its own before calling this, so the dialog is shown here.
        // Both callbacks dismiss it before reporting.
        LoadingDialog.show(getView().getViewContext(), "正在发送催件信息...");
        RequestExecutor.getLastMsgCount(new ApiCallback.Callback<LastMsgCountModel>() {
            @Override
            public void onSuccess(LastMsgCountModel data) {
                LoadingDialog.dismiss();
                getView().showLastMsgCount(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void sendSms(SmsSendReqModel smsSendReqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在发送催件信息...");
        RequestExecutor.send(smsSendReqModel, new ApiCallback.Callback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismiss();
                getView().showSmsResult(data, "", 0);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                // The view handles codes listed in StatusHelper.STATUS_CODES_A itself, so they
                // reach showSmsResult with a null list. Any other error is only toasted.
                if (Arrays.asList(StatusHelper.STATUS_CODES_A).contains(e.getCode())) {
                    getView().showSmsResult(null, e.getErrorMessage(), e.getCode());
                } else {
                    ToastUtils.show(e.toString());
                }
            }
        });
    }

    @Override
    public void getPhoneSingle(PhoneSingleGetReqModel phoneSingleGetReqModel) {
        LoadingDialog.show(getView().getViewContext(), "数据加载中...");
        RequestExecutor.send(phoneSingleGetReqModel, new ApiCallback.Callback<PhoneSingleGetResModel>() {
            @Override
            public void onSuccess(PhoneSingleGetResModel data) {
                LoadingDialog.dismiss();
                getView().showPhoneSingle(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                // Unlike the other handlers, this toast shows only the server message, not the
                // whole exception text.
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void modifyPhoneBatch(PhoneBatchModifyReqModel phoneBatchModifyReqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在提交数据...");
        RequestExecutor.send(phoneBatchModifyReqModel, new ApiCallback.Callback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismiss();
                // The request's own waybills go back with the response, so the view receives both
                // lists without having kept the request.
                getView().showBatchResult(phoneBatchModifyReqModel.waybills, data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public Express queryExpress(String code) {
        // Reads the local database on the calling thread, with no loading dialog and no callback.
        return ExpressDao.queryByCode(code);
    }

    /** The parcels in store that the filter picks (the waybill list with the filter's conditions). */
    @Override
    public void loadWaybills(WaybillListReqModel filterModel) {
        LoadingDialog.show(getView().getViewContext(), "正在获取快件列表...");
        requestExecutor.getWaybillList(filterModel, new ApiCallback<WaybillListResModel>() {
            @Override
            public void onSuccess(WaybillListResModel data) {
                LoadingDialog.dismiss();
                // A null response, null rows and an empty row list are all reported the same way.
                // This is why showWaybills never receives an empty list from here.
                if (data == null || data.rows == null || data.rows.isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showWaybills(data.rows);
                }
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                // A failed load also ends in showEmpty after the toast, so the view gets the same
                // final call as for an empty result.
                getView().showEmpty();
            }
        });
    }
}
