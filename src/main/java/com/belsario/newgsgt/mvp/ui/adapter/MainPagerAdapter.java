/*
 * Pages through the given WebFragment list in order, taking the page count and the fragment at
 * each position directly from that list.
 */
package com.belsario.newgsgt.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsario.newgsgt.web.WebFragment;

import java.util.ArrayList;

/**
 * 首页的页面适配器：每个导航项一个 WebFragment
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is stored without copying, so later changes to it alter getCount and need
     * notifyDataSetChanged.
     */
    private final ArrayList<WebFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, ArrayList<WebFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
