package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;

class YuDingRemoveClickListener implements View.OnClickListener {

    final YuDingAty.PassengerAdapter holder;
    final int position;

    YuDingRemoveClickListener(YuDingAty.PassengerAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.yuDingAty.passengers.remove(position);
        holder.yuDingAty.passengerAdapter.notifyDataSetChanged();
    }
}
