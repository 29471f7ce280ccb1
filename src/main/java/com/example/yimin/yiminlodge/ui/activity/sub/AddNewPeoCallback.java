/*
 * Handles the server reply to adding a guest from AddNewPeoAty. Both overrides make the save
 * button clickable again. Only a parsed status of 200 sets result code 1 with an Intent and closes
 * the activity. Any other status shows the server's message.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;

import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.ToastUtil;

class AddNewPeoCallback extends com.d.a.a.b.f {
    final AddNewPeoAty activity;

    AddNewPeoCallback(AddNewPeoAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.showShort(activity.context, "添加失败，请检查网络");
        activity.saveButton.setClickable(true);
    }

    @Override
    public void a(String response, int id) {
        int code = HouseParser.getStatus(response);
        // The button is re-enabled before the status check, so it becomes clickable on success and
        // on a server-side rejection alike.
        activity.saveButton.setClickable(true);
        if (code == 200) {
            Intent intent = new Intent(activity, YuDingAty.class);
            Bundle bun = new Bundle();
            intent.putExtra("bun", bun);
            ToastUtil.showShort(activity.context, "添加成功");
            activity.setResult(1, intent);
            activity.finish();
        } else {
            ToastUtil.showShort(activity.context, HouseParser.getMsg(response));
        }

    }
}
