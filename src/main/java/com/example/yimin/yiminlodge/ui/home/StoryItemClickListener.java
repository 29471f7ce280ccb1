/*
 * Opens a story in WebViewClickAty when a row of the host's story list is tapped, titled with the
 * story-detail string resource. The url is the story's html address followed by a query string
 * with userId, hotelStoryId and accessToken. A signed-in user supplies their own id and token, and
 * the story supplies its id.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.StoryBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.ui.activity.WebViewClickAty;

import java.util.ArrayList;

class StoryItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment host;
    final UserBean.User user;
    /**
     * Raw list; each element is cast to StoryBean.DataBean at tap time and indexed by the tapped
     * position.
     */
    final ArrayList stories;

    StoryItemClickListener(HomeFragment host, UserBean.User user, ArrayList stories) {
        this.host = host;
        this.user = user;
        this.stories = stories;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(host.appContext, WebViewClickAty.class);
        intent.putExtra("name", host.getResources().getString(R.string.gushixiangqing));
        // user is captured when the listener is built, so a sign-in or sign-out after that is not
        // seen here.
        if (user != null) {
            intent.putExtra("url", ((StoryBean.DataBean) stories.get(position)).getStoryHtmlAddress() + "?userId=" + user.getUserId() + "&hotelStoryId=" + ((StoryBean.DataBean)stories.get(position)).getStoryId() + "&accessToken=" + user.getAccessToken());
        } else {
            // not logged in: fixed guest id and token
            intent.putExtra("url", ((StoryBean.DataBean) stories.get(position)).getStoryHtmlAddress() + "?userId=101010101010&hotelStoryId=" + ((StoryBean.DataBean)stories.get(position)).getStoryId() + "&accessToken=101010101010");
        }
        host.startActivity(intent);
    }
}
