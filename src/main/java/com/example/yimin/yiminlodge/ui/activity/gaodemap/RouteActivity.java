/*
 * Shows where a homestay is and how far away the device is, as text. init parses the two
 * coordinate extras, then initView writes them into the destination line and starts a
 * high-accuracy AMap location client with this screen as listener. Each location result arrives in
 * onLocationChanged. That method rewrites the position line with the device's coordinates and the
 * straight-line distance, or with the error text.
 */
package com.example.yimin.yiminlodge.ui.activity.gaodemap;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.ui.activity.base.BaseActivity;

/**
 * The way to a paid order's homestay at the "jing" (longitude) / "wei" (latitude) extras. No map renderer
 * can be had here, so the destination, the device's position and the straight distance show as text.
 */
public class RouteActivity extends BaseActivity implements AMapLocationListener {
    private TextView destinationText;
    private TextView positionText;
    private double longitude;
    private double latitude;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_route);
        setTitleBar(getResources().getString(R.string.scr_route), null);
        // Both extras must be numeric strings: a missing one makes parseDouble throw
        // NullPointerException and a non-number throws NumberFormatException, before the screen
        // shows.
        longitude = Double.parseDouble(getIntent().getStringExtra("jing"));
        latitude = Double.parseDouble(getIntent().getStringExtra("wei"));
    }

    @Override
    protected void initView() {
        destinationText = (TextView) findViewById(R.id.scr_route_destination);
        positionText = (TextView) findViewById(R.id.scr_route_position);
        destinationText.setText(getString(R.string.scr_route_destination, longitude, latitude));
        positionText.setText(R.string.scr_route_locating);
        AMapLocationClient locationClient = new AMapLocationClient(context);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            float[] distance = new float[1];
            // distanceBetween takes the device as start and the homestay as end, each as latitude
            // then longitude, and writes metres into distance[0]; dividing by 1000 gives
            // kilometres, so 2500 m is passed to the format as 2.5.
            Location.distanceBetween(aMapLocation.getLatitude(), aMapLocation.getLongitude(), latitude, longitude, distance);
            positionText.setText(getString(R.string.scr_route_position, aMapLocation.getLongitude(),
                    aMapLocation.getLatitude(), distance[0] / 1000));
        } else {
            positionText.setText(getString(R.string.scr_route_no_position, aMapLocation.getErrorInfo()));
        }
    }
}
