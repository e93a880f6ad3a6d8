package com.taldano.android.starfast.ui.my.info.user.manage;

import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.response.AuthListResModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAuthPresenterImpl extends UserAuthContract.UserAuthPresenter {

    public UserAuthPresenterImpl(UserAuthContract.UserAuthView view) {
        super(view);
    }

    @Override
    public void loadAuthList(String staffId) {
        Map<String, Object> request = new HashMap<>();
        request.put("staffId", staffId);
        requestExecutor.getStaffFuncList(request, new ApiCallback<List<AuthListResModel>>() {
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
        Map<String, Object> request = new HashMap<>();
        request.put("staffId", staffId);
        request.put("code", code);
        request.put("status", status);
        LoadingDialog.show(getView().getViewContext(), "正在保存...");
        requestExecutor.setStaffFunc(request, new ApiCallback<Object>() {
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
        Map<String, Object> request = new HashMap<>();
        request.put("staffId", staffId);
        LoadingDialog.show(getView().getViewContext(), "正在删除...");
        requestExecutor.deleteStaff(request, new ApiCallback<Object>() {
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
