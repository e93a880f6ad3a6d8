/*
 * Hosts two pages, a QR-code edit fragment and an alliance settings fragment, behind a two-tab
 * strip kept in step with a view pager. initViews creates the subscription container first, then
 * adds the tabs and the pager, each of which subscribes to selection events. A tab selection moves
 * the pager, and a page selection selects the matching tab. The presenter is an empty alliance
 * presenter created in createPresenter.
 */
package com.taldano.android.starfast.ui.my.info.site.alliance;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.BindAllianceBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.my.info.site.alliance.edit.QRCodeEditFragment;
import com.taldano.android.starfast.ui.my.info.site.alliance.setting.BindAllianceSettingFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class BindAllianceActivity extends AppCompatActivity implements BaseView<BindAllianceBinding>,
    AllianceContract.View2 {

  private BindAllianceBinding binding;
  private AllianceContract.Presenter presenter;
  private CompositeDisposable disposables;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public BasePresenter2 getPresenter() {
    return presenter;
  }

  @Override
  public CompositeDisposable getDisposables() {
    return disposables;
  }

  @Override
  public void setBinding(BindAllianceBinding viewBinding) {
    this.binding = viewBinding;
  }

  @Override
  public void createPresenter() {
    presenter = new AllianceBindPresenter(this);
  }

  @Override
  public void initViews() {
    // This must exist before setupTabs and setupPager run, because both add subscriptions to it.
    disposables = new CompositeDisposable();
    setupTabs();
    setupPager();
  }

  private void setupPager() {
    // The array length sets getCount; the pages are created once here and returned by index.
    Fragment[] fragments = new Fragment[2];
    fragments[0] = QRCodeEditFragment.newInstance();
    fragments[1] = BindAllianceSettingFragment.newInstance();
    binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int i) {
        return fragments[i];
      }

      @Override
      public int getCount() {
        return fragments.length;
      }
    });
    disposables.add(com.jakewharton.rxbinding3.viewpager.RxViewPager.pageSelections(binding.viewPager)
        .subscribe(this::selectTab));
  }

  private void selectTab(Integer integer) throws Exception {
    // getTabAt returns null for an index with no tab, so a page index beyond the two tabs is
    // ignored.
    if (binding.tabLayout.getTabAt(integer) != null) {
      binding.tabLayout.getTabAt(integer).select();
    }
  }

  private void setupTabs() {
    List<String> tabs = new ArrayList<>();
    tabs.add("关联二维码");
    tabs.add("已关联盟主设置");
    // Tab order must match the fragment order in setupPager: tab 0 is the QR page and tab 1 is the
    // settings page.
    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(0)));
    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabs.get(1)));
    disposables.add(com.jakewharton.rxbinding3.material.RxTabLayout.selections(binding.tabLayout)
        .subscribe(this::selectPage));
  }

  private void selectPage(TabLayout.Tab tab) throws Exception {
    binding.viewPager.setCurrentItem(tab.getPosition());
  }

  @Override
  public String getPageTitle() {
    return "关联来取联盟二维码";
  }

  @Override
  public int getLayoutId() {
    return R.layout.bind_alliance;
  }

  @Override
  public Context getViewContext() {
    return this;
  }
}
