package com.taldano.android.starfast.ui.my.help;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityHelpFunctionBinding;
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 物流辅助功能: the site's dispatch-and-arrival binding with an express courier account (status 1
 * bound), read again on coming back; the row opens the account binding.
 */
public class HelpFunctionActivity extends AppCompatActivity implements BaseView<ActivityHelpFunctionBinding> {
    private ActivityHelpFunctionBinding binding;
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public void setBinding(ActivityHelpFunctionBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        binding.tvDispatch.setOnClickListener(v -> Router.build("/my/accountbind/AccountBindActivity").navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestExecutor.getDispatchAndArrInfo(new RequestExecutor.ApiCallback<DispatchAndArrInfoResModel>() {
            @Override
            public void onSuccess(DispatchAndArrInfoResModel info) {
                boolean bound = info != null && info.status == 1;
                binding.tvDispatchStatus.setText(bound ? "已绑定" + (info.employeeName == null ? "" : " " + info.employeeName) : "未绑定");
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    @Override
    public void release() {
        requestExecutor.cancelRequest();
    }

    @Override
    public String getToolbarTitle() {
        return "物流辅助功能";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_function;
    }
}
