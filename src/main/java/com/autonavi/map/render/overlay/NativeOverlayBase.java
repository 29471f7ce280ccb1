/*
 * Holds the native handle, map and ids shared by native overlay wrappers, and forwards calls on
 * that handle to static native methods. A handle of 0 means no native object: the base constructor
 * sets it, and release resets it after passing it with mapId to MapEngine.refreshLayer. Most
 * queries and commands check for 0 first and then return -1, 0 or false or do nothing; release
 * also runs from finalize, and the same zero check keeps it from repeating.
 */
package com.autonavi.map.render.overlay;

import com.autonavi.amap.mapcore.delegate.MapDelegate;
import com.autonavi.maprender.MapEngine;
import com.autonavi.maprender.MapViewState;

public abstract class NativeOverlayBase {
    protected boolean dirty = false;
    protected int layerId;
    protected long nativeHandle = 0L;
    protected MapDelegate map;
    protected int mapId;

    static {
        // Loads the native library once, when the class is first used, before any native method
        // here can be called.
        MapViewState.loadNative();
    }

    public NativeOverlayBase(int mapId, MapDelegate mapDelegate, int layerId) {
        this.mapId = mapId;
        this.map = mapDelegate;
        this.layerId = layerId;
        this.nativeHandle = 0L;
    }

    public long getNativeHandle() {
        return this.nativeHandle;
    }

    public int getLayerId() {
        return this.layerId;
    }

    public int getIndex() {
        if (this.nativeHandle == 0L) {
            return -1;
        }
        return NativeOverlayBase.a(this.nativeHandle);
    }

    public int getSize() {
        if (this.nativeHandle == 0L) {
            return -1;
        }
        return NativeOverlayBase.b(this.nativeHandle);
    }

    public void removeAt(int position) {
        if (this.nativeHandle != 0L) {
            NativeOverlayBase.a(this.nativeHandle, position);
        }
    }

    public void clear() {
        if (this.nativeHandle != 0L) {
            NativeOverlayBase.c(this.nativeHandle);
            // After clearing, anti-aliasing on the map is turned off; a null map skips only that
            // step.
            if (this.map != null) {
                this.map.setAntiAliasing(false);
            }
        }
    }

    public int getMode() {
        if (this.nativeHandle == 0L) {
            return 0;
        }
        return NativeOverlayBase.d(this.nativeHandle);
    }

    public void setVisibility(boolean visible) {
        if (this.nativeHandle != 0L) {
            NativeOverlayBase.a(this.nativeHandle, visible);
            // Each visibility change through a live handle also turns map anti-aliasing off.
            this.map.setAntiAliasing(false);
        }
    }

    public boolean isActive() {
        if (this.nativeHandle == 0L) {
            return false;
        }
        return NativeOverlayBase.e(this.nativeHandle);
    }

    public void setEnabled(boolean enabled) {
        if (this.nativeHandle != 0L) {
            NativeOverlayBase.b(this.nativeHandle, enabled);
        }
    }

    public boolean isReady() {
        if (this.nativeHandle == 0L) {
            return false;
        }
        return NativeOverlayBase.f(this.nativeHandle);
    }

    public void onInit() {
    }

    private static native boolean e(long handle);

    private static native boolean f(long handle);

    private static native void d(long handle, int mode);

    private static native void b(long handle, boolean enabled);

    private static native int a(long handle);

    private static native void a(long handle, int position);

    private static native int b(long handle);

    protected static native void a(long handle, boolean visible);

    private static native int g(long handle);

    private static native int d(long handle);

    private static native void f(long handle, int style);

    private static native void c(long handle);

    private static native void c(long handle, boolean animated);

    private static native void b(long handle, int order);

    private static native void c(long handle, int priority);

    private static native void e(long handle, int opacity);

    /**
     * These setters and getState forward nativeHandle without the zero check used above, so after
     * release they still reach native code with 0.
     */
    public void setMode(int mode) {
        NativeOverlayBase.d(this.nativeHandle, mode);
    }

    public void setAnimated(boolean animated) {
        NativeOverlayBase.c(this.nativeHandle, animated);
    }

    public void setOrder(int order) {
        NativeOverlayBase.b(this.nativeHandle, order);
    }

    public void setPriority(int priority) {
        NativeOverlayBase.c(this.nativeHandle, priority);
    }

    public void setOpacity(int opacity) {
        NativeOverlayBase.e(this.nativeHandle, opacity);
    }

    public int getState() {
        return NativeOverlayBase.g(this.nativeHandle);
    }

    public void setStyle(int style) {
        NativeOverlayBase.f(this.nativeHandle, style);
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native object if the wrapper is collected before release was called; if
        // release already ran, this does nothing.
        this.release();
        super.finalize();
    }

    public void release() {
        if (this.nativeHandle != 0L) {
            // The handle is zeroed right after, so a second release, whether from finalize or a
            // caller, does nothing.
            MapEngine.refreshLayer(this.mapId, this.nativeHandle);
            this.nativeHandle = 0L;
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public static enum OverlayType {
        AMAPOVERLAY_POINT,
        AMAPOVERLAY_POLYLINE,
        AMAPOVERLAY_POLYGON,
        AMAPOVERLAY_NAVI,
        AMAPOVERLAY_GPS,
        AMAPOVERLAY_ARC,
        AMAPOVERLAY_ARROW,
        AMAPOVERLAY_VECTOR,
        AMAPOVERLAY_MODEL,
        AMAPOVERLAY_RCTROUTE,
        AMAPOVERLAY_ROUTE;
        
    }

}
