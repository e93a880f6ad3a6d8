/*
 * Hosts two pages in a ViewPager, the existing-range list at position 0 and
 * ShoppingCodeAddFragment at position 1, with two tab views above them. Clicks and page scrolling
 * both restyle the tabs through selectTab. The list fragment reports its record count through
 * onStringResult, which shows it in existIndicator.
 */
package com.selmerex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selmerex.android.AppResources;
import com.selmerex.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCodeFirstActivity extends BaseActivity implements View.OnClickListener, ShoppingCodeExistFragment.OnCountChangedListener{

	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	private TextView existTab, addTab, existIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.shopping_code_first);
		initViews();
		bindClicks();
		showPage(0);
        bindCloseButton();

	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(AppResources.IdRes.pager);
		existIndicator = (TextView) findViewById(AppResources.IdRes.existTabIndicator);
		existTab = (TextView) findViewById(AppResources.IdRes.exist_tab);
		addTab = (TextView) findViewById(AppResources.IdRes.addTab);

		fragments = new ArrayList<Fragment>();
		// Order sets the pager positions; the list fragment finds the add fragment by the tag for
		// position 1.
		ShoppingCodeExistFragment existFragment = new ShoppingCodeExistFragment();
		ShoppingCodeAddFragment addFragment = new ShoppingCodeAddFragment();
		fragments.add(existFragment);
		fragments.add(addFragment);

		// Connects the list fragment's count reports to onStringResult.
		existFragment.setCountListener(this);
		
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				// Uses the pager's current item rather than the scrolled position, so the
				// highlight follows the page the pager reports as current.
				position = viewPager.getCurrentItem();
				selectTab(position);
			}

			@Override
			public void onPageSelected(int arg0) {

			}
		});

	}

	/**
	 * Resets both tabs, then highlights one. Tab 0 shows the indicator and tab 1 hides it; any
	 * other value leaves both tabs unfocused with the indicator visible.
	 */
	private void selectTab(int tab) {
		resetTabs();
		switch (tab) {
		case 0:
			existTab.setBackgroundResource(AppResources.DrawableRes.button_selectbar_left_focus);
			existTab.setTextColor(this.getResources().getColor(AppResources.ColorRes.white));
			existIndicator.setVisibility(View.VISIBLE);

			break;
		case 1:
			addTab.setBackgroundResource(AppResources.DrawableRes.button_selectbar_right_focus);
			addTab.setTextColor(this.getResources().getColor(AppResources.ColorRes.white));
			existIndicator.setVisibility(View.GONE);

			break;

		}
	}

	private void showPage(int page) {

		selectTab(page);
		viewPager.setCurrentItem(page);

	}

	private void resetTabs() {
		existTab.setBackgroundResource(AppResources.DrawableRes.button_selectbar_left_unfocus);
		existTab.setTextColor(this.getResources().getColor(AppResources.ColorRes.iphone));
		addTab.setBackgroundResource(AppResources.DrawableRes.button_selectbar_right_unfocus);
		addTab.setTextColor(this.getResources().getColor(AppResources.ColorRes.iphone));

		// Visible by default; only selecting tab 1 hides it.
		existIndicator.setVisibility(View.VISIBLE);
	}

	private void bindClicks() {
		existTab.setOnClickListener(this);
		addTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// showPage resets the tabs again through selectTab.
		resetTabs();
		int id = v.getId();
		if (id == AppResources.IdRes.exist_tab) {

			showPage(0);
		} else if (id == AppResources.IdRes.addTab) {
			showPage(1);
		}

	}

	@Override
	public void onStringResult(String result) {
		// Shows the record count reported by the list fragment.
		existIndicator.setText(result);

	}
	
	
}
