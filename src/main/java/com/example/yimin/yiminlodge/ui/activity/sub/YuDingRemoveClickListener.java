/*
 * Removes the passenger at a position fixed at construction from YuDingAty's passengers list, then
 * refreshes passengerAdapter. It reaches both through the adapter's yuDingAty field.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;

class YuDingRemoveClickListener implements View.OnClickListener {

    final YuDingAty.PassengerAdapter adapter;
    final int position;

    YuDingRemoveClickListener(YuDingAty.PassengerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.yuDingAty.passengers.remove(position);
        adapter.yuDingAty.passengerAdapter.notifyDataSetChanged();
    }
}
