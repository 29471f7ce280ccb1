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


    @Override
    public void a(okhttp3.Call arg0, Exception arg1, int arg2) {
        ToastUtil.showShort(activity.context, "服务器繁忙请稍后重试");
    }

    @Override
    public void a(String arg0, int arg1) {
        if (JsonUtil.getString(arg0, "status").equals("200")) {
            activity.versionBean = JsonUtil.fromJson(arg0, VersionBean.class);
            Infor.url = activity.versionBean.getData().getAndroid_download_url();
        } else if (JsonUtil.getString(arg0, "status").equals("1900")) {
            ToastUtil.showShort(activity.context, JsonUtil.getString(arg0, "msg"));
        }
    }
}
