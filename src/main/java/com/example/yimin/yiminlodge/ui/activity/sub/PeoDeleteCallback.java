/*
 * Applies the server's reply to a guest delete sent by PeoDeleteClickListener. On status 200 it
 * removes the listener's bean from peopleList, also removes it from selectedPeople when the bean
 * was checked, and refreshes the adapter. Otherwise, and in the override taking an exception, it
 * only shows a toast and leaves both lists unchanged.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.ToastUtil;

class PeoDeleteCallback extends com.d.a.a.b.f {
    final PeoDeleteClickListener clickListener;

    PeoDeleteCallback(PeoDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        ToastUtil.showShort(clickListener.adapter.activity.context, "删除失败，请检查网络");
    }

    @Override
    public void a(String response, int id) {
        int code = HouseParser.getStatus(response);
        if (code == 200) {
            ToastUtil.showShort(clickListener.adapter.activity.context, "删除成功");
            clickListener.adapter.activity.peopleList.remove(clickListener.bean);
            // Only checked beans sit in selectedPeople, so removal there depends on the bean's
            // flag.
            if (clickListener.bean.isCheck())
                clickListener.adapter.activity.selectedPeople.remove(clickListener.bean);
            clickListener.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShort(clickListener.adapter.activity.context, HouseParser.getMsg(response));
        }

    }
}
