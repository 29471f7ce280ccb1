package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;

/**
 * Item click in the area popup. It marks the tapped area and reloads from page 1 for that area.
 */
class AreaItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ListDetails_Activity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        activity.resetCheckState(activity.areaItems);
        ((TextView)view.findViewById(R.id.txt_placeName)).setTextColor(activity.getResources().getColor(R.color.maingreen));
        activity.areaItems.get(i).setCheck(true);
        activity.popupWindow.dismiss();
        activity.page = 1;
        // listDatas and areaItems are read at the same position, so both must keep the same
        // order and length.
        activity.destination = activity.listDatas.get(i).getFindAddressId();
        activity.keyword = activity.areaItems.get(i).getContent();
        activity.loadLayout.setVisibility(View.VISIBLE);
        activity.loadFailed.setVisibility(View.GONE);
        // The earlier comprehensive and labelNum are kept in the new request.
        activity.requestList(activity.keyword, activity.comprehensive, activity.destination, "" + activity.labelNum);
    }

    AreaItemClickListener(ListDetails_Activity listDetailsActivity)
    {
        activity = listDetailsActivity;
    }
}
