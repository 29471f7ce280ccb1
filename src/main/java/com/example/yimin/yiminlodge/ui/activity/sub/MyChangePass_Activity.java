/*
 * Runs a two-step password reset from one click handler. A click on the send button checks only
 * the phone, disables that button and asks for a code with type "2", with SendCodeCallback taking
 * the answer. Any other click, which here can only be the reset button, checks phone, code and new
 * password. It then shows the loading dialog and sends them to the reset endpoint for
 * ResetPasswordCallback.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.ToastUtil;

/**
 * 修改密码: a code is sent to the phone (the button counts down to a resend), then the code and the new
 * password reset the account's password.
 */
public class MyChangePass_Activity extends BaseActivity implements View.OnClickListener {
    TextView sendCodeButton;
    Dialog progressDialog;
    CountDownTimer countDownTimer;
    private EditText phoneEdit, codeEdit, passwordEdit;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_change_pass);
        setTitleBar(getResources().getString(R.string.scr_change_password), null);
        progressDialog = DialogHelper.createLoadingDialog(context, getResources().getString(R.string.zhengzaijiazai));
        // The timer runs for 60000 ms with a tick every 1000 ms, so 60 seconds with one tick each
        // second.
        countDownTimer = new ResendCodeCountDown(this, 60000L, 1000L);
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.scr_pass_phone);
        codeEdit = (EditText) findViewById(R.id.scr_pass_code);
        passwordEdit = (EditText) findViewById(R.id.scr_pass_new);
        sendCodeButton = (TextView) findViewById(R.id.scr_pass_send);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.scr_pass_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read before branching because both steps need it.
        String phone = phoneEdit.getText().toString().trim();
        if (v == sendCodeButton) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(context, getResources().getString(R.string.scr_fill_all));
                return;
            }
            sendCodeButton.setClickable(false);
            com.d.a.a.b_2.g()
                    .a(ApiConfig.SEND_CODE_URL)
                    .a(this)
                    .a("phone", phone)
                    .a("type", "2")
                    .a()
                    .b(new SendCodeCallback(this));
            return;
        }
        String code = codeEdit.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as part of it, and a
        // password of only spaces still passes the empty check.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtil.show(context, getResources().getString(R.string.scr_fill_all));
            return;
        }
        progressDialog.show();
        com.d.a.a.b_2.g()
                .a(ApiConfig.RESET_PASSWORD_URL)
                .a(this)
                .a("phone", phone)
                .a("code", code)
                .a("password", password)
                .a("accessToken", "101010101010")
                .a()
                .b(new ResetPasswordCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer's callbacks, which would otherwise keep running after the
        // screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
