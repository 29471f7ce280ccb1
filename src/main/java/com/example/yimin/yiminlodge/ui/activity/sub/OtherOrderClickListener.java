/*
 * Opens PaySuccess_Activity for the tapped order of the second tab, passing the order as the
 * Serializable "data" extra through launchActivity.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class OtherOrderClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Its orderList is read at click time, and it is the second tab's list while that page is
     * shown.
     */
    final MyOrder_Activity activity;

    OtherOrderClickListener(MyOrder_Activity activity) {
    	this.activity = activity;
    
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long j)
    {
        Bundle bundle = new Bundle();
        // Position i indexes orderList directly, so the list must match the adapter's order.
        bundle.putSerializable("data", activity.orderList.get(i));
        activity.launchActivity(PaySuccess_Activity.class, bundle);
    }
}
