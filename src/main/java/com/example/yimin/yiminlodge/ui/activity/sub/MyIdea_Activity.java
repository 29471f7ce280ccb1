/*
 * Feedback screen: init sets the layout and a title bar whose right-hand text is the submit label,
 * initView hooks that text (txt_save) to onClick, and onClick checks the typed text before
 * submitting it. The activity is its own click listener, and an IdeaCallback built on this
 * activity is the last link of the request chain.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.UserBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

/**
 * 意见反馈: the right text sends the written feedback; the screen closes once the server has it.
 */
public class MyIdea_Activity extends BaseActivity implements View.OnClickListener {
    private EditText contentEdit;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_idea);
        setTitleBar(getResources().getString(R.string.scr_my_idea), getResources().getString(R.string.scr_submit));
    }

    @Override
    protected void initView() {
        contentEdit = (EditText) findViewById(R.id.scr_idea_content);
        findViewById(R.id.txt_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means text made only of spaces counts as empty and gets the toast instead
        // of being submitted.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context, getResources().getString(R.string.scr_idea_empty));
            return;
        }
        UserBean.User user = UserUtils.getUser(context);
        // The chain is given the feedback URL, this activity, the stored user's id and token and
        // the trimmed text, and finally an IdeaCallback holding this activity.
        com.d.a.a.b_2.g()
                .a(ApiConfig.IDEA_URL)
                .a(this)
                .a("userId", user.getUserId())
                .a("accessToken", user.getAccessToken())
                .a("content", content)
                .a()
                .b(new IdeaCallback(this));
    }
}
