/*
 * Callbacks for a map view: mode ready, view updates and view end with the view state, plus
 * messages and integer values.
 */
package com.autonavi.map.render.listener;

import com.autonavi.maprender.MapViewState;

public interface MapEventListener {
    void onModeReady(int id);

    void onViewUpdate(int id, MapViewState state);

    void onViewEnd(int id, MapViewState state);

    void onMessage(int id, String text, int type);

    void onValue(int id, int value);
}
