/*
 * Receives the outcome of FindFragment's list request and updates that fragment's loading views
 * directly through its package-private fields. Both overloads make the loading image clickable
 * again, undoing postRequest, so a later tap retries.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.view.View;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;

class FindCallback extends com.d.a.a.b.f {
    final FindFragment fragment;

    FindCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

            /**
             * The overload given an exception shows the failure image inside the visible loading
             * layout.
             */
            @Override
            public void a(okhttp3.Call call, Exception e, int id) {
                fragment.loadImage.setClickable(true);
                fragment.loadLayout.setVisibility(View.VISIBLE);
                fragment.loadImage.setImageResource(R.drawable.jiazaishibai);

            }

            @Override
            public void a(String response, int id) {

                fragment.loadImage.setClickable(true);
                // Any status but "200" toasts the msg field and leaves the loading layout up.
                if (JsonUtil.getField(response, "status").equals("200")) {

                    fragment.showFindList(response);

                } else {
                    ToastUtil.show(FindFragment.appContext, JsonUtil.getField(response, "msg"));
                }
            }
        }
