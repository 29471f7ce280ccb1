package com.autonavi.amap.mapcore;

import com.autonavi.map.render.util.ObjectPool;

/**
 * A geographic point, pooled: x is the longitude and y the latitude, in degrees.
 */
public class GeoPoint {
    private static final ObjectPool.Pool<GeoPoint> pool = new ObjectPool.Pool<GeoPoint>(32);
    public double x;
    public double y;

    public GeoPoint() {
    }

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static GeoPoint obtain(double x, double y) {
        GeoPoint p = pool.acquire();
        if (p == null) {
            return new GeoPoint(x, y);
        }
        p.x = x;
        p.y = y;
        return p;
    }

    public void recycle() {
        pool.release(this);
    }
}
