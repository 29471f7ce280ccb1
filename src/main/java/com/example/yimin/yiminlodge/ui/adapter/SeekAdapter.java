/*
 * Shows each search entry as a single TextView, written with String.valueOf.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;

import java.util.List;

/** One text row per search entry. */
public class SeekAdapter extends DataAdapter<Object> {
    public SeekAdapter(Context context, List<Object> entries) {
        super(context, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of adp_seek_item must itself be a TextView, or this cast fails.
        TextView text = (TextView) row(convertView, R.layout.adp_seek_item);
        // String.valueOf accepts any object, and a null entry appears as "null".
        text.setText(String.valueOf(getItem(position)));
        return text;
    }
}
