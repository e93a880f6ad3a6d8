/*
 * Manages a shake-triggered in/out setting made of an on/off flag and a mode text chosen from
 * StatusHelper.IN_OUT_TYPES, both kept in SpConfig. initView loads both values, and refreshView
 * redraws the switch, shows the mode row only while enabled, and syncs selectedIndex to the mode
 * text so the choice dialog opens on the current entry. A mode picked in the dialog is shown and
 * saved unless it equals the displayed one.
 */
package com.taldano.android.starfast.ui.my.setting;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.common.StatusHelper;
import com.taldano.android.starfast.databinding.ShakeControlBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.ChoiceDialog;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 摇一摇出入库控制
 */
public class ShakeControlActivity extends AppCompatActivity implements BaseView<ShakeControlBinding> {
    ShakeControlBinding binding;

    private boolean enabled;
    /**
     * Dialog preselection: "入库" maps to 0 and "出库" to 1; any other mode leaves the previous value,
     * starting at 0.
     */
    private int selectedIndex = 0;
    /**
     * Kept in memory while the switch is off, so re-enabling shows the same mode without rereading
     * SpConfig.
     */
    private String mode;

    @Override
    public void setBinding(ShakeControlBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        enabled = SpConfig.getInstance().isShakeInboundSwitch();
        mode = SpConfig.getInstance().getShakeType();
        List<String> types = Arrays.asList(StatusHelper.IN_OUT_TYPES);

        refreshView();

        binding.a.setOnClickListener(this::onSwitchClick);
        // The types list is built once in initView and captured by this lambda for every dialog
        // opening.
        binding.b.setOnClickListener(v -> showModeDialog(types, v));
    }

    private void onSwitchClick(View v) {
        // Flip, persist, then redraw, so the stored flag and the image agree after each click.
        enabled = !enabled;

        SpConfig.getInstance().setShakeInboundSwitch(enabled);

        refreshView();
    }

    private void showModeDialog(List<String> types, View v) {
        new ChoiceDialog(this)
                .setTitle("请选择出库/入库功能")
                .setSelectedIndex(selectedIndex)
                .setItems(types, this::onModeSelected)
                .setCancelable(false)
                .setMode(0)
                .show();
    }

    private void onModeSelected(int position, Object o) {
        // mode is assigned before the comparison, so it holds the picked text even when the early
        // return skips saving.
        mode = String.valueOf(o);
        // Compared with the trimmed displayed text; picking the entry already shown writes
        // nothing.
        if (mode.equals(binding.c.getText().toString().trim())) return;
        selectedIndex = position;
        binding.c.setText(mode);
        SpConfig.getInstance().setShakeType(mode);
    }

    private void refreshView() {
        binding.a.setImageResource(enabled ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        if (enabled) {
            binding.b.setVisibility(View.VISIBLE);
            binding.c.setText(mode);
            // Only these two labels set the index; a stored mode outside them keeps whatever index
            // was last set.
            if ("入库".equals(mode)) {
                selectedIndex = 0;
            } else if ("出库".equals(mode)) {
                selectedIndex = 1;
            }
        } else {
            binding.b.setVisibility(View.GONE);
        }
    }

    @Override
    public String getToolbarTitle() {
        return "摇一摇出入库功能";
    }

    @Override
    public int getLayoutId() {
        return R.layout.shake_control;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }
}
