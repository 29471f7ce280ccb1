/*
 * Adapter for order rows: each order carries its room details as JSON in information, parsed on
 * every getView into MyOrderDataBean for the image, hotel title, room type and stay dates. The
 * price comes from the order itself, and orderStatus picks the state label.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.MyOrderBean;
import com.example.yimin.yiminlodge.bean.MyOrderDataBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/** Order rows: the room booked (from the order's information), its nights, price and state. */
public class OrderListAdapter extends DataAdapter<MyOrderBean.ListData> {
    public OrderListAdapter(Context context, ArrayList<MyOrderBean.ListData> orders) {
        super(context, orders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, R.layout.adp_order_item);
        MyOrderBean.ListData order = getItem(position);
        // Parsed again each time the row is drawn; nothing is cached between calls.
        MyOrderDataBean room = JsonUtil.fromJson(order.getInformation(), MyOrderDataBean.class);
        // usableDate lists the nights joined by "##": for "d1##d2##d3" the row shows d1 and a
        // count of 3 nights.
        String[] nights = room.getUsableDate().split("##");
        ((SimpleDraweeView) row.findViewById(R.id.adp_order_img)).setImageURI(Uri.parse(ApiConfig.IMAGE_URL + room.getHotelImage()));
        ((TextView) row.findViewById(R.id.adp_order_title)).setText(room.getHotelTitle());
        ((TextView) row.findViewById(R.id.adp_order_room)).setText(room.getHotelTypeName());
        ((TextView) row.findViewById(R.id.adp_order_date)).setText(nights[0] + " " + context.getString(R.string.gong) + nights.length + context.getString(R.string.wan));
        ((TextView) row.findViewById(R.id.adp_order_price)).setText(context.getString(R.string.heji) + order.getPrice());
        // Status "1" is unpaid, "2" paid and "3" cancelled; any other value, null included, shows
        // the payment-failed label.
        int state = "1".equals(order.getOrderStatus()) ? R.string.data_order_unpaid
                : "2".equals(order.getOrderStatus()) ? R.string.zhifuchenggong
                : "3".equals(order.getOrderStatus()) ? R.string.data_order_cancelled : R.string.zhifushibai;
        ((TextView) row.findViewById(R.id.adp_order_state)).setText(state);
        return row;
    }
}
