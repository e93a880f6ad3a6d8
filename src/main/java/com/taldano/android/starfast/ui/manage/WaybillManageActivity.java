/*
 * Hosts the waybill management screen as a single WaybillManageFragment inside the layout's view
 * pager. initViews builds that fragment with arguments taken from the launching intent. The back
 * key first closes the fragment's drawer and leaves the screen only when the drawer is shut.
 */
package com.taldano.android.starfast.ui.manage;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.FragmentContainerBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.pageradapter.BFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WaybillManageActivity extends AppCompatActivity implements BaseView<FragmentContainerBinding> {

    private FragmentContainerBinding binding;

    private List<Fragment> fragments;
    private BFragmentPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public void setBinding(FragmentContainerBinding binding) {
        this.binding = binding;
    }

    @Override
    public String getToolbarTitle() {
        return "快递管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }

    /**
     * Needs binding to be set through setBinding first, since it installs the adapter on
     * binding.viewPager.
     */
    private void setupViewPager() {
        WaybillManageFragment fragment = new WaybillManageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showToolBar", true);
        // filterRequest is forwarded only when non-empty, so the fragment sees no key rather than
        // an empty string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("filterRequest"))) {
            bundle.putString("filterRequest", getIntent().getStringExtra("filterRequest"));
        }
        fragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(fragment);
        ArrayList<String> titles = new ArrayList<>();
        // The toolbar title doubles as the single page title, keeping the fragment and title lists
        // the same length.
        titles.add(getToolbarTitle());
        pagerAdapter = new BFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    public void initViews() {
        setupViewPager();
    }

    @Override
    public void onBackPressed() {
        // Relies on initViews having created pagerAdapter; index 0 holds the WaybillManageFragment
        // added in setupViewPager, which makes the cast below hold.
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment != null) {
            // An open drawer consumes the back press, so the activity stays open.
            if (((WaybillManageFragment)fragment).isDrawerOpen()) {
                ((WaybillManageFragment)fragment).closeDrawer();
                return;
            }
        }
        super.onBackPressed();
    }
}
