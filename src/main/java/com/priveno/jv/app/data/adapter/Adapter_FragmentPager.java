package com.priveno.jv.app.data.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager over a fixed array of fragments, one page each, in array order.
 */
public class Adapter_FragmentPager extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public Adapter_FragmentPager(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the given instances, so the array order is the page order and its length is the
        // page count.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
