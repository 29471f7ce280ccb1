/*
 * Builds the login screen and starts sign-in in one of two ways. The first sends the phone and
 * password to the login URL. The second runs a third-party sign-in through UMShareAPI and forwards
 * the returned data to the third-party login URL. Each way shows a loading dialog and hands it,
 * with the login-success string, to an AuthCallback for the reply. Clicks from the views
 * registered in initComponent all arrive at the one onClick switch, where the forgot-password
 * entry opens MyChangePass_Activity.
 */
package com.example.yimin.yiminlodge.ui.auth;

import android.app.Dialog;
import android.content.Intent;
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

import com.d.a.a.b_2;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.sub.MyChangePass_Activity;
import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.c.f;

import java.util.Map;

/**
 * 登录
 * 
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
		Handler.Callback {

	/**
	 * Holds the most recent loading dialog; each login attempt replaces it with a new one.
	 */
	private Dialog dialog;
	@SuppressWarnings("unused")
	private int loginMode;
	/**
	 * Set in onCreateView after initComponent and read only in click handlers, which cannot fire
	 * before the view has been returned.
	 */
	private Resources resources;
	private TextView loginButton, forgetPasswordView;
	private EditText phoneInput, passwordInput;
	private LinearLayout areaLayout;// 区域选择
	private ImageView qqLoginView, sinaLoginView, weixinLoginView;// 第三方登陆

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.login_frg, null);
		initComponent(view);
		resources = getResources();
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
		case R.id.new_login_login_btn:
			String phone = phoneInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (phone.isEmpty() || password.isEmpty()) {
				// One toast names the first missing field; when both are empty, the phone prompt
				// is shown.
				ToastUtil.show(getActivity(), resources.getString(phone.isEmpty() ? R.string.core_input_phone : R.string.core_input_password));
				break;
			}
			dialog = DialogHelper.createLoadingDialog(getActivity(), "");
			dialog.show();
			// The trimmed phone and password go out as the phone and password pairs, with the
			// fragment itself passed along as well.
			b_2.g().a(ApiConfig.LOGIN_URL).a(this).a("phone", phone).a("password", password).a()
					.b(new AuthCallback(this, dialog, R.string.core_login_ok));
			break;
		case R.id.login_frg_forgetpwd:
			startActivity(new Intent(getActivity(), MyChangePass_Activity.class));
			break;
		case R.id.new_login_qqlogin:
		case R.id.new_login_sinalogin:
		case R.id.new_login_weixinlogin:
			// Maps the tapped icon to its platform constant; an id that is neither the QQ nor the
			// Sina one falls to WEIXIN, which only the third view can reach here.
			f platform = v.getId() == R.id.new_login_qqlogin ? f.QQ : v.getId() == R.id.new_login_sinalogin ? f.SINA : f.WEIXIN;
			UMShareAPI.get(getActivity()).signIn(getActivity(), platform, new UMAuthListener() {
				@Override
				public void onStart(f platform) {
				}

				@Override
				public void onComplete(f platform, int action, Map<String, String> data) {
					// Every entry in the returned data is forwarded along with the platform's enum
					// name, for example QQ.
					dialog = DialogHelper.createLoadingDialog(getActivity(), "");
					dialog.show();
					b_2.g().a(ApiConfig.THIRD_LOGIN_URL).a(LoginFragment.this).a(data).a("platform", platform.name()).a()
							.b(new AuthCallback(LoginFragment.this, dialog, R.string.core_login_ok));
				}

				@Override
				public void onError(f platform, int action, Throwable t) {
					// A failed third-party sign-in only shows a toast, because no dialog has been
					// opened yet on this path; cancelling does nothing at all.
					ToastUtil.show(getActivity(), resources.getString(R.string.core_sign_in_failed));
				}

				@Override
				public void onCancel(f platform, int action) {
				}
			});
			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
