/*
 * Implements the waybill presenter. Each request method shows a LoadingDialog, calls the inherited
 * requestExecutor with an ApiCallback, and dismisses the dialog in both onSuccess and onError.
 * Success goes to the matching View2 show method and errors usually become a toast of the
 * exception. The callbacks call getView() only when the response arrives, so the view must still
 * be attached then. defaultTagList and syncUserByPhone skip the network: they read preferences and
 * the local DAO synchronously. The generic T lets subclasses with wider views reuse these flows.
 */
package com.taldano.android.starfast.ui.base.waybill;

import com.taldano.android.starfast.api.Api;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.model.request.BeforeCallReqModel;
import com.taldano.android.starfast.model.request.DefaultTemplateReqModel;
import com.taldano.android.starfast.model.request.ReturnPickReqModel;
import com.taldano.android.starfast.model.request.ScanSelectPickupReqModel;
import com.taldano.android.starfast.model.request.SmsSendReqModel;
import com.taldano.android.starfast.model.response.ReturnPickResModel;
import com.taldano.android.starfast.model.response.SelectPickupResModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaybillInfoModel;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.util.MessageTemplateUtils;

import java.util.Arrays;
import java.util.List;

/**
 * T is bound to View2 so getView() can reach both the waybill callbacks and the inherited
 * interception view.
 */
public class WaybillPresenter<T extends WaybillContract.View2> extends BillInterceptPresenter<T> implements WaybillContract.Presenter {

    @Override
    public void start() {
        super.start();
    }

    public WaybillPresenter(T view) {
        super(view);
    }

    @Override
    public void queryBillInfo(WaybillInfoModel model) {
        // Uses the two-argument show, unlike the submit methods, which pass an extra false.
        LoadingDialog.show(getView().getViewContext(), "");
        // Reuses the pickup request model as the query key, built from the bill code and express
        // code of the given waybill.
        requestExecutor.getBillInfo(new ScanSelectPickupReqModel(model.getBillCode(), model.getExpressCode()),
                new Api.ApiCallback<ReturnPickResModel.BillInfo>() {
                    @Override
                    public void onSuccess(ReturnPickResModel.BillInfo data) {
                        // The dialog is dismissed before the view is notified, so a view that
                        // opens its own dialog is not covered by the loader.
                        LoadingDialog.dismiss();
                        getView().showBillInfo(data);
                    }

                    @Override
                    public void onError(NetException e) {
                        LoadingDialog.dismiss();
                        ToastUtils.show(e.toString());
                    }
                });
    }

    @Override
    public void submitSelectPickup(ScanSelectPickupReqModel model) {
        // Logs an analytics event before the pickup request is sent, so it is recorded even when
        // the request fails.
        FirebaseTracker.logIntEvent("", "", 1);
        LoadingDialog.show(getView().getViewContext(), "正在请求出库...", false);
        requestExecutor.selectPickup(model, new Api.ApiCallback<SelectPickupResModel>() {
            @Override
            public void onSuccess(SelectPickupResModel data) {
                LoadingDialog.dismiss();
                getView().showSelectPickup(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void submitReturnPick(ReturnPickReqModel model) {
        FirebaseTracker.logIntEvent("", "", 1);
        LoadingDialog.show(getView().getViewContext(), "正在异常出库...", false);
        requestExecutor.returnPick(model, new Api.ApiCallback<ReturnPickResModel>() {
            @Override
            public void onSuccess(ReturnPickResModel data) {
                LoadingDialog.dismiss();
                getView().showReturnPick(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void uploadCallInfo(BeforeCallReqModel beforeCallReqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在上传电联信息...", false);
        requestExecutor.uploadCallInfo(beforeCallReqModel, new Api.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                // The response body is ignored; the view only learns that the upload succeeded,
                // and failures never reach showUploadResult.
                getView().showUploadResult(true);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public void loadDefaultTemplate(final WaybillInfoModel model) {
        LoadingDialog.show(getView().getViewContext(), "正在获取短信模板...");
        DefaultTemplateReqModel reqModel = new DefaultTemplateReqModel();
        reqModel.sort = 4;
        requestExecutor.getDefaultTemplate(reqModel, new Api.ApiCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate data) {
                LoadingDialog.dismiss();
                // A null template is reported only as a toast and the view gets no callback. The
                // error path below does call showTemplate with nulls, so the view must handle both
                // arguments being null.
                if (data == null) {
                    ToastUtils.show("");
                    return;
                }

                getView().showTemplate(data, model);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
                // Lets the view react to a failed load, for example by closing a pending send
                // flow, in addition to the toast.
                getView().showTemplate(null, null);
            }
        });
    }

    @Override
    public void sendSms(final SmsSendReqModel model) {
        FirebaseTracker.logIntEvent("", "", 1);
        LoadingDialog.show(getView().getViewContext(), "正在发送信息...", false);
        requestExecutor.sendSms(model, new Api.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismiss();
                // A null list is dropped silently: the dialog closes but the view gets no result.
                if (data == null) {
                    return;
                }
                // Only the first result is forwarded. A non-null list is expected to have at least
                // one element.
                SmsSendResModel smsSendResModel = data.get(0);
                // Success is signalled with an empty message and errno 0.
                getView().showSmsResult(smsSendResModel, MessageTemplateUtils.joinMessageTypes(model.templates), "", 0);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                int code = e.getCode();
                // Codes in StatusHelper.STATUS_CODES_A, or 2020, are passed to the view with a
                // null result plus the server message and code. Every other error only produces a
                // toast.
                if (Arrays.asList(StatusHelper.STATUS_CODES_A).contains(code)
                        || code == 2020) {
                    getView().showSmsResult(null, MessageTemplateUtils.joinMessageTypes(model.templates), e.getErrorMessage(), e.getCode());
                } else {
                    ToastUtils.show(e.toString());
                }
            }
        });
    }

    @Override
    public void defaultTagList() {
        // Reads the saved return list from SpConfig on the calling thread, with no loading dialog
        // and no error path.
        getView().showRejections(SpConfig.getInstance().getReturnList());
    }

    /**
     * 根据联系号码查询快件
     *
     * @param contactNumber 联系号码
     */
    @Override
    public Express syncUserByPhone(String contactNumber) {
        // Passes the contact number to ExpressDao.queryByCode and returns its result directly. It
        // runs on the caller's thread and never touches the view.
        return ExpressDao.queryByCode(contactNumber);
    }
}
