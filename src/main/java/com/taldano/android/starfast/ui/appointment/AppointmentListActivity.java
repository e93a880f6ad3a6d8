package com.taldano.android.starfast.ui.appointment;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.AppointmentListBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * The customers' pickup appointments (opened from the home page's appointment count).
 */
public class AppointmentListActivity extends AppCompatActivity implements BaseView<AppointmentListBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.appointment_list;
    }

    @Override
    public String getPageTitle() {
        return "预约取件";
    }
}
