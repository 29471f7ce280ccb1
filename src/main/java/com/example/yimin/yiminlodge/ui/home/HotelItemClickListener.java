/*
 * Opens the detail screen for one hotel tapped in a grouped home list. The group index picks a
 * ListMapData from the raw list, and the child index picks a hotel inside it. That hotel's fields
 * are rebuilt as a HouseBean, which is passed inside a Bundle under "bund".
 */
package com.example.yimin.yiminlodge.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.yimin.yiminlodge.bean.HomePagerBean;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.ui.activity.sub.MinSuDetailAty;

import java.util.ArrayList;

class HotelItemClickListener implements View.OnClickListener {
    final HomeFragment host;
    /**
     * A raw list whose elements are cast to ListMapData only when a click happens.
     */
    final ArrayList hotelList;
    final int groupIndex;
    final int childIndex;

    HotelItemClickListener(HomeFragment host, ArrayList hotelList, int groupIndex, int childIndex) {
        this.host = host;
        this.hotelList = hotelList;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.appContext, MinSuDetailAty.class);
        Bundle bund = new Bundle();
        HomePagerBean.HoteListData data = ((HomePagerBean.ListMapData) hotelList.get(groupIndex)).getHotelList().get(childIndex);
        // Type, hotel id and minimum price arrive as strings, and parseInt throws
        // NumberFormatException if any is not a plain integer, so the click ends before the
        // activity starts.
        int type = Integer.parseInt(data.getType());
        HouseBean bean = new HouseBean(data.getHotelTitle(), data.getHotelImage(), "", data.getHotelHtml(), 1, type, Integer.parseInt(data.getHotelId()), Integer.parseInt(data.getHotelMinimumprice()), data.getCity(), data.getCounty());
        bund.putSerializable("bean", bean);
        intent.putExtra("bund", bund);
        host.startActivity(intent);
    }
}
