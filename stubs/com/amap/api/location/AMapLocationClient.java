// Stand-in for the vendor location service (a device plus a vendor server): reports the device's
// last known location from Android's LocationManager, once at start and then every interval.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            listener.onLocationChanged(locate());
            handler.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the listener told of each fix. */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Sets the options. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts reporting. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    /** Stops reporting for good. */
    public void onDestroy() {
        handler.removeCallbacks(report);
    }

    /**
     * Unlike the vendor SDK, which works out a fresh position, this picks the last known fix with
     * the smallest accuracy radius among enabled providers. A missing permission and having no fix
     * both give ERROR_NO_LOCATION.
     */
    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getAccuracy() < best.getAccuracy())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_NO_LOCATION, "没有定位权限");
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_NO_LOCATION, "暂无最近位置");
        }
        return new AMapLocation(best, address(best));
    }

    private String address(Location fix) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder on this device
        }
        return "";
    }
}
