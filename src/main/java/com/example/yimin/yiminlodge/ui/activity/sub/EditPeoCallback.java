/*
 * Handles the answer to an edit-guest request for AddNewPeoAty. On either kind of answer it first
 * makes the shared button clickable again. On status 200 it hands an empty "bun" bundle back as
 * result code 1 and closes the screen.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;

import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.ToastUtil;

class EditPeoCallback extends com.d.a.a.b.f {

    final AddNewPeoAty activity;

    EditPeoCallback(AddNewPeoAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        activity.submitButton.setClickable(true);
        ToastUtil.show(activity.context,"");
    }

    @Override
    public void a(String response, int id) {
        activity.submitButton.setClickable(true);
        if (HouseParser.parseStatusCode(response) == 200) {
            // The intent only travels back to the caller as result data through setResult, so its
            // YuDingAty target starts nothing.
            Intent intent = new Intent(activity, YuDingAty.class);
            Bundle bundle = new Bundle();
            ToastUtil.show(activity.context, "");
            intent.putExtra("bun", bundle);
            activity.setResult(1, intent);
            activity.finish();
        } else {
            ToastUtil.show(activity.context, HouseParser.parseMessage(response));
        }
    }

}
