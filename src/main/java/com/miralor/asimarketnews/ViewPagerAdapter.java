/*
 * Keeps a screen's tab pages as two parallel lists, fragments and titles, filled through
 * addFragment before the adapter reaches a ViewPager; getItem, getCount and getPageTitle all read
 * by the same position, so page i shows title i.
 */
package com.miralor.asimarketnews;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a screen's tabs, in the order they are added; TabLayout takes its labels from
 * getPageTitle.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private final ArrayList<String> mTitles = new ArrayList<String>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Both lists grow together, which keeps each title at its fragment's position.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
