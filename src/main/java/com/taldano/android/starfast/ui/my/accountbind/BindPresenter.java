package com.taldano.android.starfast.ui.my.accountbind;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.BindEmployeeReqModel;
import com.taldano.android.starfast.model.request.EmployeeInfoByKeyReqModel;
import com.taldano.android.starfast.model.request.GetBexrunnerUserInfoReqModel;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.model.response.GetBexrunnerUserInfoResModel;
import com.taldano.android.starfast.ui.base.BasePresenter;

/**
 * Binds a courier (by employee code and password, or by the key of his QR code) to the site for
 * agency dispatch and arrival.
 */
public class BindPresenter extends BasePresenter<BindContract.View> implements BindContract.Presenter {

    public BindPresenter(BindContract.View view) {
        super(view);
    }

    @Override
    public void bindBexrunnerUser(GetBexrunnerUserInfoReqModel userInfoReqModel, BindEmployeeReqModel bindEmployeeReqModel) {
        // The courier's account is checked first; the binding follows with the same request.
        LoadingDialog.show(getView().getViewContext(), "正在验证快递员账号...");
        requestExecutor.getCourierUserInfo(userInfoReqModel, new ApiCallback<GetBexrunnerUserInfoResModel>() {
            @Override
            public void onSuccess(GetBexrunnerUserInfoResModel data) {
                LoadingDialog.dismiss();
                bindEmployee(bindEmployeeReqModel);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void bindEmployee(BindEmployeeReqModel bindEmployeeReqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在绑定...");
        requestExecutor.bindEmployee(bindEmployeeReqModel, new ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel data) {
                LoadingDialog.dismiss();
                getView().showBindSuccess(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    /**
     * Asks for the site's binding when none is given; a site already bound (status 1) gets the
     * unbind prompt.
     */
    @Override
    public void checkDispatchInfo(DispatchAndArrInfoResModel dispatchInfo) {
        if (dispatchInfo != null) {
            if (dispatchInfo.status == 1) {
                getView().showUnbindPrompt(dispatchInfo);
            }
            return;
        }
        requestExecutor.getDispatchAndArrInfo(new ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel data) {
                if (data != null) {
                    checkDispatchInfo(data);
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void queryEmployeeByKey(EmployeeInfoByKeyReqModel employeeInfoByKeyReqModel) {
        LoadingDialog.show(getView().getViewContext(), "正在获取快递员信息...");
        requestExecutor.getEmployeeInfoByKey(employeeInfoByKeyReqModel, new ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel data) {
                LoadingDialog.dismiss();
                getView().showDispatchInfo(data);
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
