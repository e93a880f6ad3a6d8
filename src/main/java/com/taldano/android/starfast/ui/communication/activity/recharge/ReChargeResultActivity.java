package com.taldano.android.starfast.ui.communication.activity.recharge;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.ChargeResultLayoutBinding;
import com.taldano.android.starfast.model.response.PackageListModel;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 购买结果: the order status the purchase ended with (extra "status", the order statuses of the
 * purchase records) and the package (extra "data"). Done closes the purchase screens.
 */
public class ReChargeResultActivity extends AppCompatActivity implements BaseView<ChargeResultLayoutBinding> {

    private ChargeResultLayoutBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.charge_result_layout;
    }

    @Override
    public void setBinding(ChargeResultLayoutBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "购买结果";
    }

    @Override
    public void initView() {
        int status = getIntent().getIntExtra("status", -1);
        binding.tvResult.setText(statusText(status));
        PackageListModel packageInfo = (PackageListModel) getIntent().getSerializableExtra("data");
        if (packageInfo != null) binding.tvPackage.setText(String.format("%s　%s元", packageInfo.packageName, packageInfo.price));
        binding.btnDone.setText("完成");
        binding.btnDone.setOnClickListener(v -> {
            RxBus.getInstance().post(new EventHolders.Complete());
            finish();
        });
    }

    static String statusText(int status) {
        switch (status) {
            case 0:
                return "待支付";
            case 1:
                return "购买中，请稍后在购买记录中查看";
            case 2:
                return "购买成功";
            case 3:
                return "购买失败";
            case 4:
                return "交易已关闭";
            case 5:
                return "交易失败";
            default:
                return "购买异常，请去购买记录查看";
        }
    }
}
