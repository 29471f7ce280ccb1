/*
 * Gives the screens that extend it one fixed start-up sequence, result hooks and a title bar
 * helper. onCreate first points the four self-reference fields at this screen and adds it to
 * MainApplication.openScreens; onDestroy removes it, so MainApplication.clearLoginState can finish
 * each screen still open. It then calls thirteen empty hooks in a fixed order, so content set in
 * an early hook such as init exists before views are looked up in initView and before data loads
 * in initData. onResume, onPause and onActivityResult likewise forward to empty hooks after their
 * super calls.
 */
package com.example.yimin.yiminlodge.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.common.MainApplication;

/**
 * Base of every screen. onCreate runs the hooks in the order content, views, events, data; a
 * subclass overrides the one set it uses. The result hooks get (requestCode, data).
 */
public abstract class BaseActivity extends FragmentActivity {
    public Context context;
    public BaseActivity activity;
    public BaseActivity mActivity;
    public BaseActivity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activity = mActivity = thisActivity = this;
        ((MainApplication) getApplication()).openScreens.add(this);
        setupContent(savedInstanceState);
        init(savedInstanceState);
        initLayout(savedInstanceState);
        initContentView(savedInstanceState);
        initView(savedInstanceState);
        bindViews();
        // initView() is a separate hook from initView(Bundle) above and runs after it; overriding
        // one does not replace the other.
        initView();
        initViews();
        initEvent();
        initData();
        initListener();
        initAdapter();
        loadData();
    }

    protected void setupContent(Bundle savedInstanceState) {}
    protected void init(Bundle savedInstanceState) {}
    protected void initLayout(Bundle savedInstanceState) {}
    protected void initContentView(Bundle savedInstanceState) {}
    protected void initView(Bundle savedInstanceState) {}
    protected void bindViews() {}
    protected void initView() {}
    protected void initViews() {}
    protected void initEvent() {}
    protected void initData() {}
    protected void initListener() {}
    protected void initAdapter() {}
    protected void loadData() {}
    protected void onResumeSetup() {}
    protected void onPauseSetup() {}
    protected void onActivityResultData(int requestCode, Intent data) {}
    protected void onResult(int requestCode, Intent data) {}
    protected void handleResult(int requestCode, Intent data) {}
    protected void onResultSetup(int requestCode, Intent data) {}

    @Override
    protected void onResume() {
        super.onResume();
        onResumeSetup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseSetup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((MainApplication) getApplication()).openScreens.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is dropped: the four hooks get only requestCode and data, so a hook that must
        // tell success from cancel has to look at data, which can be null.
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultData(requestCode, data);
        onResult(requestCode, data);
        handleResult(requestCode, data);
        onResultSetup(requestCode, data);
    }

    /** Fills the included title bar: back finishes, the right text shows only when given. */
    public void setTitleBar(String title, String rightText) {
        findViewById(R.id.layoutButton_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txt_bar_title)).setText(title);
        TextView right = (TextView) findViewById(R.id.txt_save);
        // A null rightText hides the view and setText(null) leaves it empty; the bar's ids must be
        // in the layout set before this call, or findViewById returns null.
        right.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
        right.setText(rightText);
    }

    public void initTitleBar(String title, String rightText) {
        setTitleBar(title, rightText);
    }

    public void initTitle(String title, String rightText) {
        setTitleBar(title, rightText);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<?> cls, Bundle extras) {
        openActivity(cls, extras);
    }
}
