/*
 * Handles the reply to a profile update from MyProfile_Activity. The override taking an exception
 * dismisses the loading dialog if it is shown and toasts an error. The response override dismisses
 * the dialog. On status "200" it saves the response as the stored user, calls
 * MineFragment.refreshUser and closes the activity; otherwise it toasts the server message.
 */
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
    public void a(okhttp3.Call call, Exception e, int id) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.nohttp));
    }

    @Override
    public void a(String response, int id) {
        activity.loadingDialog.dismiss();
        if (JsonUtil.getString(response, "status").equals("200")) {
            ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.changeOk));
            // The stored user is replaced before MineFragment is refreshed and before the activity
            // finishes.
            UserUtils.saveUser(response, activity.context);
            MineFragment.refreshUser();
            activity.finish();
        } else {
            ToastUtil.showShort(activity.context, JsonUtil.getString(response, "msg"));
        }
    }
}
