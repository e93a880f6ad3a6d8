/*
 * Sends the rule-setting screen's network requests and routes each result back to its view. Each
 * call hands a request model to the inherited requestExecutor with an anonymous callback. The two
 * save calls show a loading dialog first and dismiss it in both success and failure, before the
 * toast or view callback runs, so the dialog does not outlive the reply. Failures are shown as a
 * toast of the exception's text.
 */
package com.taldano.android.starfast.ui.setrule;

import com.taldano.android.starfast.api.ApiCallbacks;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.DefaultTemplateReqModel;
import com.taldano.android.starfast.model.request.SetRemindRuleReqModel;
import com.taldano.android.starfast.model.response.GetOverTimeRuleResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

public class SetRulesPresenterImpl extends BasePresenter<SetRulesContract.SetRulesView>
        implements SetRulesContract.SetRulesPresenter {

    public SetRulesPresenterImpl(SetRulesContract.SetRulesView view) {
        super(view);
    }

    public void onAttach() {

    }

    /**
     * 获取默认短信模版
     */
    public void requestDefaultTemplate() {
        DefaultTemplateReqModel request = new DefaultTemplateReqModel();
        request.sort = 2;
        // A successful reply with no template only shows a toast and leaves the view untouched. A
        // failure shows a toast and still calls onTemplateSelected with null, so the screen
        // attaches the template fragment with an empty list.
        requestExecutor.getDefaultTemplate(request, new ApiCallbacks.ApiCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate template) {
                if (template == null) {
                    ToastUtils.show("未获取到默认短信催件模版");
                    return;
                }
                getView().onTemplateSelected(template);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
                getView().onTemplateSelected(null);
            }
        });
    }

    /**
     * 保存催件规则
     */
    public void setRemindRule(final boolean needFinish, SetRemindRuleReqModel reqModel) {
        // needFinish does not change the request; it is only passed through to onSetRuleSuccess.
        LoadingDialog.show(getView().getViewContext(), "正在设置催件规则...");
        requestExecutor.setRemindRule(reqModel, new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialog.dismiss();
                getView().onSetRuleSuccess(needFinish);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }

    /**
     * Sends the overtime rule object as given; on success, onOverTimeRuleSuccess decides where the
     * screen goes next.
     */
    public void setOverTimeRule(GetOverTimeRuleResModel overTimeRule) {
        LoadingDialog.show(getView().getViewContext(), "正在设置超时件规则。。");
        requestExecutor.setOverTimeRule(overTimeRule, new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                LoadingDialog.dismiss();
                getView().onOverTimeRuleSuccess();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.toString());
            }
        });
    }
}
