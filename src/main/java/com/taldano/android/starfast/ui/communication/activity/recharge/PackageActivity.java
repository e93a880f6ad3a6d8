package com.taldano.android.starfast.ui.communication.activity.recharge;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.databinding.PackageLayoutBinding;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;
import com.taldano.android.starfast.ui.BaseView;

import java.util.List;

/**
 * 购买套餐: the SMS and voice (云呼) packages, one PackageFragment a tab. The chosen package is
 * bought on ReCharge for the site returned by {@link #getServiceInfo()}: the site handed in
 * ("serviceinfo"), else the account whose messages ran out when a send was refused with the run-out
 * code "from_server" (RunOutAccountPresenter asks the server for it), else the current site. The menu
 * opens the purchase records (购买记录), where ReCharge sends the user when a purchase ends unclear.
 */
public class PackageActivity extends AppCompatActivity implements BaseView<PackageLayoutBinding>, RunOutAccountContract.View {

    /** Package types of the tabs: SMS, voice. */
    private static final int[] PACKAGE_TYPES = {1, 2};

    private PackageLayoutBinding binding;
    private RunOutAccountPresenter presenter;
    private UserInfo.OpenService serviceInfo;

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
    public Object getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        if (getIntent().getSerializableExtra("serviceinfo") instanceof UserInfo.OpenService) {
            serviceInfo = (UserInfo.OpenService) getIntent().getSerializableExtra("serviceinfo");
        } else if (getIntent().hasExtra("from_server")) {
            presenter = new RunOutAccountPresenter(this);
            presenter.loadRunOutAccount(getIntent().getIntExtra("from_server", 0));
        }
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
     * The site the packages are bought for; by default the logged-in site among the user's sites.
     */
    public UserInfo.OpenService getServiceInfo() {
        if (serviceInfo != null) return serviceInfo;
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        String siteCode = AccountUtil.getInstance().getServiceSiteCode();
        if (userInfo != null && userInfo.openService != null) {
            for (UserInfo.OpenService service : userInfo.openService) {
                if (service.serviceSiteCode != null && service.serviceSiteCode.equals(siteCode)) return service;
            }
        }
        return null;
    }

    @Override
    public void showOpenService(UserInfo.OpenService service) {
        serviceInfo = service;
    }

    /** The current site buys then. */
    @Override
    public void onRunOutAccountFailed() {
    }

    @Override
    public void showBindSites(List<UserInfo.OpenService> sites) {
    }

    @Override
    public void showAppointmentScanRate(AppointmentScanRateResModel model) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
