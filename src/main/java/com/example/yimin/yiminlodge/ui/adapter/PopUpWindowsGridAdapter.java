/*
 * Binds each PopUpWindowsBean to one cell of a drop-down grid. The item's content becomes the cell
 * text, and its check flag picks the text colour.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.PopUpWindowsBean;

import java.util.ArrayList;

/** The cells of a drop-down grid (txt_placeName); the chosen one is green. */
public class PopUpWindowsGridAdapter extends DataAdapter<PopUpWindowsBean> {
    public PopUpWindowsGridAdapter(Context context, ArrayList<PopUpWindowsBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView place = (TextView) row(convertView, R.layout.adp_popup_grid_item).findViewById(R.id.txt_placeName);
        place.setText(getItem(position).getContent());
        // Both branches set a colour, so a reused cell never keeps the previous item's green or
        // default colour.
        place.setTextColor(context.getResources().getColor(getItem(position).isCheck() ? R.color.maingreen : R.color.fontColorPrimary));
        return place;
    }
}
