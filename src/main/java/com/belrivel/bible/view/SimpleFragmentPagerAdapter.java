/*
 * Backs a pager with a list of fragment and title pairs. getItem and getPageTitle read the same
 * list entry by position, and getCount gives the list's size.
 */
package com.belrivel.bible.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages made of ready fragments, each with the title its tab shows, in list order.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given and read by position. A null list gives zero pages.
     */
    private final List<SimplePagerBean> mPagerList;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<SimplePagerBean> pagerList) {
        super(fm);
        mPagerList = pagerList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the ready fragment as it is; no new instance is created here.
        return mPagerList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mPagerList == null ? 0 : mPagerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerList.get(position).getTitle();
    }

    public static class SimplePagerBean {
        /**
         * Created by the caller and handed to the pager unchanged.
         */
        private final Fragment fragment;
        private final String title;

        public SimplePagerBean(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }
}
