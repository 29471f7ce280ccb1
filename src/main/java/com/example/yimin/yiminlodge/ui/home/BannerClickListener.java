/*
 * Opens a web page for one banner: on click, the banner at the stored index in the host's banner
 * list supplies the name, url and title extras that are passed to WebViewClickAty.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.content.Intent;
import android.view.View;

import com.example.yimin.yiminlodge.ui.activity.WebViewClickAty;

class BannerClickListener implements View.OnClickListener {
    final HomeFragment host;
    /**
     * The banner is looked up at click time, so the host's list must still hold this position when
     * the banner is tapped.
     */
    final int index;

    BannerClickListener(HomeFragment host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.appContext, WebViewClickAty.class);
        intent.putExtra("name", host.banners.get(index).getBannerTitle());
        intent.putExtra("url", host.banners.get(index).getLinkAddress());
        intent.putExtra("title", host.banners.get(index).getBannerShareTitle());
        host.startActivity(intent);
    }
}
