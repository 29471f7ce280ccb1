/*
 * initData starts two requests with the stored user's token, one to the gold endpoint and one to
 * the user-info endpoint. Each is answered by a GoldCallback that is given this screen and told 1
 * or 2. By then initView has already found the three views.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 我的金币: the user's gold coin count over the page's background image and its text; the title bar's
 * right-hand text opens the footprints.
 */
public class MyGold_Activity extends BaseActivity {
    TextView goldContentText;
    TextView goldCountText;
    SimpleDraweeView backgroundImage;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gold);
        setTitleBar(getResources().getString(R.string.scr_my_gold), getResources().getString(R.string.scr_my_foot_mark));
        // setTitleBar only shows this view and sets its text, so the click action is attached
        // here.
        findViewById(R.id.txt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MyFootMark_Activity.class, null);
            }
        });
    }

    @Override
    protected void initView() {
        goldContentText = (TextView) findViewById(R.id.scr_gold_content);
        goldCountText = (TextView) findViewById(R.id.scr_gold_count);
        backgroundImage = (SimpleDraweeView) findViewById(R.id.scr_gold_bg);
    }

    @Override
    protected void initData() {
        UserBean.User user = UserUtils.getUser(context);
        // The gold request sends only accessToken, while the user-info request below also sends
        // userId.
        com.d.a.a.b_2.g()
                .a(ApiConfig.GOLD_URL)
                .a(this)
                .a("accessToken", user.getAccessToken())
                .a()
                .b(new GoldCallback(this, context, 1));
        com.d.a.a.b_2.g()
                .a(ApiConfig.USER_INFO_URL)
                .a(this)
                .a("userId", user.getUserId())
                .a("accessToken", user.getAccessToken())
                .a()
                .b(new GoldCallback(this, context, 2));
    }
}
