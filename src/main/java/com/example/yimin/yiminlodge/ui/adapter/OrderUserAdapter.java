/*
 * Adapter that fills each guest row of an order with the guest's name, code id and phone number,
 * reusing recycled rows.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.OrderUser;

import java.util.ArrayList;

/** The guests of an order. */
public class OrderUserAdapter extends DataAdapter<OrderUser> {
    public OrderUserAdapter(Context context, ArrayList<OrderUser> users) {
        super(context, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field is written on each call, so a reused row shows only the current guest.
        View row = row(convertView, R.layout.adp_order_user_item);
        ((TextView) row.findViewById(R.id.adp_user_name)).setText(getItem(position).getName());
        ((TextView) row.findViewById(R.id.adp_user_code)).setText(getItem(position).getCodeId());
        ((TextView) row.findViewById(R.id.adp_user_phone)).setText(getItem(position).getIphoneNum());
        return row;
    }
}
