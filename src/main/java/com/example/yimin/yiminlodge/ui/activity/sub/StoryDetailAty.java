/*
 * Shows one story page in a WebView with share and collect buttons. initViews reads the story id,
 * link, image and title from the launching Intent. It takes userId and accessToken from the stored
 * user, or uses fixed literals when none is stored, and loads the link with those values as query
 * parameters. With a stored user it also requests the story's collect state. Collect requests pass
 * this activity to StoryFavoriteCheckCallback, StoryCollectCallback or StoryUncollectCallback.
 * onDestroy pauses and destroys the WebView.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.ShareDialog;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class StoryDetailAty extends BaseActivity implements View.OnClickListener {

    private RelativeLayout weatherLayout;
    private WebView webView;
    private TextView titleView;
    private Resources resources;

    private String link;

    /**
     * Sent as hotelStoryId in the page URL, the share URL and every collect request.
     */
    private String storyId;

    private ImageView shareButton;
    /**
     * Null when no user is stored; onClick then refuses to collect.
     */
    UserBean.User user;
    ImageView collectButton;
    private String accessToken;
    private String userId;
    /**
     * Chooses between the collect and cancel-collect request on click. It starts false and is
     * never assigned in this class.
     */
    Boolean collected = false;
    String imageUrl;
    String shareTitle;


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_min_su_detail_aty);
        context = this;
        resources = getResources();
        initTitleBar(resources.getString(R.string.故事详情), null);
    }


    @Override
    protected void initViews() {
        weatherLayout = (RelativeLayout) findViewById(R.id.detail_tianqi);
        // The weather block of this layout is hidden on the story page.
        weatherLayout.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.minsu_detail_aty_webview);
        context = this;
        Intent intent = getIntent();
        storyId = intent.getStringExtra("storyid");
        link = intent.getStringExtra("link");
        Log.e("story", link);
        imageUrl = intent.getStringExtra("img");
        shareTitle = intent.getStringExtra("title");
        shareButton = (ImageView) findViewById(R.id.minsu_detail_aty_share);
        collectButton = (ImageView) findViewById(R.id.minsu_detail_aty_shou);
        user = UserUtils.getUser(context);
        // Without a stored user, fixed literal ids go into the URL and the collect-state request
        // is skipped.
        if (null == user) {
            userId = "101010101010";
            accessToken = "101010101010";
        } else {
            accessToken = user.getAccessToken();
            userId = user.getUserId();
            loadCollectState();
        }
        WebSettings wSet = webView.getSettings();
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setJavaScriptEnabled(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        wSet.setDisplayZoomControls(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(resources.getColor(R.color.atybg));
        webView.setWebViewClient(new StoryDetailWebViewClient(this));
        // For example, link "L", storyId "7", userId "u1" and token "t" give
        // "L?hotelStoryId=7&userId=u1&accessToken=t". The log line below leaves out the user id
        // and token.
        String url = link + "?hotelStoryId=" + storyId + "&userId=" + userId + "&accessToken=" + accessToken;
        Log.i("Xu", link + "?hotelStoryId=" + storyId);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(url);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    /**
     * Asks STORY_COLLECT_STATE about this story for the current user, with
     * StoryFavoriteCheckCallback receiving the reply. It is called only after userId and
     * accessToken come from a stored user.
     */
    private void loadCollectState() {
        com.d.a.a.b_2.g()
                .a(ApiConfig.STORY_COLLECT_STATE)
                .a(this)
                .a("hotelStoryId", storyId)
                .a("userId", userId)
                .a("accessToken", accessToken)
                .a()
                .b(new StoryFavoriteCheckCallback(this));
    }


    @Override
    protected void onResumeSetup() {

    }

    @Override
    protected void onPauseSetup() {

    }

    @Override
    protected void onResultSetup(int requestCode, Intent data) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minsu_detail_aty_share:

                // Sharing always uses the fixed literal id and token, so the shared link does not
                // carry the viewer's own token.
                String shareUrl = link + "?hotelStoryId=" + storyId + "&userId=101010101010&accessToken=101010101010";
                new ShareDialog(context, v, shareUrl, imageUrl, shareTitle, getResources().getString(R.string.yiminsukande));
                break;
            case R.id.minsu_detail_aty_shou:
                if (null == user) {
                    ToastUtil.showShort(this, "请先登录");
                    return;
                }
                // Made unclickable before the request so repeated taps do not send duplicate
                // requests.
                collectButton.setClickable(false);
                Log.i("Xu", collected + "   000  ");
                // If collected is false the request goes to STORY_COLLECT; if it is true it goes
                // to STORY_CANCEL_COLLECT, each with its own callback.
                if (!collected)
                    com.d.a.a.b_2.g()
                            .a(ApiConfig.STORY_COLLECT)
                            .a(this)
                            .a("hotelStoryId", storyId)
                            .a("userId", userId)
                            .a("accessToken", accessToken)
                            .a()
                            .b(new StoryCollectCallback(this));
                else
                    com.d.a.a.b_2.g()
                            .a(ApiConfig.STORY_CANCEL_COLLECT)
                            .a(this)
                            .a("hotelStoryId", storyId)
                            .a("userId", userId)
                            .a("accessToken", accessToken)
                            .a()
                            .b(new StoryUncollectCallback(this));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to UMShareAPI as well as the superclass.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onDestroy() {
        // The WebView is paused and destroyed before super.onDestroy. The field is then cleared so
        // the activity no longer refers to it.
        webView.onPause();
        webView.destroy();
        webView = null;
        System.gc();
        super.onDestroy();
    }

}
