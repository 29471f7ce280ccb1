/*
 * Intercepts every URL the story page's WebView tries to load. A URL containing "ios:hotelStoryId"
 * opens StoryCommentAty when activity.user is set, passing the story id, image URL and share title
 * as extras.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yimin.yiminlodge.util.ToastUtil;

class StoryDetailWebViewClient extends WebViewClient {

    final StoryDetailAty activity;

    StoryDetailWebViewClient(StoryDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("", "哈哈哈" + url);
        if (url.contains("ios:hotelStoryId")) {
            if (activity.user != null) {
                Intent intent = new Intent(activity, StoryCommentAty.class);
                // The id is the text after the first "=", so a URL ending in hotelStoryId=42 gives
                // 42. A non-numeric value throws NumberFormatException.
                intent.putExtra("id", Integer.parseInt(url.split("=")[1]));
                Log.i("", "" + Integer.parseInt(url.split("=")[1]));
                intent.putExtra("img", activity.imageUrl);
                intent.putExtra("title", activity.shareTitle);
                activity.startActivity(intent);
            } else {
                ToastUtil.show(activity.context, "");
            }
        }
        // Returning true means the WebView never loads any URL passed here itself, whether or not
        // it matched.
        return true;
    }

}
