/*
 * Base for the list adapters here: subclasses supply getView, while this class counts rows,
 * fetches items and gives ids from data, and row reuses recycled views. setData stores the list
 * given, not a copy, and redraws.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over a list that may be null (no rows); setData shows another list. */
public abstract class DataAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> data;

    protected DataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View row(View convertView, int layout) {
        // Reuses a recycled row as it is; callers must set every field, since the row still holds
        // the previous item's values.
        return convertView != null ? convertView : View.inflate(context, layout, null);
    }
}
