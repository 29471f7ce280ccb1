/*
 * Reads the boolean "flag" from the response into StoryDetailAty.collected and shows the
 * already-collected icon when it is true.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.util.Log;

import com.example.yimin.yiminlodge.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查收藏
 */
class StoryFavoriteCheckCallback extends com.d.a.a.b.f {

    final StoryDetailAty activity;

    StoryFavoriteCheckCallback(StoryDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        Log.i("", ""+e.toString());
    }

    @Override
    public void a(String response, int id) {
        Log.i("", ""+response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.collected = jsonObject.getBoolean("flag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the collected icon is set here, so a false flag does not reset the button image.
        if (activity.collected) activity.collectButton.setImageResource(R.mipmap.minu_detail_alreadshou);
    }
}
