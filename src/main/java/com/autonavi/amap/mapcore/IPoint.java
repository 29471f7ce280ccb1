package com.autonavi.amap.mapcore;

import com.autonavi.map.render.util.ObjectPool;

/**
 * An int point, pooled: obtain() (also a()) takes one, recycle() (also b()) gives it back.
 */
public class IPoint {
    private static final ObjectPool.Pool<IPoint> pool = new ObjectPool.Pool<IPoint>(32);
    public int x;
    public int y;

    public static IPoint obtain() {
        IPoint p = pool.acquire();
        if (p == null) {
            return new IPoint();
        }
        p.x = 0;
        p.y = 0;
        return p;
    }

    public void recycle() {
        pool.release(this);
    }

    public static IPoint a() {
        return obtain();
    }

    public void b() {
        recycle();
    }
}
