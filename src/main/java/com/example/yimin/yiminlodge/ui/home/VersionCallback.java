/*
 * Handles the answer to the version request started by MineFragment.UpdateCheckListener. The
 * overload given an exception shows a fixed retry-later toast, and the one given a response string
 * shows the update dialog or a message. Reaching the fragment through the listener's owner lets it
 * skip work once the fragment is detached.
 */
package com.example.yimin.yiminlodge.ui.home;

import com.example.yimin.yiminlodge.util.DialogHelper;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.bean.VersionBean;

class VersionCallback extends com.d.a.a.b.f {
    final MineFragment.UpdateCheckListener updateListener;

    VersionCallback(MineFragment.UpdateCheckListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.show(MineFragment.appContext, "服务器繁忙请稍后重试");
    }

    @Override
    public void a(String response, int id) {
        // An answer that comes after the fragment has left its activity has no screen to show on.
        if (!updateListener.owner.isAdded()) {
            return;
        }
        // Status "200" parses the full VersionBean for the dialog, "1900" toasts msg, and any
        // other status is ignored.
        if (JsonUtil.getField(response, "status").equals("200")) {
            VersionBean versionBean = JsonUtil.fromJson(response, VersionBean.class);
            DialogHelper.showUpdateDialog(updateListener.owner.getActivity(), versionBean);
        } else if (JsonUtil.getField(response, "status").equals("1900")) {
            ToastUtil.show(MineFragment.appContext, JsonUtil.getField(response, "msg"));
        }
    }
}
