package com.example.yimin.yiminlodge.ui.auth;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.ui.auth.base.BaseFragment;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;

/**
 * Answer of a log-in or register request: on "200" the user is stored, the host activity is told
 * and the dialog holding the form closes; otherwise the server's msg is shown.
 */
class AuthCallback extends com.d.a.a.b.f {
    final Fragment form;
    final Dialog loading;
    final int okText;

    AuthCallback(Fragment form, Dialog loading, int okText) {
        this.form = form;
        this.loading = loading;
        this.okText = okText;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        loading.dismiss();
        ToastUtil.show(form.getActivity(), form.getString(R.string.nohttp));
    }

    @Override
    public void a(String response, int id) {
        loading.dismiss();
        if (!JsonUtil.getString(response, "status").equals("200")) {
            ToastUtil.show(form.getActivity(), JsonUtil.getString(response, "msg"));
            return;
        }
        UserUtils.saveUser(response, form.getActivity());
        ToastUtil.show(form.getActivity(), form.getString(okText));
        ((BaseFragment.FragmentCallback) form.getActivity()).onResult("login");
        ((DialogFragment) form.getParentFragment()).dismiss();
    }
}
