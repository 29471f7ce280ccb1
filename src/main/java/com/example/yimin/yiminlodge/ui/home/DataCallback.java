/*
 * Routes the answer to a HomeFragment.requestData call. The override taking an Exception makes
 * simLoad clickable, shows layoutLoad and sets the jiazaishibai image. The one taking a response
 * string does nothing once the fragment is detached. Otherwise it re-enables simLoad, and on
 * status "200" it calls renderBanners when requestType is 0 or renderHomeData for any other value.
 * On any other status it toasts the response's msg.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.view.View;

import com.d.a.a.b.f;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class DataCallback extends f {

    final HomeFragment home;
    final int requestType;

    DataCallback(HomeFragment home, int requestType) {
        super();
        this.home = home;
        this.requestType = requestType;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        home.simLoad.setClickable(true);
        home.layoutLoad.setVisibility(View.VISIBLE);
        home.simLoad.setImageResource(R.drawable.jiazaishibai);
    }

    @Override
    public void a(String response, int id) {
        // An answer that comes after the fragment has left its activity has nothing to fill.
        if (!home.isAdded()) {
            return;
        }
        home.simLoad.setClickable(true);
        String status = JsonUtil.getValue(response, "status");
        if (status.equals("200")) {
            if (requestType == 0) {
                home.renderBanners(response);
            } else {
                home.renderHomeData(response);
            }
        } else {
            ToastUtil.showToast(HomeFragment.appContext, JsonUtil.getValue(response, "msg"));
        }
    }
}
