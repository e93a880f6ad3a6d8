package com.taldano.android.starfast.ui.my.info.user.manage;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.request.AuthListReqModel;
import com.taldano.android.starfast.model.request.AuthUpdateReqModel;
import com.taldano.android.starfast.model.request.DeleteStaffReqModel;
import com.taldano.android.starfast.model.response.AuthListResModel;

import java.util.List;

public class UserAuthPresenterImpl extends UserAuthContract.UserAuthPresenter {

    public UserAuthPresenterImpl(UserAuthContract.UserAuthView view) {
        super(view);
    }

    @Override
    public void loadAuthList(String staffId) {
        requestExecutor.getStaffFuncList(new AuthListReqModel(staffId), new ApiCallback<List<AuthListResModel>>() {
            @Override
            public void onSuccess(List<AuthListResModel> data) {
                getView().showAuthList(data);
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void updateAuth(String staffId, String code, int status) {
        LoadingDialog.show(getView().getViewContext(), "正在保存...");
        requestExecutor.setStaffFunc(new AuthUpdateReqModel(staffId, code, status), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                getView().onAuthToggled();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void deleteStaff(String staffId) {
        LoadingDialog.show(getView().getViewContext(), "正在删除...");
        requestExecutor.deleteStaff(new DeleteStaffReqModel(staffId), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                ToastUtils.show("删除员工成功");
                getView().onAuthSaved();
            }

            @Override
            public void onError(NetException e) {
                LoadingDialog.dismiss();
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
