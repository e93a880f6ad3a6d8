package com.taldano.android.starfast.ui.manage.detail.edit;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.WaybillDetailEditBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 编辑运单 (/manage/WaybillDetailEditActivity, extras type and goods), opened from the detail's edit row; the routed
 * screen with its layout only (the receiver phone is edited on the detail screen).
 */
public class WaybillDetailEditActivity extends AppCompatActivity implements BaseView<WaybillDetailEditBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.waybill_detail_edit;
    }

    @Override
    public String getToolbarTitle() {
        return "编辑运单";
    }
}
