/*
 * Keeps the banner dot row in step with the pager. On each page selection every dot in the host's
 * dot group is set to the yuan_black image. The dot at the selected position then gets yuan_write,
 * and the position is saved in host.pageIndex.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.example.yimin.yiminlodge.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener{
    final HomeFragment host;

    PageIndicatorListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dot group needs a child for every page position, because the selected position
        // indexes it directly.
        for (int i = 0; i < host.dotGroup.getChildCount(); i++) {
            ((ImageView) host.dotGroup.getChildAt(i)).setImageResource(R.mipmap.yuan_black);
        }
        ((ImageView) host.dotGroup.getChildAt(position)).setImageResource(R.mipmap.yuan_write);
        host.pageIndex = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
