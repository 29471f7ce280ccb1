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
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Returning true stops the WebView from loading the URL itself.
        boolean handled = true;
        Log.i("Kai", (new StringBuilder()).append("民宿url__").append(s).toString());
        // A URL containing "furtherReading" returns true, so it is never loaded.
        if(!s.contains("furtherReading"))
        {
            if(s.contains("minsu="))
            {
                // The text between the first and any second "minsu=" must be a JSON object. optInt
                // gives 0 if hotelId is missing.
                String s1 = s.split("minsu=")[1];
                HouseBean housebean = new HouseBean();
                try
                {
                    JSONObject jsonobject = new JSONObject(s1);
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
                    // For "a:zixun:b", s2 is "zixun". A URL with fewer than three colon parts
                    // throws at the next line and goes to the catch.
                    String s2 = s.split(":")[1];
                    Log.i("Kai", (new StringBuilder()).append("民宿url__").append(s.split(":")[2]).toString());
                    // Any other URL with three or more colon parts is not loaded and opens no
                    // dialog.
                    if(s2.equals("zixun"))
                        DialogHelper.show(activity.thisActivity, 2);
                    else if(s2.equals("yuding"))
                        activity.startActivity(new Intent(activity.thisActivity, YuDingAty.class).putExtra("minid", s.split(":")[2]).putExtra("moomid", s.split(":")[3]));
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
