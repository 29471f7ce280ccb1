/*
 * Checks that BannerTicker advances HomeFragment.rotationIndex by one per run and wraps to 0 after
 * the last of three banners, giving 1, 2, 0, 1 over four runs.
 */
package com.example.yimin.yiminlodge.ui.home;

import static org.junit.Assert.assertEquals;

import com.example.yimin.yiminlodge.bean.BannersBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTickerTest {
    @Test
    public void rotationWrapsAfterTheLastBanner() {
        HomeFragment home = new HomeFragment();
        for (int n = 0; n < 3; n++) {
            home.banners.add(new BannersBean.BannersListData());
        }
        BannerTicker ticker = new BannerTicker(home);
        StringBuilder pages = new StringBuilder();
        for (int n = 0; n < 4; n++) {
            ticker.run();
            pages.append(home.rotationIndex);
        }
        assertEquals("1201", pages.toString());
    }
}
