package com.example.yimin.yiminlodge.ui.adapter;

import android.view.View;

import java.util.ArrayList;

/** The home page's banner pages. */
public class BannerAdapter extends ViewPagerAdapter {
    public BannerAdapter(ArrayList<View> views) {
        super(views);
    }
}
