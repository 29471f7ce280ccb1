/*
 * A plain ScrollView with only the layout constructor, so it inflates from XML but adds no
 * behaviour.
 */
package com.example.yimin.yiminlodge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The discover page's scrolling body. */
public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
