/*
 * Forwards each vertical scroll offset to one ScrollListener, such as a page that fades its title
 * bar.
 */
package com.example.yimin.yiminlodge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.yimin.yiminlodge.util.ScrollListener;

/** A ScrollView that tells its ScrollListener the vertical position each time the page scrolls. */
public class MyScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The scroll state is updated first, so the listener sees the new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // t is the new top scroll offset in pixels. With no listener set, scrolling only
            // scrolls.
            scrollListener.toggleTitleBar(t);
        }
    }
}
