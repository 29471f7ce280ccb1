/*
 * Applies a choice from one of ListDetails_Activity's sort popups and reloads the list from page
 * 1. The tapped entry becomes the only checked one in the list, which is pushed back to
 * popupListAdapter before the popup closes. Type 1 sets comprehensive from the tapped position,
 * and any other type sets labelNum. Each request sends keyword, comprehensive, destination and
 * labelNum together, so the other filters carry over.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;
import android.widget.AdapterView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.PopUpWindowsBean;

import java.util.ArrayList;

class SortItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ListDetails_Activity activity;
    final ArrayList list;
    /**
     * A value of 1 updates comprehensive; any other value updates labelNum.
     */
    final int type;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        activity.resetCheckState(list);
        ((PopUpWindowsBean)list.get(i)).setCheck(true);
        view.findViewById(R.id.img_item).setVisibility(View.VISIBLE);
        activity.popupListAdapter.setData(list);
        activity.popupWindow.dismiss();
        if(type == 1)
        {
            activity.page = 1;
            // comprehensive is the tapped position as a string; position 2 gives "2".
            activity.comprehensive = "" + i;
            activity.loadLayout.setVisibility(View.VISIBLE);
            activity.loadFailed.setVisibility(View.GONE);
            activity.requestList(activity.keyword, activity.comprehensive, activity.destination, "" + activity.labelNum);
            // Type 1 resets biaoArrow's icon, while the other branch resets zongArrow's.
            activity.biaoArrow.setImageResource(R.mipmap.lvbiao);
            return;
        } else
        {
            activity.zongArrow.setImageResource(R.mipmap.lvbiao);
            activity.page = 1;
            // labelNum is one-based: position 0 sends "1".
            activity.labelNum = i + 1;
            activity.loadLayout.setVisibility(View.VISIBLE);
            activity.loadFailed.setVisibility(View.GONE);
            activity.requestList(activity.keyword, activity.comprehensive, activity.destination, "" + activity.labelNum);
            return;
        }
    }

    SortItemClickListener(ListDetails_Activity listDetailsActivity, ArrayList items, int popupType)
    {
        activity = listDetailsActivity;
        list = items;
        type = popupType;
    }
}
