package com.taldano.android.starfast.ui.my.setting.expmanage;

import com.taldano.android.starfast.api.ApiCallbacks;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.AddCooExpReqModel;
import com.taldano.android.starfast.model.request.CooperateExpressReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressManagePresenter extends BasePresenter<ExpressManageContract.ExpressView> implements ExpressManageContract.ExpressPresenter {

    /** The companies shown: those that cooperate (true), those that do not (false), or all (null). */
    private Boolean cooperate;

    public ExpressManagePresenter(ExpressManageContract.ExpressView view) {
        super(view);
    }

    @Override
    public void loadExpresses(boolean cooperate) {
        this.cooperate = cooperate;
        showExpresses();
    }

    @Override
    public void loadAllExpresses() {
        this.cooperate = null;
        showExpresses();
    }

    private void showExpresses() {
        List<Express> list = new ArrayList<>();
        for (Express express : ExpressDao.queryAll()) {
            if (cooperate == null || express.cooperate == cooperate) list.add(express);
        }
        getView().showExpresses(list);
    }

    @Override
    public void setCooperate(Express express, boolean cooperate) {
        LoadingDialog.show(getView().getViewContext(), "提交中...");
        ApiCallbacks.ApiCallback<Object> callback = new ApiCallbacks.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                express.cooperate = cooperate;
                ExpressDao2.update(express);
                showExpresses();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        };
        if (cooperate) {
            AddCooExpReqModel.AddItem item = new AddCooExpReqModel.AddItem();
            item.expressCode = express.expressCode;
            item.updateTime = express.updateTime;
            requestExecutor.cooperateExpress(new AddCooExpReqModel(Collections.singletonList(item)), callback);
        } else {
            requestExecutor.unCooperateExpress(new CooperateExpressReqModel(express.expressCode), callback);
        }
    }
}
