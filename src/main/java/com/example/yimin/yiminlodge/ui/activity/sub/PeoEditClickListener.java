/*
 * Opens AddNewPeoAty to edit one guest. The bean goes in as a Parcelable under key "bean" inside a
 * Bundle stored as extra "bun", and the activity starts with request code 100 so RuZhuPeoListAty
 * receives the result.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.yimin.yiminlodge.bean.AddNewPeoBean;

class PeoEditClickListener implements View.OnClickListener {
    final RuZhuPeoListAty.PeopleAdapter adapter;
    final AddNewPeoBean bean;

    PeoEditClickListener(RuZhuPeoListAty.PeopleAdapter adapter, AddNewPeoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, AddNewPeoAty.class);
        Bundle bun = new Bundle();
        bun.putParcelable("bean", bean);
        intent.putExtra("bun", bun);
        adapter.activity.startActivityForResult(intent, 100);
    }
}
