/*
 * Finds out whether the current listing is already a favorite and shows the filled icon if so. The
 * response overload reads the boolean "flag" from the JSON body into collected. The exception
 * overload does nothing.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import com.example.yimin.yiminlodge.R;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteStatusCallback extends com.d.a.a.b.f
{

    final MinSuDetailAty activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
    }

    @Override
    public void a(String response, int id)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            activity.collected = jsonobject.getBoolean("flag");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // If parsing fails, collected keeps its earlier value and this check uses it. This code
        // only ever sets the filled icon and never resets it.
        if(activity.collected)
            activity.collectImage.setImageResource(R.mipmap.minu_detail_alreadshou);
    }

    FavoriteStatusCallback(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
