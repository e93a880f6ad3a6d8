package com.taldano.android.starfast.ui.my.info.site.alliance.select;

import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.ActivitySelectExpressBinding;
import com.taldano.android.starfast.model.request.AllianceSetExpressCodesReqModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Picks the express companies the site's alliance QR code stands for, out of the site's
 * cooperating companies; the ones in "expressCodes" start checked. The choice goes back to the
 * QR code edit tab as an ExpressListEvent; with "type" 1 it is stored for the related leader
 * "allianceUserId" instead.
 */
public class SelectExpressActivity extends AppCompatActivity implements BaseView<ActivitySelectExpressBinding> {

    private ActivitySelectExpressBinding binding;
    private CompositeDisposable disposables;
    private final List<Express> selected = new ArrayList<>();
    private final RequestExecutor requestExecutor = new RequestExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_express;
    }

    @Override
    public String getTitleText() {
        return "选择快递公司";
    }

    @Override
    public void setBinding(ActivitySelectExpressBinding binding) {
        this.binding = binding;
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        ArrayList<String> codes = getIntent().getStringArrayListExtra("expressCodes");
        for (Express express : ExpressDao.findActive()) {
            CheckBox item = new CheckBox(this);
            item.setText(express.getExpressName());
            item.setOnCheckedChangeListener((view, checked) -> {
                if (checked) {
                    selected.add(express);
                } else {
                    selected.remove(express);
                }
            });
            item.setChecked(codes != null && codes.contains(express.getExpressCode()));
            binding.expressList.addView(item);
        }
        binding.btnConfirm.setText("确定");
        disposables.add(com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(unit -> {
            if (selected.isEmpty()) {
                ToastUtils.show("请选择快递公司");
                return;
            }
            if (getIntent().getIntExtra("type", 0) == 1) {
                setLeaderExpressCodes();
                return;
            }
            RxBus.getInstance().post(new EventHolders.ExpressListEvent(new ArrayList<>(selected)));
            finish();
        }));
    }

    /** Type 1: the companies the related leader "allianceUserId" operates for the site. */
    private void setLeaderExpressCodes() {
        AllianceSetExpressCodesReqModel request = new AllianceSetExpressCodesReqModel();
        request.allianceUserId = getIntent().getStringExtra("allianceUserId");
        request.expressCodes = new ArrayList<>();
        for (Express express : selected) {
            request.expressCodes.add(express.getExpressCode());
        }
        requestExecutor.setAllianceExpressCodes(request, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("设置成功");
                finish();
            }

            @Override
            public void onError(NetException e) {
                ToastUtils.show(e.getErrorMessage());
            }
        });
    }
}
