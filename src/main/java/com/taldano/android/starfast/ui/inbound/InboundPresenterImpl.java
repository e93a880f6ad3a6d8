/*
 * Presenter for the inbound screen. It sends asynchronous requests through the inherited
 * requestExecutor for the default SMS template, the template existence check and the tips, and
 * pushes each result to the view through getView(). Express lookups are synchronous reads from
 * ExpressDao. Failures either show a fallback on the view or only a toast.
 */
package com.taldano.android.starfast.ui.inbound;

import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.DefaultTemplateReqModel;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.request.template.TemplateBatchExistReqModel;
import com.taldano.android.starfast.model.response.template.TemplateBatchExistResModel;
import com.taldano.android.starfast.ui.base.mvp.BasePresenterImpl;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

/**
 * 入库管理
 */
public class InboundPresenterImpl extends BasePresenterImpl<InboundContract.InboundView>
        implements InboundContract.InboundPresenter {

    public InboundPresenterImpl(InboundContract.InboundView view) {
        super(view);
    }

    @Override
    public void loadDefaultTemplate() {
        final DefaultTemplateReqModel model = new DefaultTemplateReqModel();
        model.sort = 1;
        requestExecutor.getDefaultTemplate(model, new RequestExecutor.ApiCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate model) {
                // A missing template is treated like a failure: a toast is shown and the view gets
                // null with selected false.
                if (model == null) {
                    ToastUtils.show("未获取到默认短信模版");
                    getView().showDefaultTemplate(null, false);
                    return;
                }

                getView().showDefaultTemplate(model, true);
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.show(e.toString());
                getView().showDefaultTemplate(null, false);
            }
        });
    }

    @Override
    public void checkTemplatesExist(final String type, final List<MessageTemplate> templates) {
        TemplateBatchExistReqModel model = new TemplateBatchExistReqModel();
        model.templates = templates;

        // 非 text+yunhu 类型时只检查第一个模板
        if (model.templates.size() == 2 && model.templates.get(0) != null && !type.equals("text+yunhu")) {
            model.templates = model.templates.subList(0, 1);
        }

        requestExecutor.batchCheckTemplateExist(model, new RequestExecutor.ApiCallback<TemplateBatchExistResModel>() {
            @Override
            public void onSuccess(TemplateBatchExistResModel model) {
                // Loops over the response's length. The request was a prefix of the original list,
                // so indexes line up. With request [A], only A's exist is updated and B keeps its
                // old value. Null entries are skipped.
                for (int i = 0; i < model.templates.size(); i++) {
                    if (templates.get(i) != null) {
                        templates.get(i).exist = model.templates.get(i).exist;
                    }
                }
                getView().showTemplates(templates);
            }

            @Override
            public void onFailure(NetException e) {
                // On failure the view still gets the list, with its exist flags unchanged.
                getView().showTemplates(templates);
            }
        });
    }

    @Override
    public List<Express> listExpresses() {
        return ExpressDao.findAll();
    }

    @Override
    public Express queryExpress(String expressCode) {
        return ExpressDao.findByCode(expressCode);
    }

    @Override
    public void loadTips() {
        // The loading dialog is shown before the request and dismissed in both callbacks, so it
        // never stays open after a response.
        LoadingDialog.show(getView().getViewContext(), "数据获取中...");
        requestExecutor.queryTips(new RequestExecutor.ApiCallback<YunhuSettingTipsModel>() {
            @Override
            public void onSuccess(YunhuSettingTipsModel model) {
                LoadingDialog.dismiss();
                getView().showTips(model);
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                // On failure there is only a toast; showTips is not called.
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
