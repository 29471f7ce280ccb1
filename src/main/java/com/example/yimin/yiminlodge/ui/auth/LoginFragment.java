package com.example.yimin.yiminlodge.ui.auth;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;

/**
 * 登录
 * 
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
		Handler.Callback {

	private Dialog dialog;
	@SuppressWarnings("unused")
	private int loginMode;
	private Resources resources;
	private TextView loginButton, forgetPasswordView;
	private EditText phoneInput, passwordInput;
	private LinearLayout areaLayout;// 区域选择
	private ImageView qqLoginView, sinaLoginView, weixinLoginView;// 第三方登陆

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container is not used and the XML root's layout
		// params are not applied.
		View view = LayoutInflater.from(r()).inflate(
				R.layout.login_frg, null);
		initComponent(view);
		// Assigned after initComponent, so resources is still null while the views are being
		// wired.
		resources = t();
		return view;
	}

	// 初始化组件
	private void initComponent(View view) {
		areaLayout = (LinearLayout) view
				.findViewById(R.id.new_login_area_ll);
		phoneInput = (EditText) view.findViewById(R.id.new_login_phnNum);
		passwordInput = (EditText) view.findViewById(R.id.new_login_pwd);
		loginButton = (TextView) view.findViewById(R.id.new_login_login_btn);
		forgetPasswordView = (TextView) view
				.findViewById(R.id.login_frg_forgetpwd);
		qqLoginView = (ImageView) view.findViewById(R.id.new_login_qqlogin);
		sinaLoginView = (ImageView) view.findViewById(R.id.new_login_sinalogin);
		weixinLoginView = (ImageView) view
				.findViewById(R.id.new_login_weixinlogin);

		// All six views share this fragment as their listener, so onClick must tell them apart by
		// view id.
		forgetPasswordView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		sinaLoginView.setOnClickListener(this);
		weixinLoginView.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves the message to the Handler's own handleMessage.
		return false;
	}
}
