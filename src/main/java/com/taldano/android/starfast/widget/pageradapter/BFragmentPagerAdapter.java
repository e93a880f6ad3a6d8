package com.taldano.android.starfast.widget.pageradapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:ViewPager的页面适配器：一组固定的Fragment及其标题
 */
public class BFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    private final ArrayList<String> titles;

    public BFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles == null ? new ArrayList<>() : new ArrayList<>(titles);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }
}
