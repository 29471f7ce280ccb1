/*
 * Base class for the pooled map-state transforms. It holds the shared kind, view size, anchor and
 * rotate-only flags, and the screen-to-map helper that the pivot transforms call before and after
 * they change the state.
 */
package com.autonavi.amap.mapcore.animation;

import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.map.render.BaseTransform;
import com.autonavi.maprender.MapViewState;

public abstract class Transform extends BaseTransform {
    public int anchorX;
    public int anchorY;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean useRotateOnly = false;
    public boolean useAnchor = false;
    private int kind = 0;

    public abstract void apply(MapViewState mapViewState);

    @Override
    public abstract int getType();

    public Transform(int kind) {
        this.kind = kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Zeroes only the fields declared here; subclass values such as angle, pivots and offsets are
     * left for each subclass's init to overwrite.
     */
    public void reset() {
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.kind = 0;
        this.useRotateOnly = false;
        this.useAnchor = false;
        this.anchorX = 0;
        this.anchorY = 0;
    }

    // Converts a screen position into map coordinates through a pooled float point.
    protected void toMapPoint(MapViewState mapViewState, int x, int y, IPoint iPoint) {
        FPoint fPoint = FPoint.obtain();
        mapViewState.screenToMapF(x, y, fPoint);
        mapViewState.latLngToScreenInt(fPoint.x, fPoint.y, iPoint);
        // The float point goes back to its pool here, so only iPoint carries the result.
        fPoint.recycle();
    }

    public int getKind() {
        return this.kind;
    }
}
