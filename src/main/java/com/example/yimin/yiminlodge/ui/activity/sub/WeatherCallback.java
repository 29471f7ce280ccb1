/*
 * Fills MinSuDetailAty's weather block from a weather request. On a "200" status the body is
 * mapped to NewTianqi with JsonUtil.fromJson. The temperature goes to temperatureText with a ℃
 * suffix, and the conditions line goes to weatherText. On any other status, or in the exception
 * overload, weatherLayout is hidden.
 */
package com.example.yimin.yiminlodge.ui.activity.sub;

import android.view.View;

import com.example.yimin.yiminlodge.bean.NewTianqi;
import com.example.yimin.yiminlodge.util.JsonUtil;

class WeatherCallback extends com.d.a.a.b.f
{

    final MinSuDetailAty activity;

    @Override
    public void a(okhttp3.Call call, Exception e, int id)
    {
        activity.weatherLayout.setVisibility(View.GONE);
    }

    @Override
    public void a(String response, int id)
    {
        if(JsonUtil.getValue(response, "status").equals("200"))
        {
            NewTianqi newtianqi = JsonUtil.fromJson(response, NewTianqi.class);
            activity.temperatureText.setText(newtianqi.getData().getWeather().getResult().getTemp() + "℃");
            // Weather and wind are split by a slash, and wind direction and power are joined with
            // no space between.
            activity.weatherText.setText(newtianqi.getData().getWeather().getResult().getWeather() + "/" + newtianqi.getData().getWeather().getResult().getWinddirect() + newtianqi.getData().getWeather().getResult().getWindpower());
            return;
        } else
        {
            activity.weatherLayout.setVisibility(View.GONE);
            return;
        }
    }

    WeatherCallback(MinSuDetailAty minSuDetailAty)
    {
        activity = minSuDetailAty;
    }
}
