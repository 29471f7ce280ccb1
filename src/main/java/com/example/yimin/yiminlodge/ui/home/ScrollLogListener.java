/*
 * Logs the story list's scrolling under the tag "Xu" and changes no state. When scrolling settles
 * it prints the list view's vertical and horizontal scroll offsets. On every scroll event it
 * prints the first visible index, visible count, total count and vertical offset.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.util.Log;
import android.widget.AbsListView;

class ScrollLogListener implements AbsListView.OnScrollListener{
    final StoryListFragment host;

    ScrollLogListener(StoryListFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            Log.i("Xu", "==============\n" + host.storyListView.getScrollY()+ "\n" + host.storyListView.getScrollX());

        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("Xu", firstVisibleItem + " %% " + visibleItemCount + " %% " + totalItemCount + "\n" + host.storyListView.getScrollY());

    }
}
