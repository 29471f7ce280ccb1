package com.autonavi.amap.mapcore.delegate;

import com.autonavi.maprender.MapViewState;

/**
 * Each callback receives an int state code and the MapViewState it applies to.
 */
public interface StateListener {
    void onStateChange(int i, MapViewState mapViewState);

    void onStateEnter(int i, MapViewState mapViewState);

    void onStateExit(int i, MapViewState mapViewState);
}
