/*
 * Contract for one drawable overlay: it is placed by a single x position or a list of them,
 * anchored, shown or hidden, drawn with a MapConfig and two float arrays, and destroyed.
 */
package com.autonavi.amap.mapcore.delegate;

import android.os.RemoteException;

import com.amap.api.maps.model.x;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapConfig;

import java.util.List;

public interface OverlayDelegate {
    void destroy();

    void drawWith(MapConfig mapConfig, float[] fArr, float[] fArr2);

    x getLatLngFromPoint(IPoint point);

    String getOverlayId() throws RemoteException;

    void setAnchor(float anchorX, float anchorY);

    void setPoints(List<x> points);

    void setPosition(x position);

    void setVisible(boolean visible);
}
