/*
 * Changes the map state's bearing by a fixed angle on each apply, starting from the state's
 * current skew value, and can keep a screen pivot in place by re-centering around it. Instances
 * come from a shared pool through obtain and go back through recycle. Because obtain calls reset
 * first, callers must set useRotateOnly, useAnchor or anchor coordinates after obtaining. apply
 * converts the pivot to map coordinates with the inherited toMapPoint, commits the bearing, and
 * then commits a corrected center.
 */
package com.autonavi.amap.mapcore.animation;

import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.maprender.MapViewState;
import com.autonavi.map.render.util.ObjectPool;

public class PivotScaleTransform extends Transform {
    private static final ObjectPool.Pool<PivotScaleTransform> pool = new ObjectPool.Pool<>(256);
    public int pivotX = 0;
    public int pivotY = 0;
    public float angle = 0.0f;

    public static PivotScaleTransform obtain(int kind, float angle, int pivotX, int pivotY) {
        PivotScaleTransform instance = pool.acquire();
        if (instance == null) {
            instance = new PivotScaleTransform(kind, angle, pivotX, pivotY);
        } else {
            instance.reset();
            instance.init(kind, angle, pivotX, pivotY);
        }
        return instance;
    }

    public void recycle() {
        pool.release(this);
    }

    public static void clearPool() {
        pool.clear();
    }

    public PivotScaleTransform(int kind, float angle, int pivotX, int pivotY) {
        super(kind);
        init(kind, angle, pivotX, pivotY);
        this.angle = angle;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    private void init(int kind, float angle, int pivotX, int pivotY) {
        setKind(kind);
        this.angle = angle;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void apply(MapViewState mapViewState) {
        float tiltWas = mapViewState.getSkew();
        float nextTilt = this.angle + tiltWas;
        // With useRotateOnly, only the bearing is committed; the pivot and the anchor are ignored.
        if (this.useRotateOnly) {
            mapViewState.setBearing(nextTilt);
            mapViewState.commit();
            return;
        }
        int px = this.pivotX;
        int py = this.pivotY;
        if (this.useAnchor) {
            px = this.anchorX;
            py = this.anchorY;
        }
        // With a pivot, the map point under it is kept in place across the change.
        IPoint mapGeoFrom = null;
        IPoint mapGeoTo = null;
        // Pivot handling is skipped only when both coordinates are zero or below, as with (0, 0);
        // (-5, 10) still counts as a pivot.
        if (px > 0 || py > 0) {
            mapGeoFrom = IPoint.obtain();
            mapGeoTo = IPoint.obtain();
            toMapPoint(mapViewState, px, py, mapGeoFrom);
            mapViewState.setCenter(mapGeoFrom.x, mapGeoFrom.y);
        }
        mapViewState.setBearing(nextTilt);
        mapViewState.commit();
        if (px > 0 || py > 0) {
            toMapPoint(mapViewState, px, py, mapGeoTo);
            // Reflects the pivot's drift into the center: if the pivot's map point was (100, 200)
            // before the change and (110, 190) after it, the center becomes (90, 210).
            mapViewState.setCenter((mapGeoFrom.x * 2) - mapGeoTo.x, (mapGeoFrom.y * 2) - mapGeoTo.y);
            mapViewState.commit();
        }
        if (mapGeoFrom != null) {
            mapGeoFrom.recycle();
        }
        if (mapGeoTo != null) {
            mapGeoTo.recycle();
        }
    }
}
