/*
 * Pans the map by a screen offset: apply finds the screen point that lies the offset away from the
 * view's center and makes its map location the new center. Instances come from a pool, and obtain
 * takes them under the class lock.
 */
package com.autonavi.amap.mapcore.animation;

import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.maprender.MapViewState;
import com.autonavi.map.render.util.ObjectPool;

public class TranslateTransform extends Transform {
    /**
     * Counts constructor calls, so it grows only when the pool has nothing to hand out.
     */
    static int instanceCount = 0;
    private static final ObjectPool.Pool<TranslateTransform> pool = new ObjectPool.Pool<>(1024);
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    public TranslateTransform(int kind, float offsetX, float offsetY) {
        super(kind);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        instanceCount++;
    }

    public static synchronized TranslateTransform obtain(int kind, float offsetX, float offsetY) {
        TranslateTransform instance;
        synchronized (TranslateTransform.class) {
            instance = pool.acquire();
            if (instance == null) {
                instance = new TranslateTransform(kind, offsetX, offsetY);
            } else {
                instance.reset();
                instance.init(kind, offsetX, offsetY);
            }
        }
        return instance;
    }

    public void recycle() {
        pool.release(this);
    }

    public static void clearPool() {
        pool.clear();
    }

    private void init(int kind, float offsetX, float offsetY) {
        setKind(kind);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void apply(MapViewState mapViewState) {
        // Offsets are truncated toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        int ofx = (int) this.offsetX;
        int ofy = (int) this.offsetY;
        // viewWidth and viewHeight must be set after obtain; reset leaves them at 0, which would
        // put the center at screen (0, 0).
        float ptx = this.viewWidth >> 1;
        float pty = this.viewHeight >> 1;
        FPoint mapGeo = FPoint.obtain();
        // With a 1080x1920 view and offset (100, -50), the point read is (440, 1010); making it
        // the center shifts the content by +100 and -50 on screen.
        mapViewState.screenToMapF((int) (ptx - ofx), (int) (pty - ofy), mapGeo);
        mapViewState.setCenter(mapGeo.x, mapGeo.y);
        mapViewState.commit();
        mapGeo.recycle();
    }
}
