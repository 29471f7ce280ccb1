/*
 * Shows which page of one category pager is selected: index picks the entry in the fragment's
 * pageCounters, and the 0-based position is written 1-based, so position 2 shows "3".
 */
package com.example.yimin.yiminlodge.ui.home;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;
    final int index;

    PageChangeListener(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageCounters.get(index).setText(""+(position+1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
