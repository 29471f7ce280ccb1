/*
 * Posts a comment on a story. The caller's extras supply the story id, plus the image path and
 * title shown in the header, and initData picks userId and accessToken. The submit button sends
 * the trimmed, non-empty text with those values through submitComment, which shows a loading
 * dialog first. The result goes to a StoryCommentCallback bound to this activity.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import com.example.yimin.yiminlodge.util.UserUtils;

public class StoryCommentAty extends BaseActivity implements View.OnClickListener {

    /**
     * 头部
     */
    private SimpleDraweeView imageView;
    private TextView titleTv;

    /**
     * 评论编辑
     */
    private EditText commentEt;

    /**
     * 提交按钮
     */
    private TextView submitTv;

    //传入信息
    private String img;
    private String title;
    /**
     * Taken from the "id" extra, or 0 when absent; it is sent to the server as a string.
     */
    private int storyId;


    private UserBean.User user;
    private String accessToken;
    private String userId;

    private Resources resources;
    /**
     * Built once in initView and shown at each submit, so submitComment needs initView to have
     * run.
     */
    Dialog loadingDialog;


    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_story_comment_aty);
        resources = getResources();
        setTitleBar(resources.getString(R.string.评论), null);

    }

    @Override
    protected void initView() {
        storyId = getIntent().getIntExtra("id", 0);
        img = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");



        imageView = (SimpleDraweeView) findViewById(R.id.story_comment_aty_img);
        titleTv = (TextView) findViewById(R.id.story_comment_aty_title);
        submitTv = (TextView) findViewById(R.id.story_comment_aty_submit);
        commentEt = (EditText) findViewById(R.id.story_comment_aty_et);


        // The "img" extra is a path that gets appended to ApiConfig.IMAGE_URL.
        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + img);
        Log.i("Xu", "--" + ApiConfig.IMAGE_URL + img);
        imageView.setImageURI(uri);
        titleTv.setText(title);

        submitTv.setOnClickListener(this);

        loadingDialog=DialogHelper.createLoadingDialog(this,"正在提交。。。");

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        user = UserUtils.getUser(this);
        // Without a stored user, both values become the fixed string.
        if (user == null) {
            accessToken = "101010101010";
            userId = "101010101010";
        } else {
            accessToken = user.getAccessToken();
            userId = user.getUserId();
        }
    }

    /**
     * 提交评论
     *
     * @param content 评论内容
     */
    private void submitComment(String content) {
        Log.i("Xu","storyId-"+storyId);
        // The dialog is shown before the request goes out; nothing in this method dismisses it.
        loadingDialog.show();
        b_2.g().a(ApiConfig.STORY_COMMENT_URL)
                .a(this)
                .a("hotelStoryId", "" + storyId)
                .a("userId", userId)
                .a("content", content)
                .a("accessToken", accessToken)
                .a().b(new StoryCommentCallback(this));
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.story_comment_aty_submit:
                String content = commentEt.getText().toString().trim();
                // Trimmed text that is empty gets a toast and sends no request.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入评论内容");
                    break;
                }
                //开始提交
                submitComment(content);
                break;
        }
    }
}
