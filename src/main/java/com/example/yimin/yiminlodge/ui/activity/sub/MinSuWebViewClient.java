package com.example.yimin.yiminlodge.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yimin.yiminlodge.bean.HouseBean;
import com.example.yimin.yiminlodge.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intercepts links in the detail WebView. "minsu=" links open another detail page, colon links
 * with "zixun" open a dialog, and room links "ios:yuding:HOTELID:TYPEID" open YuDingAty.
 */
class MinSuWebViewClient extends WebViewClient
{

    final MinSuDetailAty activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Returning true stops the WebView from loading the URL itself.
        boolean handled = true;
        Log.i("Kai", "民宿url__" + url);
        // A URL containing "furtherReading" returns true, so it is never loaded.
        if(!url.contains("furtherReading"))
        {
            if(url.contains("minsu="))
            {
                // The text between the first and any second "minsu=" must be a JSON object. optInt
                // gives 0 if hotelId is missing.
                String json = url.split("minsu=")[1];
                HouseBean housebean = new HouseBean();
                try
                {
                    JSONObject jsonobject = new JSONObject(json);
                    housebean.setHotelHtml(jsonobject.optString("hotelHtml"));
                    housebean.setHotelId(jsonobject.optInt("hotelId"));
                    Intent intent = new Intent(activity.thisActivity, MinSuDetailAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", housebean);
                    intent.putExtra("bund", bundle);
                    activity.startActivity(intent);
                    return handled;
                }
                catch(JSONException jsonexception)
                {
                    // Bad JSON falls through to handled = false, so the WebView loads the URL.
                    jsonexception.printStackTrace();
                }
            } else
            {
                try
                {
                    // For "a:zixun:b", action is "zixun". A URL with fewer than three colon parts
                    // throws at the next line and goes to the catch.
                    String action = url.split(":")[1];
                    Log.i("Kai", "民宿url__" + url.split(":")[2]);
                    // Any other URL with three or more colon parts is not loaded and opens no
                    // dialog.
                    if(action.equals("zixun"))
                        DialogHelper.show(activity.thisActivity, 2);
                    else if(action.equals("yuding"))
                        activity.startActivity(new Intent(activity.thisActivity, YuDingAty.class).putExtra("minid", url.split(":")[2]).putExtra("moomid", url.split(":")[3]));
                    return handled;
                }
                catch(Exception exception)
                {
                    // not one of the app's own links, the WebView loads it
                }
            }
            handled = false;
        }
        return handled;
    }

    MinSuWebViewClient(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
