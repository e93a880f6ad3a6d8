package com.taldano.android.starfast.ui.my.savefee;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.ApiCallback;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.net.NetException;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ActivityAppointmentSaveDetailBinding;
import com.taldano.android.starfast.model.request.AppointmentSaveReqModel;
import com.taldano.android.starfast.model.response.AppointmentSaveResModel;
import com.taldano.android.starfast.ui.BaseView;

import org.joda.time.DateTime;

/**
 * What pickups by appointment saved the site this month: the total, yesterday, and day by day.
 */
public class AppointmentSaveActivity extends AppCompatActivity implements BaseView<ActivityAppointmentSaveDetailBinding> {

    private final RequestExecutor requestExecutor = new RequestExecutor();
    private ActivityAppointmentSaveDetailBinding binding;
    private TextView summary;

    @Override
    public void setBinding(ActivityAppointmentSaveDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        summary = new TextView(this);
        summary.setPadding(32, 32, 32, 32);
        ((LinearLayout) binding.getRoot()).addView(summary);
    }

    @Override
    public void loadData() {
        requestExecutor.getAppointmentSave(new AppointmentSaveReqModel(DateTime.now().toString("YYYY-MM")), new ApiCallback<AppointmentSaveResModel>() {
            @Override
            public void onSuccess(AppointmentSaveResModel data) {
                StringBuilder text = new StringBuilder()
                        .append("累计节省：").append(data.getTotalSaveFee()).append("元\n")
                        .append("昨日节省：").append(data.getYesterdaySaveFee()).append("元（").append(data.getYesterdaySaveCount()).append("件）");
                if (data.getSaveDetails() != null) {
                    for (AppointmentSaveResModel.SaveDetail detail : data.getSaveDetails()) {
                        text.append('\n').append(new DateTime(detail.getSaveDate()).toString("MM-dd")).append(' ')
                                .append(detail.getSaveType()).append(' ').append(detail.getSaveCount()).append("件 ").append(detail.getSaveFee()).append("元");
                    }
                }
                summary.setText(text);
            }

            @Override
            public void onFail(NetException e) {
                ToastUtils.show(e.toString());
            }
        });
    }

    @Override
    public String getTitleText() {
        return "预约省钱";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_save_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestExecutor.cancelRequest();
    }
}
