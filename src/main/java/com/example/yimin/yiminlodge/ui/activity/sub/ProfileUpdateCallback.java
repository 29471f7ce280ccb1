package com.example.yimin.yiminlodge.ui.activity.sub;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.util.UserUtils;
import com.example.yimin.yiminlodge.ui.home.MineFragment;

class ProfileUpdateCallback extends com.d.a.a.b.f {
    final MyProfile_Activity activity;

    ProfileUpdateCallback(MyProfile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call arg0, Exception arg1, int arg2) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.nohttp));
    }

    @Override
    public void a(String arg0, int arg1) {
        activity.loadingDialog.dismiss();
        if (JsonUtil.getString(arg0, "status").equals("200")) {
            ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.changeOk));
            UserUtils.saveUser(arg0, activity.context);
            MineFragment.refreshUser();
            activity.finish();
        } else {
            ToastUtil.showShort(activity.context, JsonUtil.getString(arg0, "msg"));
        }
    }
}
