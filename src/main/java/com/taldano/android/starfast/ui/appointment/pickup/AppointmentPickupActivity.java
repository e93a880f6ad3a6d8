package com.taldano.android.starfast.ui.appointment.pickup;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.AppointmentPickupBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * Hands out the parcels of one pickup appointment (route /appointment/AppointmentPickupActivity).
 */
public class AppointmentPickupActivity extends AppCompatActivity implements BaseView<AppointmentPickupBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.appointment_pickup;
    }

    @Override
    public String getPageTitle() {
        return "预约取件";
    }
}
