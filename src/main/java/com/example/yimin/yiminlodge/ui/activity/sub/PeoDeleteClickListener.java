/*
 * Sends the delete request for one guest row. The click sends ApiConfig.DELETE_GUEST with the
 * bean's id and the activity's userId and accessToken. It passes a PeoDeleteCallback bound to this
 * listener, so the reply handler can reach the same bean and adapter.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;

import com.example.yimin.yiminlodge.bean.AddNewPeoBean;
import com.example.yimin.yiminlodge.common.ApiConfig;

class PeoDeleteClickListener implements View.OnClickListener {
    final RuZhuPeoListAty.PeopleAdapter adapter;
    final AddNewPeoBean bean;
    final int position;

    PeoDeleteClickListener(RuZhuPeoListAty.PeopleAdapter adapter, AddNewPeoBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.b_2.g()
                .a(ApiConfig.DELETE_GUEST)
                .a(adapter.activity.context)
                .a("id", bean.getId() + "")
                .a("userId", adapter.activity.userId)
                .a("accessToken", adapter.activity.accessToken)
                .a()
                .b(new PeoDeleteCallback(this));
    }
}
