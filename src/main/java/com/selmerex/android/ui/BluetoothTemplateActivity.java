/*
 * Lets the user choose one of three Bluetooth print templates and keeps the choice through SpUtils
 * under "bluetooth_template". initViews reads the stored value, defaulting to the 130 template.
 * onStringResult marks the matching image selected, marks the other two unselected and writes the
 * value back. Each tap first shows a status notice naming the template and then goes through the
 * same onStringResult path.
 */
package com.selmerex.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.SpUtils;
import com.selmerex.android.util.TitleBarUtils;

public class BluetoothTemplateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView template160View;

    private ImageView template100View;

    private ImageView template130View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ACTIVITY_BLUETOOTH_TEMPLATE);

        initViews();
    }

    private void initViews() {
        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this, "蓝牙打印模板设置");

        template160View = (ImageView) findViewById(AppResources.IdRes.TEMPLATE_160);
        template130View = (ImageView) findViewById(AppResources.IdRes.TEMPLATE_130);
        template100View = (ImageView) findViewById(AppResources.IdRes.TEMPLATE_100);

        template160View.setOnClickListener(this);
        template130View.setOnClickListener(this);
        template100View.setOnClickListener(this);

        // The 130 template is the default when nothing has been stored.
        String template = SpUtils.getStringOrDefault(this, "bluetooth_template", "bluetooth_template_130_76");

        // Reuses the tap path, so opening the screen also rewrites the stored value.
        onStringResult(template);
    }

    @Override
    public void onClick(View view) {

        // Only the three template images have this listener, so these branches cover every view
        // that can call it.
        int id = view.getId();
        if (id == AppResources.IdRes.TEMPLATE_160) {
            LogisticsNotifier.getInstance().notifyStatus(this, AppResources.StringRes2.TEMPLATE_160_NAME);
            onStringResult("bluetooth_template_160_76");
        } else if (id == AppResources.IdRes.TEMPLATE_130) {
            LogisticsNotifier.getInstance().notifyStatus(this, AppResources.StringRes2.TEMPLATE_130_NAME);
            onStringResult("bluetooth_template_130_76");
        } else if (id == AppResources.IdRes.TEMPLATE_100) {
            LogisticsNotifier.getInstance().notifyStatus(this, AppResources.StringRes2.TEMPLATE_100_NAME);
            onStringResult("bluetooth_template_100_76");
        }

    }

    /**
     * An unrecognized value leaves the images and the stored value untouched.
     */
    private void onStringResult (String result) {

        if (TextUtils.equals(result, "bluetooth_template_160_76")) {
            template160View.setImageResource(AppResources.DrawableRes.SELECTED);
            template100View.setImageResource(AppResources.DrawableRes.UNSELECTED);
            template130View.setImageResource(AppResources.DrawableRes.UNSELECTED);
            // The value is written back on every call, including the one from initViews.
            SpUtils.putString2(this, "bluetooth_template", "bluetooth_template_160_76");
        } else if (TextUtils.equals(result, "bluetooth_template_130_76")) {
            template160View.setImageResource(AppResources.DrawableRes.UNSELECTED);
            template130View.setImageResource(AppResources.DrawableRes.SELECTED);
            template100View.setImageResource(AppResources.DrawableRes.UNSELECTED);
            SpUtils.putString2(this, "bluetooth_template", "bluetooth_template_130_76");

        } else if (TextUtils.equals(result, "bluetooth_template_100_76")) {
            template160View.setImageResource(AppResources.DrawableRes.UNSELECTED);
            template130View.setImageResource(AppResources.DrawableRes.UNSELECTED);
            template100View.setImageResource(AppResources.DrawableRes.SELECTED);
            SpUtils.putString2(this, "bluetooth_template", "bluetooth_template_100_76");
        }
    }
}
