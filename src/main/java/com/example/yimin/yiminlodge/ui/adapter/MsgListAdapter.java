/*
 * Adapter that fills each recycled or new message row with the message's title, creation time and
 * content, read from the item at that position.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.MsgList;

import java.util.ArrayList;

/** Message rows: title, time and text. */
public class MsgListAdapter extends DataAdapter<MsgList> {
    public MsgListAdapter(Context context, ArrayList<MsgList> messages) {
        super(context, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three fields are written on every call, so a recycled row keeps none of an older
        // message's text.
        View row = row(convertView, R.layout.adp_msg_item);
        ((TextView) row.findViewById(R.id.adp_msg_title)).setText(getItem(position).getMessageTitle());
        ((TextView) row.findViewById(R.id.adp_msg_time)).setText(getItem(position).getCreatTime());
        ((TextView) row.findViewById(R.id.adp_msg_content)).setText(getItem(position).getMessageContent());
        return row;
    }
}
