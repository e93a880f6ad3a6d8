package com.taldano.android.starfast.ui.my.info.user.manage;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.UserManageBinding;
import com.taldano.android.starfast.model.response.StaffListResModel;
import com.taldano.android.starfast.model.response.UserManageResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The site's staff (ServiceSiteStaff/GetStaffList), listed again each time the screen comes
 * back: adding opens UserAdd, a staff member opens his rights on UserAuth ("key_staff", JSON).
 */
public class UserManageActivity extends AppCompatActivity implements BaseView<UserManageBinding> {

    private UserManageBinding binding;
    private CompositeDisposable disposables;
    private final RequestExecutor requestExecutor = new RequestExecutor();
    private UserManageResModel staffList;

    @Override
    public int getLayoutId() {
        return R.layout.user_manage;
    }

    @Override
    public String getTitleText() {
        return "员工管理";
    }

    @Override
    public void setBinding(UserManageBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.btnAdd.setText("添加员工");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnAdd).subscribe(unit -> {
            // The site's staff limit is checked here; the list tells it.
            if (staffList != null && staffList.staffMax > 0 && staffList.records >= staffList.staffMax) {
                ToastUtils.show("员工数量已达上限");
                return;
            }
            Router.build("/my/info/user/manage/UserAddActivity").navigate();
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadStaffList();
    }

    private void loadStaffList() {
        Map<String, Object> request = new HashMap<>();
        request.put("serviceSiteCode", AccountUtil.getInstance().getServiceSiteCode());
        requestExecutor.getStaffList(request, new ApiCallback<UserManageResModel>() {
            @Override
            public void onSuccess(UserManageResModel data) {
                staffList = data;
                binding.staffList.removeAllViews();
                binding.tvStaffCount.setText(String.format("员工（%d/%d）", data.records, data.staffMax));
                if (data.rows == null) {
                    return;
                }
                for (StaffListResModel staff : data.rows) {
                    TextView item = new TextView(UserManageActivity.this);
                    item.setPadding(0, 24, 0, 24);
                    item.setText(staff.nickName + "  " + (TextUtils.isEmpty(staff.mobile) ? staff.userCode : staff.mobile));
                    item.setOnClickListener(v -> Router.build("/my/info/user/manage/UserAuthActivity")
                            .putExtra("key_staff", JsonUtils.toJson(staff)).navigate());
                    binding.staffList.addView(item);
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestExecutor.cancelRequest();
        super.onDestroy();
    }
}
