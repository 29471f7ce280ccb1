package com.example.yimin.yiminlodge.ui.auth.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yimin.yiminlodge.R;

/**
 * A subclass sets layoutResId through the constructor and implements the abstract hooks, which run
 * on every view creation.
 */
public abstract class BaseFragment extends Fragment {
	protected int layoutResId = -1;
	private View rootView;
	protected FragmentCallback callback;
	private final DataSetObservable dataObservable = new DataSetObservable();	// 数据观察者
	/**
	 * Static, so every instance shares the context of the last fragment built with one or attached.
	 * The launch and transition methods use it.
	 */
	public static Context appContext;

	public BaseFragment() {
	}

	public BaseFragment(Context appContext) {
		this.appContext = appContext;
	}

	public BaseFragment(Context appContext, int layoutResId) {
		this.appContext = appContext;
		this.layoutResId = layoutResId;
		// Kept in the arguments too, which the system hands back to a fragment it recreates through
		// the no-argument constructor.
		Bundle arguments = new Bundle();
		arguments.putInt("layoutResId", layoutResId);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is never stored, so a fresh view is inflated on every call
		if (layoutResId == -1 && getArguments() != null) {
			layoutResId = getArguments().getInt("layoutResId", -1);
		}
		if (rootView == null) {
			// While layoutResId is still -1, no view is created and null is returned.
			if (layoutResId != -1) {
				View view = inflater.inflate(layoutResId, null);
				// bindViews runs before initData and setupListeners, so both of those can use the
				// bound views.
				bindViews(view, savedInstanceState);
				initData();
				setupListeners();
				return view;
			}
		} else {
			// 缓存的rootView需要判断是否已经被加过parent,若有则需要从parent删除
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must implement FragmentCallback. Otherwise attaching throws a
		// ClassCastException that names the activity.
		try {
			callback = (FragmentCallback) activity;
		} catch (ClassCastException e) {
		  	throw new ClassCastException(activity.toString() + " must implement FragmentCallBack");
		}
		// A fragment the system restores is built without a context and gets its new host here.
		appContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onAttach(Context activity) {
		// The Context overload repeats the same check, so the rule holds whichever overload the
		// framework calls.
		try {
			callback = (FragmentCallback) activity;
		} catch (ClassCastException e) {
		  	throw new ClassCastException(activity.toString() + " must implement FragmentCallBack");
		}
		super.onAttach(activity);
	}

	/**
	 * 回调接口
	 */
	public interface FragmentCallback {
		/**
		 * 回调函数，通用类型
		 * @param params
		 */
		void onResult(Object... params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode and data are passed on. resultCode is dropped, so subclasses cannot use
		// it to tell success from cancel.
		onActivityResultData(requestCode, data);
	}

	protected void launchActivity(Class clz, Bundle extras) {
		// Built from the static appContext, not from this fragment's own host.
		Intent intent = new Intent(appContext, clz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent); // 跳转界面
		applyForwardTransition();// 加载动画
	}

	/**
	 * 通知数据改变
	 */
	public void notifyDataChanged() {
		dataObservable.notifyChanged();
	}

	/**
	 * 刷新整个界面
	 */
	public void refresh() {
		notifyDataChanged();
	}

	protected void launchActivityForResult(Class clz, Bundle extras,
			int requestCode) {
		Intent intent = new Intent(appContext, clz);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent,requestCode); // 跳转界面
		applyForwardTransition();// 加载动画
	}

	/**
	 * appContext must be an Activity, or this cast throws a ClassCastException.
	 */
	public void applyForwardTransition() {
		((Activity) appContext).overridePendingTransition(
				R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void applyBackTransition() {
		((Activity) appContext).overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
			
	protected abstract void bindViews(View view, Bundle savedInstanceState);

	protected abstract void onActivityResultData(int requestCode, Intent data);
	
	protected abstract void setupListeners();
	
	protected abstract void initData();
}
