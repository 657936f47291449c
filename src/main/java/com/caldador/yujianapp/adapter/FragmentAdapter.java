/*
 * Pages a ViewPager with the given fragments and titles. The page count comes from fragments
 * alone, so names needs at least as many entries or getPageTitle will fail past its end.
 */
package com.caldador.yujianapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager pages made of the given fragments, titled by the names at the same index.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> names;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> names) {
        super(fm);
        // Both lists are kept by reference, not copied.
        this.fragments = fragments;
        this.names = names;
    }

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
        return names.get(position);
    }
}
