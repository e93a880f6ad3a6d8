/*
 * Presenter for the selection screen. Local reads (the express list, lookup by code and the
 * waybill count) go straight to DAOs and return synchronously. The default template, template
 * existence and outbound-call settings are fetched through requestExecutor and delivered to the
 * view's show methods. The default-template and existence paths call the view on both success and
 * failure. loadYunhuSettings only closes its dialog and shows the error on failure, so the print
 * flow stops there.
 */
package com.taldano.android.starfast.ui.laiquma.select;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.DefaultTemplateReqModel;
import com.taldano.android.starfast.model.request.YunhuSettingTipsModel;
import com.taldano.android.starfast.model.request.template.TemplateBatchExistReqModel;
import com.taldano.android.starfast.model.response.template.TemplateBatchExistResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public class LaiQuMaSelectPresenter extends BasePresenter<LaiQuMaSelectContract.SelectViewContract> implements LaiQuMaSelectContract.SelectPresenterContract {

    public LaiQuMaSelectPresenter(LaiQuMaSelectContract.SelectViewContract view) {
        super(view);
    }

    @Override
    public void loadDefaultTemplate() {
        // 默认短信类型
        DefaultTemplateReqModel reqModel = new DefaultTemplateReqModel();
        reqModel.sort = 1;
        requestExecutor.getDefaultTemplate(reqModel, new Callbacks.ApiCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate data) {
                // A null body is handled like a failure: the view attaches the fragment with no
                // template.
                if (data == null) {
                    ToastUtils.show("未获取到默认短信模版");
                    getView().showDefaultTemplate(null, false);
                    return;
                }
                getView().showDefaultTemplate(data, true);
            }

            @Override
            public void onFail(NetException error) {
                ToastUtils.show(error.toString());
                getView().showDefaultTemplate(null, false);
            }
        });
    }

    @Override
    public void checkTemplatesExist(String notifyType, List<MessageTemplate> templates) {
        TemplateBatchExistReqModel reqModel = new TemplateBatchExistReqModel();
        reqModel.templates = templates;
        // Unless the notify type is text+yunhu, a two-slot list with a filled first slot is
        // trimmed to its first template for the request. The view still receives the full,
        // untrimmed list.
        if (reqModel.templates.size() == 2 && reqModel.templates.get(0) != null && !notifyType.equals("text+yunhu")) {
            reqModel.templates = reqModel.templates.subList(0, 1);
        }
        requestExecutor.checkTemplateBatchExist(reqModel, new Callbacks.ApiCallback<TemplateBatchExistResModel>() {
            @Override
            public void onSuccess(TemplateBatchExistResModel data) {
                // Results are matched to the original list by index. A trimmed request therefore
                // updates only slot 0, and null slots are skipped. The loop runs over the response
                // size, so the response must not be longer than the list.
                for (int i = 0; i < data.templates.size(); i++) {
                    if (templates.get(i) != null) {
                        templates.get(i).exist = data.templates.get(i).exist;
                    }
                }
                getView().showTemplates(templates);
            }

            @Override
            public void onFail(NetException error) {
                // On failure the view gets the list with its exist values unchanged.
                getView().showTemplates(templates);
            }
        });
    }

    @Override
    public List<Express> getExpressList() {
        return ExpressDao.getExpressList();
    }

    @Override
    public Express findExpress(String expressCode) {
        return ExpressDao.findByCode(expressCode);
    }

    @Override
    public int getWayBillCount() {
        List<WayBill> waybills = WayBillDao.getWayBills();
        // A null or empty waybill list counts as 0, which hides the waybill section in reload.
        return CollectionUtils.isEmpty(waybills) ? 0 : waybills.size();
    }

    @Override
    public void loadYunhuSettings() {
        // The loading dialog opens before the request and is dismissed on both outcomes.
        LoadingDialog.show(getView().getViewContext(), "数据获取中...");
        requestExecutor.getYunhuSettingTips(new Callbacks.ApiCallback<YunhuSettingTipsModel>() {
            @Override
            public void onSuccess(YunhuSettingTipsModel data) {
                LoadingDialog.dismiss();
                // The data may be null or lack a phone. showYunhuSettings treats both as
                // unconfigured and shows its tips dialog.
                getView().showYunhuSettings(data);
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
