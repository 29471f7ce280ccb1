/*
 * Sets the map state's rotation to its current zoom level plus a fixed angle, bounded to 0..65,
 * using pooled instances.
 */
package com.autonavi.amap.mapcore.animation;

import com.autonavi.maprender.MapViewState;
import com.autonavi.map.render.util.ObjectPool;

public class RotateTransform extends Transform {
    public float angle = 0.0f;
    private static final ObjectPool.Pool<RotateTransform> pool = new ObjectPool.Pool<>(256);

    public static RotateTransform obtain(int kind, float angle) {
        RotateTransform instance = pool.acquire();
        if (instance == null) {
            instance = new RotateTransform(kind, angle);
        } else {
            instance.reset();
        }
        // init runs in both branches, so a new instance is set to the same kind and angle twice.
        instance.init(kind, angle);
        return instance;
    }

    public void recycle() {
        pool.release(this);
    }

    public static void clearPool() {
        pool.clear();
    }

    public RotateTransform(int kind, float angle) {
        super(kind);
        this.angle = angle;
    }

    private void init(int kind, float angle) {
        setKind(kind);
        this.angle = angle;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void apply(MapViewState mapViewState) {
        float skew = mapViewState.getZoomLevel();
        float nextSkew = this.angle + skew;
        // Keep the value within 0..65 and stop at 40 when coming down from above it.
        if (nextSkew < 0.0f) {
            nextSkew = 0.0f;
        } else if (nextSkew > 65.0f) {
            nextSkew = 65.0f;
        } else if (mapViewState.getZoomLevel() > 40.0f && nextSkew > 40.0f && mapViewState.getZoomLevel() > nextSkew) {
            nextSkew = 40.0f;
        }
        mapViewState.setRotation(nextSkew);
        mapViewState.commit();
    }
}
