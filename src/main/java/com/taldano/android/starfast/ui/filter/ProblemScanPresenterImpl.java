package com.taldano.android.starfast.ui.filter;

import com.taldano.android.starfast.api.Callbacks;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.DefaultTemplateReqModel;
import com.taldano.android.starfast.ui.base.BasePresenter;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter screen's presenter: the site's companies from the local tables and its default
 * remind template (sort 2) from the server.
 */
public class ProblemScanPresenterImpl extends BasePresenter<WaybillFilterContract.DisposableHolder>
        implements WaybillFilterContract.FilterContract {

    public ProblemScanPresenterImpl(WaybillFilterContract.DisposableHolder view) {
        super(view);
    }

    @Override
    public List<Express> getExpressList() {
        return ExpressDao.getExpressList();
    }

    @Override
    public List<Express> getOtherExpressList() {
        List<Express> others = new ArrayList<>();
        for (Express express : ExpressDao.getExpressList()) {
            if (!express.cooperate) others.add(express);
        }
        return others;
    }

    @Override
    public void loadTemplate() {
        DefaultTemplateReqModel request = new DefaultTemplateReqModel();
        request.sort = 2;
        requestExecutor.getDefaultTemplate(request, new Callbacks.ApiCallback<MessageTemplate>() {
            @Override
            public void onSuccess(MessageTemplate template) {
                getView().showTemplate(template);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.toString());
                getView().showTemplate(null);
            }
        });
    }
}
