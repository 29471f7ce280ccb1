package com.example.yimin.yiminlodge.ui.auth;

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

import com.example.yimin.yiminlodge.R;

/**
 * Registration form. Every clickable view shares this fragment as its listener, so onClick must
 * dispatch by view id.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

	private Resources resources;
	// 区域切换、手机号、验证码、注册密码、确认密码标签、输入框
	private TextView phonePrefixView, sendCodeView, agreementView, registerButton;
	private EditText phoneInput, codeInput, passwordInput,
			passwordConfirmInput;
	private LinearLayout areaLayout;// 区域选择
	private CheckBox agreementCheckBox;
	private Dialog dialog;
	private CountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container is not used and the XML root's layout
		// params are not applied.
		View view = LayoutInflater.from(r()).inflate(
				R.layout.register_frg, null);
		// Assigned before the view lookups, so resources is already set while the fields are
		// bound.
		resources = t();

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

		// Only these four views get click handling. The checkbox and the input fields have no
		// listeners and must be read directly.
		areaLayout.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}

	}

}
