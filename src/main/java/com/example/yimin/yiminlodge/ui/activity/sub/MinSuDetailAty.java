/*
 * Shows one lodging's detail page in a WebView, with weather, favorite and share controls.
 * setupContent reads the HouseBean from the "bund" extra, chooses a token and user id, and, when a
 * user is stored, asks for the favorite status and the weather. It then starts HideMessageThread.
 * bindViews sets up the WebView and loads the lodging's page with the user and hotel ids appended.
 * The collected flag decides which request a tap on the favorite icon sends, and onDestroy tears
 * the WebView down before the activity ends.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.ShareDialog;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;

/**
 * 民宿列表--民宿详情
 */
public class MinSuDetailAty extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private HouseBean house;
    ImageView collectImage;
    private UserBean.User currentUser;
    private String accessToken, userId;
    boolean collected = false;
    RelativeLayout weatherLayout;
    TextView weatherText, temperatureText;
    Handler handler = new MinSuDetailHandler(this);
    private Resources resources;
    private ImageView shareButton;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_min_su_detail_aty);
        activity = this;
        resources = getResources();
        setTitleBar(resources.getString(R.string.民宿详情), null);
        weatherLayout = (RelativeLayout) findViewById(R.id.detail_tianqi);
        weatherText = (TextView) findViewById(R.id.tianqi);
        temperatureText = (TextView) findViewById(R.id.qiwen);
        // house is required: the weather lookup, bindViews and the click handlers all read it
        // without a null check, so a missing bundle fails at its first use.
        Bundle bundle = getIntent().getBundleExtra("bund");
        if (bundle != null) {
            house = (HouseBean) bundle.getSerializable("bean");
        }

        currentUser = UserUtils.getUser(this);
        // Without a stored user, the token and user id both get the same fixed string, and the
        // favorite status is not requested.
        if (currentUser == null) {
            accessToken = "101010101010";
            userId = "101010101010";
        } else {
            accessToken = currentUser.getAccessToken();
            userId = currentUser.getUserId();
            checkFavorite();
        }
      // The weather code is the county, or the city when the county is empty.
      String county=  TextUtils.isEmpty(house.getCounty())?house.getCity():house.getCounty();
        UserBean.User user = UserUtils.getUser(activity);
        // Weather is fetched only for a stored user, whose token goes into the query; otherwise
        // the weather area is hidden.
        if (user == null) {
            weatherLayout.setVisibility(View.GONE);
        } else {
            String weatherUrl = ApiConfig.WEATHER_URL+"code="+county+"&accessToken="+user.getAccessToken();
            b_2.d().a(weatherUrl).a(this).a().b(new WeatherCallback(this));
        }
        new HideMessageThread(this).start();
    }

    @Override
    protected void bindViews() {
        shareButton = (ImageView) findViewById(R.id.minsu_detail_aty_share);
        collectImage = (ImageView) findViewById(R.id.minsu_detail_aty_shou);
        webView = (WebView) findViewById(R.id.minsu_detail_aty_webview);
        // 获取器
        WebSettings settings = webView.getSettings();
        // （1）布局算法（只有一个容量，不引起图片重新算起换行）
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // (2) 设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        // (3) 文件编码
        settings.setDefaultTextEncodingName("UTF-8");
        // (4) 不使用缓存，每次都从网络加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setDisplayZoomControls(true);// 显示缩放按钮
        settings.setPluginState(WebSettings.PluginState.ON); // 启用插件
        settings.setUseWideViewPort(true); // 支持viewport
        settings.setAllowFileAccess(true); // 是否可访问本地文件，默认值true
        settings.setSupportZoom(true); // 是否可缩放
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setUseWideViewPort(true);//网页宽度自适应屏幕
        webView.setVerticalScrollBarEnabled(false);//不显示滚动条
        webView.setHorizontalScrollBarEnabled(false);//不显示滚动条
        webView.setBackgroundColor(resources.getColor(R.color.atybg));
        webView.setWebViewClient(new MinSuWebViewClient(this));

        // Example: a hotelHtml of detail.html with user id 42 and hotel id 7 loads
        // detail.html?userId=42&hotelId=7.
        String str = house.getHotelHtml() + "?userId=" + userId + "&hotelId=" + house.getHotelId();
        Log.i("Lodge", "--" + str);
        webView.loadUrl(str);

        shareButton.setOnClickListener(this);
        collectImage.setOnClickListener(this);
    }

    private void checkFavorite() {
        // The status request sends the hotel id, user id and token, and it is made only from
        // setupContent when a user is stored.
        b_2.g().a(ApiConfig.COLLECT_STATUS_URL).a(this).a("hotelId", house.getHotelId() + "").
                a("userId", userId).a("accessToken", accessToken).a().b(new FavoriteStatusCallback(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onActivityResultData(int requestCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minsu_detail_aty_share:
                // The shared link always carries the fixed user id rather than the current user's,
                // and goes out with the hotel image, the title and a fixed description.
                String  shareUrl = house.getHotelHtml() + "?userId=101010101010&hotelId=" + house.getHotelId();
                new ShareDialog(activity ,v, shareUrl,
                        house.getHotelImage(), house.getHotelTitle(),
                        getResources().getString(R.string.yiminsukande));
                break;

            case R.id.minsu_detail_aty_shou:
                // Favoriting needs a stored user; otherwise a login prompt is shown and nothing is
                // sent.
                if (currentUser == null) {
                    ToastUtil.show(this, "请先登录");
                    return;
                }
                // The icon stops taking taps as soon as this request is sent, so a second tap
                // cannot send a duplicate.
                collectImage.setClickable(false);
                // collected chooses between the collect and cancel requests.
                if (!collected) {
                    b_2.g().a(ApiConfig.COLLECT_URL).a(this).a("hotelId", house.getHotelId() + "").
                            a("accessToken", accessToken).a().b(new CollectCallback(this));
                } else {
                    b_2.g().a(ApiConfig.CANCEL_COLLECT_URL).a(this).a("hotelId", house.getHotelId() + "").
                            a("accessToken", accessToken).a().b(new CancelCollectCallback(this));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is paused and destroyed before super.onDestroy, and the field is cleared so
        // this activity no longer holds it.
        webView.onPause();
        webView.destroy();
        webView = null;
        System.gc();
        super.onDestroy();
    }
}
