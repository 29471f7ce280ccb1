/*
 * Fills RuZhuPeoListAty's guest list from the server reply. On status 200 it replaces peopleList
 * with the parsed guests and marks as checked those whose ids appear in selectedIds. It rebuilds
 * selectedPeople from those guests and sets a fresh PeopleAdapter on the list view. Other statuses
 * show the server message.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.text.TextUtils;
import android.util.Log;

import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.ToastUtil;

import java.util.ArrayList;

class PeoListCallback extends com.d.a.a.b.f {
    final RuZhuPeoListAty activity;

    PeoListCallback(RuZhuPeoListAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.showShort(activity.context, "请检查网络");
    }

    @Override
    public void a(String response, int id) {
        Log.i("Xu", "得到-" + response);
        int code = HouseParser.getStatus(response);
        if (code == 200) {
            activity.peopleList = HouseParser.parsePeopleList(response);
            if (!TextUtils.isEmpty(activity.selectedIds)) {
                // selectedIds holds ids joined by "##". For example, "12##15" splits into
                // ["12","15"], so a guest with id 15 is checked and added to selectedPeople.
                String[] peo = activity.selectedIds.split("##");
                // selectedPeople is recreated only when selectedIds is non-empty. Otherwise its
                // earlier contents are kept.
                activity.selectedPeople = new ArrayList<>();
                for (int i = 0; i < activity.peopleList.size(); i++) {
                    String idKey = "" + activity.peopleList.get(i).getId();
                    if (java.util.Arrays.asList(peo).contains(idKey)) {
                        activity.peopleList.get(i).setCheck(true);
                        activity.selectedPeople.add(activity.peopleList.get(i));
                    }
                }
            }
            activity.adapter = activity.new PeopleAdapter();
            activity.listView.setAdapter(activity.adapter);
        } else
            ToastUtil.showShort(activity.context, HouseParser.getMsg(response));
    }
}
