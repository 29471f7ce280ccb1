/*
 * List adapter for lodging rows: getView fills a recycled or new row with a house's first image,
 * title, starting price, place and type label, and attaches a click that opens MinSuDetailAty with
 * that house. addData appends a further page of houses to the data list and redraws.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.sub.MinSuDetailAty;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/** Lodging rows; tapping one opens its detail page. */
public class AddressListAdapter extends DataAdapter<HouseBean> {
    /**
     * Type labels for types 1 to 4, in order; getView reads TYPES[type - 1].
     */
    private static final int[] TYPES = {R.string.wenyi, R.string.tianyuan, R.string.wennuan, R.string.qingshe};

    public AddressListAdapter(Context context, List<HouseBean> houses) {
        super(context, houses);
    }

    public void addData(List<HouseBean> houses) {
        // The list given to the constructor may be null; one is created so appending still works.
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(houses);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, R.layout.adp_house_item);
        // hotelImage holds several paths joined by "##", and only the first, prefixed with
        // IMAGE_URL, is shown. A type outside 1..4 leaves the label empty: type 2 shows TYPES[1],
        // while 0 shows nothing.
        final HouseBean house = getItem(position);
        ((SimpleDraweeView) row.findViewById(R.id.adp_house_img)).setImageURI(Uri.parse(ApiConfig.IMAGE_URL + house.getHotelImage().split("##")[0]));
        ((TextView) row.findViewById(R.id.adp_house_title)).setText(house.getHotelTitle());
        ((TextView) row.findViewById(R.id.adp_house_price)).setText("￥" + house.getHotelMinimumprice() + context.getString(R.string.qi));
        ((TextView) row.findViewById(R.id.adp_house_place)).setText(house.getFindAddressName());
        ((TextView) row.findViewById(R.id.adp_house_type)).setText(house.getType() >= 1 && house.getType() <= 4 ? context.getString(TYPES[house.getType() - 1]) : "");
        // A new listener is set on each call, so a recycled row opens the house it now shows, not
        // the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MinSuDetailAty.class);
                Bundle bundle = new Bundle();
                // The house travels as a Serializable under "bean" inside a Bundle stored as the
                // "bund" extra.
                bundle.putSerializable("bean", house);
                intent.putExtra("bund", bundle);
                context.startActivity(intent);
            }
        });
        return row;
    }
}
