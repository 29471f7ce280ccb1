package com.example.yimin.yiminlodge.ui.home;

/**
 * Adds one to rotationIndex on each tick. With 3 banners it goes 1, 2, 0, 1.
 */
class BannerTicker implements Runnable {
    final HomeFragment fragment;
    BannerTicker(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // past the last banner, start again from the first
        if (fragment.rotationIndex == fragment.banners.size() - 1){
            fragment.rotationIndex = -1;
        }
        fragment.rotationIndex++;
        fragment.bannerHandler.sendEmptyMessage(11);
    }
}
