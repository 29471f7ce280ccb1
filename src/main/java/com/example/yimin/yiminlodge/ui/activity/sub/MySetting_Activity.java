/*
 * Settings screen: initView reads the app's own version, labels the version row with its name and
 * shows the password, feedback and logout rows only while a user is stored. initData requests the
 * server's version, which VersionCallback stores in versionBean. Tapping the version row compares
 * the server's version code with versionCode and either opens the update dialog or toasts that the
 * app is current; the other rows open the change-password or feedback screens, or log out.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.VersionBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.ui.home.MineFragment;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.c.f;

/**
 * 设置: the version check against the server's version, change password, feedback, and log out.
 */
public class MySetting_Activity extends BaseActivity implements View.OnClickListener {
    /** The server's version, filled by VersionCallback. */
    VersionBean versionBean;
    private TextView versionText, passwordText, ideaText, logoutText;
    /**
     * Stays 0 if the package lookup fails, so any server version code above 0 then counts as
     * newer.
     */
    private int versionCode;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        setTitleBar(getResources().getString(R.string.scr_my_setting), null);
    }

    @Override
    protected void initView() {
        versionText = (TextView) findViewById(R.id.scr_setting_version);
        passwordText = (TextView) findViewById(R.id.scr_setting_password);
        ideaText = (TextView) findViewById(R.id.scr_setting_idea);
        logoutText = (TextView) findViewById(R.id.scr_setting_logout);
        // Stays empty unless the lookup succeeds, so the label then shows an empty version name.
        String versionName = "";
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(getResources().getString(R.string.scr_check_version, versionName));
        // A null stored user means logged out; all three user-only rows are then GONE.
        boolean loggedIn = UserUtils.getUser(context) != null;
        passwordText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        ideaText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logoutText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        versionText.setOnClickListener(this);
        passwordText.setOnClickListener(this);
        ideaText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        com.d.a.a.b_2.g()
                .a(ApiConfig.VERSION_URL)
                .a(this)
                .a("accessToken", "101010101010")
                .a()
                .b(new VersionCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v == passwordText) {
            openActivity(MyChangePass_Activity.class, null);
        } else if (v == ideaText) {
            openActivity(MyIdea_Activity.class, null);
        } else if (v == logoutText) {
            // Clears the stored user and refreshes MineFragment before the share library's
            // sign-out and closing the screen.
            UserUtils.clearUser(context);
            MineFragment.refreshUser();
            UMShareAPI.get(context).signOut(this, f.QQ, new ShareAuthListener(this));
            finish();
        } else if (versionBean != null && versionBean.getData().getVersionCode() > versionCode) {
            DialogHelper.showUpdateDialog(context, versionBean);
        } else {
            ToastUtil.show(context, getResources().getString(R.string.scr_latest_version));
        }
    }
}
