package com.autonavi.amap.mapcore;

import com.autonavi.map.render.util.ObjectPool;

/**
 * A float point, pooled: obtain() (also a()) takes one, recycle() (also b()) gives it back.
 */
public class FPoint {
    private static final ObjectPool.Pool<FPoint> pool = new ObjectPool.Pool<FPoint>(32);
    public float x;
    public float y;

    public static FPoint obtain() {
        FPoint p = pool.acquire();
        if (p == null) {
            return new FPoint();
        }
        p.x = 0;
        p.y = 0;
        return p;
    }

    public void recycle() {
        pool.release(this);
    }

    public static FPoint a() {
        return obtain();
    }

    public void b() {
        recycle();
    }
}
