/*
 * Receives enter, change and exit callbacks, each with an int id and the MapViewState involved.
 */
package com.autonavi.amap.mapcore.delegate;

import com.autonavi.maprender.MapViewState;

public interface StateListener {
    void onStateChange(int id, MapViewState state);

    void onStateEnter(int id, MapViewState state);

    void onStateExit(int id, MapViewState state);
}
