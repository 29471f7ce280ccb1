/*
 * Reacts to the outcome of a social-platform authorization started from MySetting_Activity by
 * showing a toast. It shows a string resource on completion and a long toast on error or cancel,
 * and does nothing on start. The platform, action code and returned data map are not read.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;

import java.util.Map;

class ShareAuthListener implements UMAuthListener {
    final MySetting_Activity activity;

    ShareAuthListener(MySetting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(com.umeng.socialize.c.f platform) {

    }

    @Override
    public void onComplete(com.umeng.socialize.c.f platform, int action, Map<String, String> data) {
        ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.gongxinintuichu));
    }

    @Override
    public void onError(com.umeng.socialize.c.f platform, int action, Throwable t) {
        ToastUtil.showLong(activity.context, "失败");
    }

    @Override
    public void onCancel(com.umeng.socialize.c.f platform, int action) {
        ToastUtil.showLong(activity.context, "取消");
    }
}
