package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.ToastUtil;

class YuDingGoPayCallback extends com.d.a.a.b.f {

    final YuDingAty activity;

    YuDingGoPayCallback(YuDingAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        Log.i("", e.toString());
        ToastUtil.show(activity.context,"");
    }

    @Override
        public void a(String response, int id) {
            Log.i("", response);
            if (HouseParser.parseStatusCode(response) == 200) {
                activity.openActivity(GoPay_Activity.class, null);
            } else {
                ToastUtil.show(activity.context, HouseParser.parseMessage(response));
            }
        }
    }
