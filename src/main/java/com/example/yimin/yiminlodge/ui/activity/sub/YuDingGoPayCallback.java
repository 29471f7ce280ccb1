/*
 * Handles a response for YuDingAty. A status code of 200 deserializes data.order with Gson into
 * MyOrderBean.ListData and opens GoPay_Activity with it under the "data" key. Any other code shows
 * the message HouseParser extracts.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Bundle;
import android.util.Log;

import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

class YuDingGoPayCallback extends com.d.a.a.b.f {

    final YuDingAty activity;

    YuDingGoPayCallback(YuDingAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        Log.i("", e.toString());
        // The Exception overload logs and shows a fixed busy message, and no screen is opened.
        ToastUtil.show(activity.context,"服务器繁忙请稍后重试");
    }

    @Override
        public void a(String response, int id) {
            Log.i("", response);
            if (HouseParser.parseStatusCode(response) == 200) {
                Bundle bundle = new Bundle();
                // The bundle carries the order as a Serializable, so ListData must implement
                // Serializable for this to compile.
                bundle.putSerializable("data", new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data").get("order"), MyOrderBean.ListData.class));
                activity.openActivity(GoPay_Activity.class, bundle);
            } else {
                ToastUtil.show(activity.context, HouseParser.parseMessage(response));
            }
        }
    }
