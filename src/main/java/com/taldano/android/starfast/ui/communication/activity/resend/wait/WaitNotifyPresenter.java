package com.taldano.android.starfast.ui.communication.activity.resend.wait;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.WaitNotifyReqModel;
import com.taldano.android.starfast.model.request.WaitNotifySendReqModel;
import com.taldano.android.starfast.model.response.SmsSendResModel;
import com.taldano.android.starfast.model.response.WaitNotifyListResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.base.intercept.BillInterceptPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 待通知: loads the waiting list (lq/api/waitSendSmsSearch) and sends the chosen parcels' notices
 * (lq/api/sendWaitSms). Receivers' tags come from the local customer tables.
 */
public class WaitNotifyPresenter extends BasePresenter<WaitNotifyContract.View> implements WaitNotifyContract.Presenter {

    private final BillInterceptPresenter<WaitNotifyContract.View> customers;

    public WaitNotifyPresenter(WaitNotifyContract.View view) {
        super(view);
        customers = new BillInterceptPresenter<>(view);
    }

    @Override
    public List<Express> getExpressList() {
        return ExpressDao.getExpressList();
    }

    @Override
    public List<String> getOtherExpressCodes() {
        List<String> codes = new ArrayList<>();
        for (Express express : ExpressDao.getExpressList()) {
            if (!express.cooperate) codes.add(express.expressCode);
        }
        return codes;
    }

    @Override
    public String findCustomer(String receiverPhone, String customerId) {
        return customers.resolvePhone(receiverPhone, customerId);
    }

    @Override
    public List<Tag> getTags(String receiverName, String receiverPhone, boolean hasFullPhone) {
        return customers.queryTags(receiverName, receiverPhone, hasFullPhone);
    }

    @Override
    public void getWaitNotifyList(WaitNotifyReqModel reqModel) {
        requestExecutor.getWaitNotifyList(reqModel, new Callbacks.ApiCallback<WaitNotifyListResModel>() {
            @Override
            public void onSuccess(WaitNotifyListResModel data) {
                if (data == null || CollectionUtils.isEmpty(data.rows)) {
                    getView().showEmpty();
                } else {
                    getView().showList(data);
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
                getView().showEmpty();
            }
        });
    }

    @Override
    public void sendNotify(WaitNotifySendReqModel reqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在发送信息...");
        requestExecutor.sendWaitNotify(reqModel, new Callbacks.ApiCallback<List<SmsSendResModel>>() {
            @Override
            public void onSuccess(List<SmsSendResModel> data) {
                LoadingDialog.dismiss();
                getView().showSendResult(data == null ? new ArrayList<>() : data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
