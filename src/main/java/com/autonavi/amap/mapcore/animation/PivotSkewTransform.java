/*
 * Adds a fixed angle to the map state's pitch on each apply, and can hold a screen pivot in place
 * by re-centering afterwards. It uses the same pooling scheme and two-pass center correction as
 * the bearing transform beside it. The pivot comes only from pivotX and pivotY.
 */
package com.autonavi.amap.mapcore.animation;

import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.maprender.MapViewState;
import com.autonavi.map.render.util.ObjectPool;

public class PivotSkewTransform extends Transform {
    private static final ObjectPool.Pool<PivotSkewTransform> pool = new ObjectPool.Pool<>(256);
    public float angle = 0.0f;
    public int pivotX = 0;
    public int pivotY = 0;

    public static PivotSkewTransform obtain(int kind, float angle, int pivotX, int pivotY) {
        PivotSkewTransform instance = pool.acquire();
        if (instance == null) {
            instance = new PivotSkewTransform(kind, angle, pivotX, pivotY);
        } else {
            instance.reset();
            instance.init(kind, angle, pivotX, pivotY);
        }
        return instance;
    }

    /**
     * Hands this instance back to the pool; a later obtain may reset and reuse it, so keep no
     * reference to it after this call.
     */
    public void recycle() {
        pool.release(this);
    }

    public static void clearPool() {
        pool.clear();
    }

    public PivotSkewTransform(int kind, float angle, int pivotX, int pivotY) {
        super(kind);
        init(kind, angle, pivotX, pivotY);
    }

    private void init(int kind, float angle, int pivotX, int pivotY) {
        setKind(kind);
        this.angle = angle;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void apply(MapViewState mapViewState) {
        // In rotate-only mode only the pitch change is committed, with no pivot work.
        if (this.useRotateOnly) {
            applyRotation(mapViewState);
            return;
        }
        int px = this.pivotX;
        int py = this.pivotY;
        // With a pivot, the map point under it is kept in place across the change.
        IPoint mapGeoFrom = null;
        IPoint mapGeoTo = null;
        if (px > 0 || py > 0) {
            mapGeoFrom = IPoint.obtain();
            mapGeoTo = IPoint.obtain();
            toMapPoint(mapViewState, px, py, mapGeoFrom);
            mapViewState.setCenter(mapGeoFrom.x, mapGeoFrom.y);
        }
        // applyRotation commits on its own, so the second toMapPoint already sees the new pitch;
        // the center correction then gets its own commit.
        applyRotation(mapViewState);
        if (px > 0 || py > 0) {
            toMapPoint(mapViewState, px, py, mapGeoTo);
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

    /**
     * Reads the current pitch, adds angle and commits; an angle of 5 on a pitch of 30 gives 35,
     * and this method puts no bound on the sum.
     */
    private void applyRotation(MapViewState state) {
        float tilt = state.getPitch();
        float nextTilt = this.angle + tilt;
        state.setPitch(nextTilt);
        state.commit();
    }
}
