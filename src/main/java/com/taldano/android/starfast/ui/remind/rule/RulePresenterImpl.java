/*
 * Backs the rule-based reminder screen with the same pattern as the plain reminder presenter:
 * loading dialog, request, then dismiss and report. It adds local express lookups through
 * ExpressDao. Loading is split across two calls that share one dialog. defaultTagList opens it and
 * leaves it open on success, and loadWaybills closes it on either outcome. checkAuthAndLoadCount
 * likewise opens the dialog before the permission check, and whichever branch ends the chain
 * dismisses it.
 */
package com.taldano.android.starfast.ui.remind.rule;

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
import com.taldano.android.starfast.model.request.NeedRemindReqModel;
import com.taldano.android.starfast.model.request.PhoneBatchModifyReqModel;
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.response.AuthQueryResModel;
import com.taldano.android.starfast.model.response.GetRemindRuleResModel;
import com.taldano.android.starfast.model.response.LastMsgCountModel;
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RulePresenterImpl extends BillInterceptPresenter<RuleContract.RuleView> implements RuleContract.RulePresenter {

    public RulePresenterImpl(RuleContract.RuleView mView) {
        super(mView);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void defaultTagList() {
        // On success this dialog stays up after showRemindRule and closes only when loadWaybills
        // completes. Calling loadWaybills on its own therefore shows no loading dialog.
        LoadingDialog.show(getView().getViewContext(), "正在获取需催件信息...");
        RequestExecutor.getRemindRule(new ApiCallback.Callback<GetRemindRuleResModel>() {
            @Override
            public void onSuccess(GetRemindRuleResModel data) {
                getView().showRemindRule(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                // Reports the failure to the view after the toast, the same way a failed parcel
                // load does.
                getView().onLoadFailed();
            }
        });
    }

    @Override
    public void loadWaybills(List<String> expressCodes) {
        NeedRemindReqModel model = new NeedRemindReqModel();
        // The caller's list is set on the request as is, with no filtering or copying.
        model.expressCodes = expressCodes;
        RequestExecutor.send(model, new ApiCallback.Callback<List<WaybillListItemResModel>>() {
            @Override
            public void onSuccess(List<WaybillListItemResModel> data) {
                // Closes whatever loading dialog is showing, normally the one defaultTagList left
                // open. The data goes to the view unchecked, even when null or empty.
                LoadingDialog.dismiss();
                getView().showWaybills(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                getView().onLoadFailed();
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
                // Codes in StatusHelper.STATUS_CODES_A reach the view with a null list and the
                // server message. Other errors are only toasted.
                if (Arrays.asList(StatusHelper.STATUS_CODES_A).contains(e.getCode())) {
                    getView().showSmsResult(null, e.getErrorMessage(), e.getCode());
                } else {
                    ToastUtils.show(e.toString());
                }
            }
        });
    }

    @Override
    public List<Express> queryAllExpress() {
        // Returns every stored entry, active or not, straight from the local database on the
        // calling thread.
        return ExpressDao.findAll();
    }

    @Override
    public List<String> queryAllExpressCodes() {
        // Only active entries are collected, and a null result from findActive yields an empty
        // list rather than null. Order follows findActive and duplicates are kept. For example,
        // two active entries with codes A and B give [A, B].
        List<Express> expresses = ExpressDao.findActive();
        List<String> expressCodes = new ArrayList<>();
        if (expresses != null) {
            for (Express express : expresses) {
                expressCodes.add(express.expressCode);
            }
        }
        return expressCodes;
    }

    @Override
    public void checkAuthAndLoadCount() {
        // The dialog opens before the permission check, so each branch below must end in a
        // dismiss. That happens either directly before the re-login prompt or inside
        // loadLastMsgCount.
        LoadingDialog.show(getView().getViewContext(), "正在发送催件信息...");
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
                    // Only a non-null reply with a status other than 1 forces re-login; a null
                    // reply counts as allowed. The loading dialog is closed first so it does not
                    // stay over the prompt, which cannot be cancelled.
                    if (data != null && data.status != 1) {
                        LoadingDialog.dismiss();
                        new AlertDialog.Builder(getView().getViewContext())
                                .setCancelable(false)
                                .setMessage("账号权限已变更，请重新登录")
                                .setPositiveButton("去登录", RulePresenterImpl::goToLogin)
                                .show();
                    } else {
                        loadLastMsgCount();
                    }
                }

                @Override
                public void onError(NetException e) {
                    // A failed check does not block the user; the count still loads.
                    loadLastMsgCount();
                }
            });
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so it can be used as a method
     * reference. The AlertDialog closes itself after the positive button.
     */
    private static void goToLogin(DialogInterface dialog, int which) {
        Router.build("/login/LoginActivity").navigate();
    }

    /**
     * Shows no dialog of its own and relies on checkAuthAndLoadCount having opened one. Both
     * callbacks close it.
     */
    private void loadLastMsgCount() {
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
    public void modifyPhoneBatch(PhoneBatchModifyReqModel phoneBatchModifyReqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在提交数据...");
        RequestExecutor.send(phoneBatchModifyReqModel, new ApiCallback.Callback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismiss();
                // Returns the submitted waybills next to the server results so the view has both
                // lists.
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
    public Express syncUserByPhone(String code) {
        // Looks up one express entry by code in the local database, on the calling thread. Nothing
        // is sent over the network.
        return ExpressDao.queryByCode(code);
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
                // Toasts only the server message, whereas the other handlers toast the whole
                // exception text.
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
