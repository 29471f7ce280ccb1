/*
 * Keeps an ordered list of overlay layers registered with one native manager object, plus a table
 * of shapes keyed by id. The native handle comes from mapDelegate.getFrameTime() at construction;
 * add, remove and clearAll update the native side first and then the Java list under its lock. The
 * shape table is a SparseArray guarded by its own lock, filled by putShape and putStyledShape and
 * read by getShape, and packColor is a static helper that unpacks an ARGB int into four floats.
 */
package com.autonavi.map.render.overlay;

import android.util.SparseArray;

import com.autonavi.amap.mapcore.delegate.MapDelegate;
import com.autonavi.maprender.MapViewState;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager<E extends OverlayLayer<?, ?>> {
    private final List<E> overlays;
    MapDelegate mapDelegate;
    private long nativeHandle;
    private SparseArray<OverlayItem> shapes;
    private int layerId;

    static {
        // Loads the native library before any native call in this class can run.
        MapViewState.loadNative();
    }

    public OverlayManager(int layerId, MapDelegate mapDelegate) {
        this.overlays = new ArrayList();
        this.shapes = new SparseArray();
        this.layerId = layerId;
        this.mapDelegate = mapDelegate;
        this.nativeHandle = mapDelegate.getFrameTime();
    }

    public int size() {
        synchronized (this.overlays) {
            return this.overlays.size();
        }
    }

    public boolean contains(E overlay) {
        if (overlay == null) {
            return false;
        }
        synchronized (this.overlays) {
            return this.overlays.contains(overlay);
        }
    }

    public E getOverlay(int index) {
        synchronized (this.overlays) {
            // Out-of-range indexes, negatives included, give null instead of an exception.
            return index >= 0 && index <= this.overlays.size() - 1 ? this.overlays.get(index) : null;
        }
    }

    public void addOverlay(E overlay) {
        if (overlay != null) {
            // The layer must already have its native overlay, since its handle and layer id are
            // read here; adding the same layer twice puts it in the list twice.
            OverlayManager.a(this.nativeHandle, overlay.getNativeOverlay().getNativeHandle(), overlay.getNativeOverlay().getLayerId());
            synchronized (this.overlays) {
                this.overlays.add(overlay);
            }
        }
    }

    public void removeOverlay(E overlay) {
        if (overlay != null) {
            OverlayManager.a(this.nativeHandle, overlay.getNativeOverlay().getNativeHandle());
            synchronized (this.overlays) {
                // List removal drops only the first equal entry, so a layer added twice stays
                // listed once.
                this.overlays.remove(overlay);
            }
        }
    }

    public void clearAll(boolean release) {
        // The release flag goes only to native code; the Java list is emptied either way.
        OverlayManager.a(this.nativeHandle, release);
        synchronized (this.overlays) {
            this.overlays.clear();
            return;
        }
    }

    public void refreshAll() {
        if (this.overlays == null) {
            return;
        }
        synchronized (this.overlays) {
            for (int i = 0; i < this.overlays.size(); ++i) {
                OverlayLayer<?, ?> overlayLayer = this.overlays.get(i);
                if (overlayLayer == null) continue;
                // Each non-null layer gets its index set to -1 and its native overlay's onInit
                // called, all while the list stays locked.
                overlayLayer.resetSelection();
            }
            return;
        }
    }

    public boolean checkVisible(int x, int y) {
        return false;
    }

    public OverlayItem getShape(int type, int id) {
        synchronized (this.shapes) {
            return this.shapes.get(id);
        }
    }

    public boolean putShape(int id, int type, int x, int y) {
        OverlayItem overlayItem = new OverlayItem(id, type, x, y);
        synchronized (this.shapes) {
            // Shapes are keyed by id, so a put with an id already present replaces the earlier
            // shape.
            this.shapes.put(id, overlayItem);
            return true;
        }
    }

    public boolean putStyledShape(int id, int type, float scale, float rotation, int x, int y) {
        OverlayItem overlayItem = new OverlayItem(id, type, scale, rotation, x, y);
        synchronized (this.shapes) {
            this.shapes.put(id, overlayItem);
            return true;
        }
    }

    public void clearShapes() {
        synchronized (this.shapes) {
            this.shapes.clear();
            return;
        }
    }

    private static native void a(long handle, long overlayHandle);

    private static native void a(long handle, long overlayHandle, long layerId);

    private static native void a(long handle, boolean release);

    private static native boolean a(long handle, int x, int y, long[] result);

    private static native boolean b(long handle, int x, int y, long[] result);

    // Splits an ARGB color into red, green, blue and alpha parts in the range 0..1.
    public static void packColor(float[] rgba, int color) {
        // Alpha sits in bits 24 to 31, and masking with 255 after the shift also handles negative
        // ints, so 0x80FF0000 gives rgba = {1.0, 0.0, 0.0, about 0.502}. The array needs at least
        // four slots.
        rgba[2] = (color & 255) / 255.0f;
        rgba[1] = (color >> 8 & 255) / 255.0f;
        rgba[0] = (color >> 16 & 255) / 255.0f;
        rgba[3] = (color >> 24 & 255) / 255.0f;
    }

    public static class Timing {
        public long startTime = 0;
        public long endTime = 0;
        public long interval = 1000;
    }

}
