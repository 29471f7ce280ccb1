/*
 * Fills YuDingAty's room-type section from the response. It keeps the raw data.hotelType JSON as
 * information, parses a room bean with HouseParser, and shows its type name, image, three prices
 * and hotel title. A non-200 status or the Exception overload shows loadFailTv and hides
 * contentView.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.example.yimin.yiminlodge.util.HouseParser;
import com.example.yimin.yiminlodge.util.JsonUtil;
import com.example.yimin.yiminlodge.util.ToastUtil;
import com.example.yimin.yiminlodge.common.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订页房型信息的回调
 */
class YuDingDetailCallback extends com.d.a.a.b.f {

    final YuDingAty activity;

    YuDingDetailCallback(YuDingAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        Log.i("", e.toString());
        // Only loadImg is hidden here, whereas a received response hides the whole loadLl.
        activity.loadImg.setVisibility(View.GONE);
        activity.loadFailTv.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
    }

    @Override
    public void a(String response, int id) {
        Log.i("", "" + response);
        activity.loadLl.setVisibility(View.GONE);
        if (JsonUtil.getString(response, "status").equals("200")) {
            JSONObject typeJsonObject;
            try {
                typeJsonObject = new JSONObject(response).getJSONObject("data").getJSONObject("hotelType");
                activity.information = typeJsonObject.toString();
            } catch (JSONException e) {
                // On a JSON error, information keeps its previous value, and the bean is still
                // parsed and shown.
                e.printStackTrace();
            }
            activity.roomBean = HouseParser.parseHotel(response);
            activity.roomTypeTv.setText(activity.roomBean.getHotelTypeName());
            Uri uri = Uri.parse(ApiConfig.imageBaseUrl+activity.roomBean.getHotelImage());
            activity.roomImg.setImageURI(uri);
            // hotelPrice is an array-like string. Brackets and quotes are stripped and the rest is
            // split on commas, so ["100","120","150"] becomes 100, 120 and 150. Fewer than three
            // entries makes the reads below throw ArrayIndexOutOfBoundsException.
            activity.prices = activity.roomBean.getHotelPrice().replace("[", "").replace("\"","").replace("]", "").split(",");
            activity.priceTv.setText("" + activity.prices[0]);
            activity.weekPriceTv.setText("" + activity.prices[1]);
            activity.holidayPriceTv.setText("" + activity.prices[2]);
            activity.hotelNameTv.setText(activity.roomBean.getHotelTitle());
        } else {
            activity.loadFailTv.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.GONE);
            ToastUtil.show(activity, JsonUtil.getString(response, "msg"));
        }
    }
}
