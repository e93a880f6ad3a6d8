package com.taldano.android.starfast.ui.communication.activity.recharge;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.databinding.PackageLayoutBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 购买套餐: the SMS and voice (云呼) packages of the current site, one PackageFragment a tab. The
 * chosen package is bought on ReCharge for the site returned by {@link #getServiceInfo()}. The menu
 * opens the purchase records (购买记录), where ReCharge sends the user when a purchase ends unclear.
 */
public class PackageActivity extends AppCompatActivity implements BaseView<PackageLayoutBinding> {

    /** Package types of the tabs: SMS, voice. */
    private static final int[] PACKAGE_TYPES = {1, 2};

    private PackageLayoutBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.package_layout;
    }

    @Override
    public void setBinding(PackageLayoutBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getPageTitle() {
        return "购买套餐";
    }

    @Override
    public void initView() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("短信套餐"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("云呼套餐"));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showType(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "购买记录").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            Router.build("/communication/activity/recharge/ReChargeHistoryActivity").navigation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showType(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContainer, PackageFragment.newInstance(PACKAGE_TYPES[position]))
                .commitNowAllowingStateLoss();
    }

    /**
     * The site the packages are bought for: the logged-in site among the user's sites.
     */
    public UserInfo.OpenService getServiceInfo() {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        String siteCode = AccountUtil.getInstance().getServiceSiteCode();
        if (userInfo != null && userInfo.openService != null) {
            for (UserInfo.OpenService service : userInfo.openService) {
                if (service.serviceSiteCode != null && service.serviceSiteCode.equals(siteCode)) return service;
            }
        }
        return null;
    }
}
