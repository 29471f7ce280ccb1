/*
 * Keeps MyOrder_Activity's two tab headers in step with its ViewPager. When a page is selected,
 * that tab's underline becomes visible and its text takes the TitleBar_Bg color. The other tab's
 * underline is hidden and its text returns to fontColorPrimary. The scroll callbacks are left
 * empty.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.yimin.yiminlodge.R;

class MyOrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyOrder_Activity activity;

    MyOrderPageChangeListener(MyOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are handled. Any other position leaves both headers unchanged.
        switch (position) {
            case 0:
                activity.firstTabLine.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden underline's space, so the header
                // layout does not shift between tabs.
                activity.secondTabLine.setVisibility(View.INVISIBLE);
                activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.TitleBar_Bg));
                activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.fontColorPrimary));
                break;
            case 1:
                activity.firstTabLine.setVisibility(View.INVISIBLE);
                activity.secondTabLine.setVisibility(View.VISIBLE);
                activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.TitleBar_Bg));
                activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.fontColorPrimary));
                break;
        }
    }
}
