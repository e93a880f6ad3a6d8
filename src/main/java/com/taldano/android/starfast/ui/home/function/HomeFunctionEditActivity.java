package com.taldano.android.starfast.ui.home.function;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.HomeFunction;
import com.taldano.android.starfast.base.greendao.helper.HomeFunctionDao2;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.HomeFunctionEditBinding;
import com.taldano.android.starfast.databinding.ViewHomeFunctionItemBinding;
import com.taldano.android.starfast.model.request.EditHomeFunctionReqModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the home page's function areas: a tap on a usual function moves it to the "more" area and back.
 * A function the account has no permission for stays in "more". The home page reloads both areas on the EventHolders.Exit it posts when a function moved,
 * and the server is sent the areas as they were left.
 */
public class HomeFunctionEditActivity extends AppCompatActivity implements BaseView<HomeFunctionEditBinding> {

    private HomeFunctionEditBinding binding;
    private boolean changed;

    private final BindingAdapter<ViewHomeFunctionItemBinding> usualAdapter = new FunctionAdapter(0);
    private final BindingAdapter<ViewHomeFunctionItemBinding> moreAdapter = new FunctionAdapter(1);

    private class FunctionAdapter extends BindingAdapter<ViewHomeFunctionItemBinding> {
        /** The status a tapped function takes: 0 leaves the usual area, 1 joins it. */
        private final int newStatus;

        FunctionAdapter(int newStatus) {
            super(R.layout.view_home_function_item);
            this.newStatus = newStatus;
            showEmpty(false);
        }

        @Override
        public void onBindView(ViewHomeFunctionItemBinding binding, int position) {
            binding.functionName.setText(((HomeFunction) getItem(position)).functionName);
        }

        @Override
        public void onItemClick(ViewHomeFunctionItemBinding binding, int position) {
            HomeFunction function = (HomeFunction) getItem(position);
            if (newStatus == 1 && !AccountUtil.getInstance().hasPermission(function.functionName)) {
                ToastUtils.show("本账号暂无" + function.functionName + "权限，请联系店主进行开启。");
                return;
            }
            function.status = newStatus;
            HomeFunctionDao2.update(function);
            changed = true;
            loadFunctions();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_function_edit;
    }

    @Override
    public void setBinding(HomeFunctionEditBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "编辑首页功能";
    }

    @Override
    public void initView() {
        binding.tvUsualFunctionLabel.setText("首页功能");
        binding.tvMoreFunctionLabel.setText("更多功能");
        binding.recyclerUsualFunction.setLayoutManager(new GridLayoutManager(this, 5));
        binding.recyclerUsualFunction.setAdapter(usualAdapter);
        binding.recyclerMoreFunction.setLayoutManager(new GridLayoutManager(this, 5));
        binding.recyclerMoreFunction.setAdapter(moreAdapter);
        HomeFunctionDao2.ensureInitialized();
        loadFunctions();
    }

    private void loadFunctions() {
        usualAdapter.setData(HomeFunctionDao2.queryHomeFunctions());
        moreAdapter.setData(HomeFunctionDao2.queryCustomFunctions());
    }

    @Override
    public void release() {
        if (changed) {
            RxBus.getInstance().post(new EventHolders.Exit());
            // 修改首页设置: the server keeps the areas as they were left
            List<HomeFunction> functions = new ArrayList<>(HomeFunctionDao2.queryHomeFunctions());
            functions.addAll(HomeFunctionDao2.queryCustomFunctions());
            new RequestExecutor().editHomeFunctions(new EditHomeFunctionReqModel(functions), new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(NetException e) {
                    ToastUtils.show(e.getErrorMessage());
                }
            });
        }
    }
}
