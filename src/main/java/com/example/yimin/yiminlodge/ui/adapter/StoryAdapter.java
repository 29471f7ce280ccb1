/*
 * Binds each story of StoryBean.DataBean to a row showing its image, title, content text and
 * browse count.
 */
package com.example.yimin.yiminlodge.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.bean.StoryBean;
import com.example.yimin.yiminlodge.common.ApiConfig;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class StoryAdapter extends DataAdapter<StoryBean.DataBean> {
    public StoryAdapter(Context context, ArrayList<StoryBean.DataBean> stories) {
        super(context, stories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = row(convertView, R.layout.adp_story_item);
        StoryBean.DataBean story = getItem(position);
        ((SimpleDraweeView) row.findViewById(R.id.adp_story_img)).setImageURI(Uri.parse(ApiConfig.IMAGE_URL + story.getStoryImage()));
        ((TextView) row.findViewById(R.id.adp_story_title)).setText(story.getStoryTitle());
        ((TextView) row.findViewById(R.id.adp_story_content)).setText(story.getStoryContent());
        ((TextView) row.findViewById(R.id.adp_story_browse)).setText(context.getString(R.string.data_browse, story.getBrowseNumber()));
        return row;
    }
}
