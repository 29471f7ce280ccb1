/*
 * Handles the version-check reply for MySetting_Activity. A "200" status parses the reply into a
 * VersionBean on the activity and copies its Android download URL into the static Infor.url. A
 * "1900" status shows the server message, and other statuses are ignored.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.bean.Infor;
import com.example.yimin.yiminlodge.bean.VersionBean;

class VersionCallback extends com.d.a.a.b.f {
    final MySetting_Activity activity;

    VersionCallback(MySetting_Activity activity) {
        this.activity = activity;
    }


    /**
     * Only toasts here; versionBean and Infor.url keep their earlier values.
     */
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.showShort(activity.context, "服务器繁忙请稍后重试");
    }

    @Override
    public void a(String response, int id) {
        if (JsonUtil.getString(response, "status").equals("200")) {
            activity.versionBean = JsonUtil.fromJson(response, VersionBean.class);
            Infor.url = activity.versionBean.getData().getAndroid_download_url();
        } else if (JsonUtil.getString(response, "status").equals("1900")) {
            ToastUtil.showShort(activity.context, JsonUtil.getString(response, "msg"));
        }
    }
}
