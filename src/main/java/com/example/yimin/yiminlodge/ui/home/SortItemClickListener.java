/*
 * Applies a choice from the StoryListFragment sort popup: it resets the arrow, dismisses the
 * popup, marks the tapped option and stores its 1-based position as the sort value. It then
 * reloads from page 1.
 */
package com.example.yimin.yiminlodge.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.example.yimin.yiminlodge.R;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final StoryListFragment host;

    SortItemClickListener(StoryListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.sortArrow.setImageResource(R.mipmap.lvbiao);
        host.sortPopup.dismiss();
        host.sortOptionAdapter.clearSelection();
        // Position 0 becomes "1" and position 1 becomes "2", matching the values noted at
        // sortParam.
        host.sortParam = (position+1)+"";
        host.sortOptions.get(position).setCheck(true);
        // The tick image is made visible on the tapped row's own view, after clearSelection above
        // unchecks the others.
        view.findViewById(R.id.img_item).setVisibility(View.VISIBLE);
        host.sortPopup.dismiss();
        host.pageNum = 1;
        host.loadStories();
    }
}
