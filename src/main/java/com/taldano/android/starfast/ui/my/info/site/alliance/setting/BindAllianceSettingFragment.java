package com.taldano.android.starfast.ui.my.info.site.alliance.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.FragmentBindAllianceSettingBinding;
import com.taldano.android.starfast.model.request.AllianceUserUnbindReqModel;
import com.taldano.android.starfast.model.response.AllianceUserResModel;
import com.taldano.android.starfast.ui.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The alliance leaders the site is related to, with the express companies each operates; the
 * companies can be set and each leader unbound. The list is loaded again each time it shows.
 */
public class BindAllianceSettingFragment extends BaseFragment<FragmentBindAllianceSettingBinding> {

    private final RequestExecutor requestExecutor = new RequestExecutor();

    public static BindAllianceSettingFragment newInstance() {
        return new BindAllianceSettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_alliance_setting;
    }

    @Override
    protected void initViews(FragmentBindAllianceSettingBinding viewBinding, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAllianceUsers();
    }

    private void loadAllianceUsers() {
        requestExecutor.getAllianceUsers(new ApiCallback<List<AllianceUserResModel>>() {
            @Override
            public void onSuccess(List<AllianceUserResModel> users) {
                binding.allianceList.removeAllViews();
                binding.tvEmpty.setText("暂无关联的盟主");
                binding.tvEmpty.setVisibility(CollectionUtils.isEmpty(users) ? View.VISIBLE : View.GONE);
                if (users == null) {
                    return;
                }
                for (AllianceUserResModel user : users) {
                    LinearLayout item = new LinearLayout(getContext());
                    TextView name = new TextView(getContext());
                    name.setText(user.userName + " " + user.mobile + " " + expressNames(user.expressCodes));
                    Button express = new Button(getContext());
                    express.setText("快递公司");
                    express.setOnClickListener(v -> Router.build("/my/info/site/union/SelectExpressActivity").withInt("type", 1)
                            .withString("allianceUserId", user.allianceUserId)
                            .withStringList("expressCodes", user.expressCodes == null ? null : new ArrayList<>(user.expressCodes)).navigate());
                    Button unbind = new Button(getContext());
                    unbind.setText("解除关联");
                    unbind.setOnClickListener(v -> new AlertDialog.Builder(getContext())
                            .setMessage("是否解除与该盟主的关联？")
                            .setPositiveButton("确认", (dialog, which) -> unbind(user))
                            .setNegativeButton("取消", null).show());
                    item.addView(name);
                    item.addView(express);
                    item.addView(unbind);
                    binding.allianceList.addView(item);
                }
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private void unbind(AllianceUserResModel user) {
        requestExecutor.unboundAlliance(new AllianceUserUnbindReqModel(user.allianceUserId), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("已解除关联");
                loadAllianceUsers();
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }

    private static String expressNames(List<String> codes) {
        StringBuilder names = new StringBuilder();
        for (String code : codes == null ? new ArrayList<String>() : codes) {
            Express express = ExpressDao.findByCode(code);
            names.append(names.length() > 0 ? "、" : "").append(express == null ? code : express.getExpressName());
        }
        return names.toString();
    }

    @Override
    public void onDestroyView() {
        requestExecutor.cancelRequest();
        super.onDestroyView();
    }
}
