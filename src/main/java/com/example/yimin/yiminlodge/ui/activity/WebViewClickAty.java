/*
 * Loads a web page in an in-app WebView with JavaScript on and lets the user share it from the
 * title bar. BaseActivity runs init before initView, so the extras and the title bar are ready
 * before initView loads the url and attaches the share listener to the bar's right text. The share
 * title is the "title" extra, falling back to the "name" extra.
 */
package com.example.yimin.yiminlodge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.ShareDialog;

/**
 * Shows the page of the "url" extra under the "name" title; the right text shares it with the "title" extra.
 */
public class WebViewClickAty extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private String url;
    private String name;
    private String shareTitle;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view_click_aty);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        shareTitle = intent.getStringExtra("title");
        setTitleBar(name, getResources().getString(R.string.scr_share));
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.scr_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Returning false for http and https links keeps them loading inside this WebView, while
        // returning true stops a link with any other scheme from loading at all.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // a link the WebView can't load (such as an ios: action) leaves the page as it is
                return !link.startsWith("http");
            }
        });
        webView.loadUrl(url);
        findViewById(R.id.txt_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The shared link is always the url from the extra, not any page the user has since
        // reached inside the WebView.
        new ShareDialog(context, v, url, null, shareTitle == null ? name : shareTitle,
                getResources().getString(R.string.yiminsukande));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
