/*
 * Lodging rows for the search list, drawn and clicked exactly as in AddressListAdapter.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;

import com.example.yimin.yiminlodge.bean.HouseBean;

import java.util.List;

/** Lodging rows of the search list. */
public class HouseAdapter extends AddressListAdapter {
    public HouseAdapter(Context context, List<HouseBean> houses) {
        super(context, houses);
    }
}
