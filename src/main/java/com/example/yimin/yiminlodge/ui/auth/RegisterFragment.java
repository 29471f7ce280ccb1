/*
 * Builds the registration screen and runs its two requests: sending a verification code to the
 * entered phone, and registering with the phone, code and password. The send-code button stays
 * disabled while its request is out and through a 60-second countdown after a success, and is then
 * enabled again. Registering first checks the inputs in a fixed order and stops at the first
 * problem. If all pass, it shows a loading dialog and hands it, with the register-success string,
 * to AuthCallback.
 */
package com.example.yimin.yiminlodge.ui.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

public class RegisterFragment extends Fragment implements View.OnClickListener {

	private Resources resources;
	// 区域切换、手机号、验证码、注册密码、确认密码标签、输入框
	private TextView phonePrefixView, sendCodeView, agreementView, registerButton;
	private EditText phoneInput, codeInput, passwordInput,
			passwordConfirmInput;
	private LinearLayout areaLayout;// 区域选择
	private CheckBox agreementCheckBox;
	private Dialog dialog;
	/**
	 * Holds the countdown started after a successful send; nothing here cancels it, so it always
	 * runs its full 60 seconds.
	 */
	private CountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.register_frg, null);
		resources = getResources();

		// 初始化组件
		areaLayout = (LinearLayout) view
				.findViewById(R.id.new_register_area_ll);
		phoneInput = (EditText) view.findViewById(R.id.new_register_phnNum);
		phonePrefixView = (TextView) view
				.findViewById(R.id.new_register_phnNum_pre);
		codeInput = (EditText) view.findViewById(R.id.new_register_yanzhengcode);
		sendCodeView = (TextView) view.findViewById(R.id.new_register_sendcode);
		passwordInput = (EditText) view
				.findViewById(R.id.new_register_password);
		passwordConfirmInput = (EditText) view
				.findViewById(R.id.new_register_password_two);
		agreementView = (TextView) view.findViewById(R.id.new_register_xieyi);
		registerButton = (TextView) view
				.findViewById(R.id.new_register_regis_btn);
		agreementCheckBox = (CheckBox) view.findViewById(R.id.new_register_check);

		areaLayout.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {

		// Read on every click, because both the send-code case and the register case need the
		// trimmed phone.
		String phone = phoneInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.new_register_sendcode:
			if (phone.isEmpty()) {
				ToastUtil.show(getActivity(), resources.getString(R.string.core_input_phone));
				break;
			}
			// Disabled before sending so that a second tap cannot send again; every failure path
			// below turns it back on.
			sendCodeView.setClickable(false);
			// The phone is sent with the type pair set to the string 1, and the reply is handled
			// by the inline override below.
			b_2.g().a(ApiConfig.SEND_CODE_URL).a(this).a("phone", phone).a("type", "1").a().b(new com.d.a.a.b.f() {
				@Override
				public void a(okhttp3.Call call, Exception e, int id) {
					sendCodeView.setClickable(true);
					ToastUtil.show(getActivity(), resources.getString(R.string.nohttp));
				}

				@Override
				public void a(String response, int id) {
					if (JsonUtil.getString(response, "status").equals("200")) {
						ToastUtil.show(getActivity(), resources.getString(R.string.core_code_sent));
						// Counts down 60000 ms in 1000 ms ticks and shows the whole seconds left,
						// so a tick with 59400 ms left shows 59 followed by the seconds string.
						// onFinish restores both the label and clickability.
						countDownTimer = new CountDownTimer(60000, 1000) {
							@Override
							public void onTick(long left) {
								sendCodeView.setText(left / 1000 + resources.getString(R.string.miao));
							}

							@Override
							public void onFinish() {
								sendCodeView.setClickable(true);
								sendCodeView.setText(R.string.fasongyanzheng);
							}
						}.start();
					} else {
						sendCodeView.setClickable(true);
						ToastUtil.show(getActivity(), JsonUtil.getString(response, "msg"));
					}
				}
			});
			break;
		case R.id.new_register_xieyi:
			new AlertDialog.Builder(getActivity()).setMessage(R.string.core_agreement).show();
			break;
		case R.id.new_register_regis_btn:
			String code = codeInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			// The checks run in order: phone, code, password, a matching confirmation, then the
			// agreement box, with 0 meaning none failed. For example, a filled form with the box
			// unticked yields core_agree_first.
			int problem = phone.isEmpty() ? R.string.core_input_phone : code.isEmpty() ? R.string.core_input_code
					: password.isEmpty() ? R.string.core_input_password
					: !password.equals(passwordConfirmInput.getText().toString().trim()) ? R.string.core_password_differ
					: !agreementCheckBox.isChecked() ? R.string.core_agree_first : 0;
			if (problem != 0) {
				ToastUtil.show(getActivity(), resources.getString(problem));
				break;
			}
			dialog = DialogHelper.createLoadingDialog(getActivity(), "");
			dialog.show();
			// The confirmation is only compared and never sent; the phone, code and password go
			// out with the fragment itself.
			b_2.g().a(ApiConfig.REGISTER_URL).a(this).a("phone", phone).a("code", code).a("password", password).a()
					.b(new AuthCallback(this, dialog, R.string.core_register_ok));
			break;
		}

	}

}
