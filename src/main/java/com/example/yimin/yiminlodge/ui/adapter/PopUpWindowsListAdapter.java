/*
 * Binds each PopUpWindowsBean to a drop-down list row showing its content text, with a check image
 * shown for items whose check flag is set. clearSelection resets every flag and redraws.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.PopUpWindowsBean;

import java.util.ArrayList;

/** The rows of a drop-down list; the chosen row shows its check mark (img_item). */
public class PopUpWindowsListAdapter extends DataAdapter<PopUpWindowsBean> {
    public PopUpWindowsListAdapter(Context context, ArrayList<PopUpWindowsBean> items) {
        super(context, items);
    }

    /**
     * Unchecks every item in the shared data list, then calls notifyDataSetChanged so visible rows
     * hide their check image.
     */
    public void clearSelection() {
        for (PopUpWindowsBean item : data) {
            item.setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, R.layout.adp_popup_list_item);
        ((TextView) row.findViewById(R.id.adp_popup_text)).setText(getItem(position).getContent());
        // INVISIBLE rather than GONE keeps the image's space, so row text does not shift when the
        // check toggles.
        row.findViewById(R.id.img_item).setVisibility(getItem(position).isCheck() ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
