/*
 * Adapter for destination groups: each row shows a group's title and a strip of place cells built
 * from the group's list. Tapping a place opens ListDetails_Activity with that place's id and the
 * FindBean passed in at construction.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.FindBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.example.yimin.yiminlodge.ui.activity.sub.ListDetails_Activity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/** One row per destination group; tapping a destination opens its lodging list. */
public class FindListAdapter extends DataAdapter<FindBean.FindListData> {
    /**
     * Passed whole, as a Serializable, to every ListDetails_Activity opened from this list.
     */
    private final FindBean findBean;

    public FindListAdapter(Context context, ArrayList<FindBean.FindListData> groups, FindBean findBean) {
        super(context, groups);
        this.findBean = findBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, R.layout.adp_find_item);
        ((TextView) row.findViewById(R.id.adp_find_title)).setText(getItem(position).getFindAddressTitle());
        LinearLayout places = (LinearLayout) row.findViewById(R.id.adp_find_places);
        // A recycled row still holds the previous group's cells; clearing first stops them piling
        // up.
        places.removeAllViews();
        for (final FindBean.ListData place : getItem(position).getList()) {
            // Cells are inflated anew on every getView, one per place in the group.
            View cell = View.inflate(context, R.layout.adp_find_place, null);
            ((SimpleDraweeView) cell.findViewById(R.id.adp_find_place_img)).setImageURI(Uri.parse(ApiConfig.IMAGE_URL + place.getFindAddressImage()));
            ((TextView) cell.findViewById(R.id.adp_find_place_name)).setText(place.getFindAddressName());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListDetails_Activity.class);
                    // The place id goes under "mudidi", and the FindBean goes in a Bundle under
                    // "bean", which becomes the "bundle" extra.
                    intent.putExtra("mudidi", place.getFindAddressId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", findBean);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            });
            places.addView(cell);
        }
        return row;
    }
}
