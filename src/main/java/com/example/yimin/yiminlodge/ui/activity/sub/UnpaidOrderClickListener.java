/*
 * Opens LookList_Activity for the tapped order of the unpaid tab, putting the order under "data"
 * in a Bundle passed to openActivity.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class UnpaidOrderClickListener implements AdapterView.OnItemClickListener {
    final MyOrder_Activity activity;

    UnpaidOrderClickListener(MyOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes orderList, which showTab sets to unpaidOrders while this tab is
        // shown.
        bundle.putSerializable("data", activity.orderList.get(position));
        activity.openActivity(LookList_Activity.class, bundle);
    }
}
