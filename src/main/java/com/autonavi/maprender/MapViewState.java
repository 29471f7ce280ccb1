/*
 * Wraps a native map state handle. Static native calls taking the handle read and write its
 * centre, rotation, bearing, pitch, matrix and viewport, and convert between screen, map and
 * geographic coordinates. A handle either comes from the two-argument constructor or recreate, or
 * is borrowed through setHandle. Setters write straight into native state, and commit calls native
 * g on the handle. The static toPoint and toGeoPoint helpers convert through MapProjection at
 * level 20 without any handle.
 */
package com.autonavi.maprender;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.GeoPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

/**
 * Wraps a native state handle where 0 means none. Only handles created here (owned), by the
 * two-argument constructor or recreate, are ever freed here.
 */
public class MapViewState
{
  private long handle = 0L;
  /**
   * Kept so recreate can rebuild the state. attachPointer overwrites it.
   */
  private long engineHandle = 0L;
  private boolean owned = false;
  private float angle;
  /**
   * Reused by getScreenPoint, so every call returns this same object with fresh values.
   */
  Point screenPoint = new Point();
  /**
   * Only read and written inside the synchronized loadNative, so the library is loaded at most
   * once.
   */
  private static boolean loaded;
  
  static
  {
    // Ensures the library is loaded before any native method of this class runs.
    loadNative();
  }
  
  /** Loads the native library "mapstub" once, for the first class that needs it. */
  public static synchronized void loadNative()
  {
    if (!loaded) {
      System.loadLibrary("mapstub");
      loaded = true;
    }
  }
  
  /**
   * Starts empty. Guarded methods such as fillScreenPoint and getZoomLevel return early on handle
   * 0, while the plain forwarders pass 0 on to native code.
   */
  public MapViewState()
  {
    handle = 0L;
  }
  
  /**
   * A zero engine handle leaves the object empty and unowned. Otherwise native b(mode,
   * engineHandle) creates a state that this object owns.
   */
  public MapViewState(int mode, long engineHandle)
  {
    if (engineHandle == 0L) {
      return;
    }
    this.engineHandle = engineHandle;
    handle = b(mode, engineHandle);
    owned = true;
  }
  
  /**
   * Marks the handle as borrowed, so release and finalize will not free it. Any owned handle it
   * replaces is not freed here, so call release first when that matters.
   */
  public void setHandle(long mHandle)
  {
    handle = mHandle;
    owned = false;
  }
  
  /**
   * Frees the current handle if owned, then creates a new one in mode 1 from the stored engine
   * handle, which it owns. With no engine handle, the state ends up empty.
   */
  public void recreate()
  {
    if (handle != 0L) {
      release();
    }
    if (engineHandle != 0L) {
      handle = b(1, engineHandle);
      owned = true;
    }
  }
  
  /**
   * Frees only an owned handle, but always resets the handle to 0. The owned flag is left as it
   * was.
   */
  public void release()
  {
    if ((handle != 0L) && (owned)) {
      b(handle);
    }
    handle = 0L;
  }
  
  public long getHandle()
  {
    return handle;
  }
  
  public long getEngineHandle()
  {
    return engineHandle;
  }
  
  /**
   * Frees an owned handle when the object is collected, with the same rules as release.
   */
  protected void finalize() throws Throwable
  {
    if ((handle != 0L) && (owned)) {
      b(handle);
    }
    handle = 0L;
  }
  
  /**
   * Ignored if either value is 0. Otherwise the stored engine handle is replaced, so a later
   * recreate builds from mapState.
   */
  public void attachPointer(int clientId, long mapState)
  {
    if ((mapState == 0L) || (handle == 0L)) {
      return;
    }
    engineHandle = mapState;
    a(clientId, mapState, handle);
  }
  
  public Point getScreenPoint()
  {
    a(handle, screenPoint);
    return screenPoint;
  }
  
  public void setScreenPoint(int x, int y)
  {
    a(handle, x, y);
  }
  
  public float getScale()
  {
    return d(handle);
  }
  
  /**
   * Unlike getScreenPoint, returns a new PointF on each call.
   */
  public PointF getScreenPointF()
  {
    PointF pointF = new PointF();
    a(handle, pointF);
    return pointF;
  }
  
  public void setCenter(float lat, float lng)
  {
    a(handle, lat, lng);
  }
  
  public float getRotation()
  {
    return c(handle);
  }
  
  public void setRotation(float angle)
  {
    a(handle, angle);
  }
  
  public float getSkew()
  {
    return e(handle);
  }
  
  /**
   * Wraps by a single turn only. For example, -30 becomes 330 and 370 becomes 10, but 730 becomes
   * 370.
   */
  public void setBearing(float bearing)
  {
    float value = bearing;
    if (bearing < 0.0F) {
      value = bearing + 360.0F;
    } else if (bearing >= 360.0F) {
      value = bearing - 360.0F;
    }
    b(handle, value);
  }
  
  public float getPitch()
  {
    return f(handle);
  }
  
  /**
   * Caps pitch at the maximum that native h reports for this state. For example, with a maximum of
   * 60, a request of 75 sets 60, and lower values pass through unchanged.
   */
  public void setPitch(float pitch)
  {
    if (pitch > h(handle)) {
      pitch = h(handle);
    }
    c(handle, pitch);
  }
  
  public void commit()
  {
    g(handle);
  }
  
  public Rect getScreenRect()
  {
    Rect rect = new Rect();
    a(handle, rect);
    return rect;
  }
  
  /**
   * The float overload of native a and the int overload used by screenToMapPoint differ only by
   * argument types, so these two calls reach different native methods.
   */
  public void mapToScreen(float x, float y, PointF out)
  {
    a(handle, x, y, out);
  }
  
  public void screenToMapPoint(int x, int y, PointF out)
  {
    a(handle, x, y, out);
  }
  
  /**
   * The int overload of native b, while latLngToScreen's float arguments select a different b
   * overload.
   */
  public void screenToLatLng(int x, int y, PointF out)
  {
    b(handle, x, y, out);
  }
  
  public void latLngToScreen(float x, float y, PointF out)
  {
    b(handle, x, y, out);
  }
  
  public void project3d(float x, float y, float z, PointF out)
  {
    a(handle, x, y, z, out);
  }
  
  public void projectToPoint(float x, float y, Point out)
  {
    a(handle, x, y, out);
  }
  
  public void unprojectToPoint(float pX, float pY, Point tap)
  {
    b(handle, pX, pY, tap);
  }
  
  public float getParameter(int type)
  {
    return a(handle, type);
  }
  
  public float getTransformValue(int type)
  {
    return b(handle, type);
  }
  
  public float getMatrixValue(int type, int pos)
  {
    return b(handle, type, pos);
  }
  
  public void fillBounds(Rect rect)
  {
    b(handle, rect);
  }
  
  /**
   * Requires exactly 16 entries and silently ignores null or any other length. getMatrix follows
   * the same rule.
   */
  public void setMatrix(float[] mat)
  {
    if ((mat == null) || (mat.length != 16)) {
      return;
    }
    a(handle, mat);
  }
  
  public void getMatrix(float[] mat)
  {
    if ((mat == null) || (mat.length != 16)) {
      return;
    }
    b(handle, mat);
  }
  
  public void setViewport(int[] viewport)
  {
    // The viewport must have exactly 3 entries; anything else is ignored.
    if ((viewport == null) || (viewport.length != 3)) {
      return;
    }
    a(handle, viewport);
  }
  
  /**
   * Leaves out unchanged when there is no handle.
   */
  public void fillScreenPoint(IPoint out)
  {
    if (handle == 0L) {
      return;
    }
    Point point = new Point();
    a(handle, point);
    out.x = point.x;
    out.y = point.y;
  }
  
  /**
   * Returns 0 when there is no handle instead of calling native code.
   */
  public float getZoomLevel()
  {
    if (handle != 0L) {
      return c(handle);
    }
    return 0.0F;
  }
  
  public float getParameterOrZero(int type)
  {
    if (handle != 0L) {
      return getParameter(type);
    }
    return 0.0F;
  }
  
  public void latLngToScreenPoint(float x, float y, IPoint out)
  {
    if (handle == 0L) {
      return;
    }
    PointF pointF = new PointF();
    b(handle, x, y, pointF);
    // The int casts truncate toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
    out.x = ((int)pointF.x);
    out.y = ((int)pointF.y);
  }
  
  public void screenToMapF(int x, int y, FPoint out)
  {
    if (handle == 0L) {
      return;
    }
    PointF pointF = new PointF();
    a(handle, x, y, pointF);
    // The int casts drop fractions even though FPoint receives them, so 10.6 is stored as 10.0.
    // screenToLatLngF below keeps the fractions.
    out.x = ((int)pointF.x);
    out.y = ((int)pointF.y);
  }
  
  public void screenToLatLngF(int x, int y, FPoint out)
  {
    if (handle == 0L) {
      return;
    }
    PointF pointF = new PointF();
    a(handle, x, y, pointF);
    out.x = pointF.x;
    out.y = pointF.y;
  }
  
  public void latLngToScreenInt(float x, float y, IPoint out)
  {
    if (handle == 0L) {
      return;
    }
    Point point = new Point();
    a(handle, x, y, point);
    out.x = point.x;
    out.y = point.y;
  }
  
  /**
   * Note the argument order: toPixels receives lng first, then lat, at fixed level 20.
   */
  public static void toPoint(double lat, double lng, IPoint ret)
  {
    Point point = MapProjection.toPixels(lng, lat, 20);
    ret.x = point.x;
    ret.y = point.y;
  }
  
  public static void toGeoPoint(int x, int y, GeoPoint out)
  {
    GeoPoint geoPoint = MapProjection.fromPixels(x, y, 20);
    out.x = geoPoint.x;
    out.y = geoPoint.y;
    // The fields are copied out before recycle, so nothing reads the recycled object afterwards.
    geoPoint.recycle();
  }
  
  public static native void a(int clientId, long engineHandle, long screenMaps);
  
  public static native void a(long screenMaps, Rect rect);
  
  public static native void a(long screenMaps, PointF point);
  
  public static native void a(long screenMaps, Point point);
  
  public static native void a(long screenMaps, int pX, int pY);
  
  public static native void a(long screenMaps, float screenWidth, float screenHeight);
  
  public static native void a(long screenMaps, float mapWidth, float mapHeight, PointF point);
  
  public static native void a(long screenMaps, float screenWidth, float screenHeight, float depth, PointF view);
  
  public static native float a(long screenMaps, int type);
  
  public static native void a(long screenMaps, float angle);
  
  public static native void a(long screenMaps, int pX, int pY, PointF point);
  
  public static native void a(long screenMaps, float[] matrix);
  
  public static native void a(long screenMaps, int[] viewport);
  
  public static native void b(long screenMaps);
  
  public static native long b(int mode, long engineHandle);
  
  public static native void b(long screenMaps, float lng);
  
  public static native void b(long screenMaps, float pX, float pY, PointF tap);
  
  public static native void b(long screenMaps, int pX, int pY, PointF tap);
  
  public static native void b(long screenMaps, Rect rect);
  
  public static native void b(long screenMaps, float[] mvpMatrix);
  
  public static native float b(long screenMaps, int px, int py);
  
  public static native float b(long screenMaps, int type);
  
  public static native void c(long screenMaps, float value);
  
  public static native float c(long screenMaps);
  
  public static native float d(long screenMaps);
  
  public static native float e(long screenMaps);
  
  public static native float f(long screenMaps);
  
  public static native void g(long screenMaps);
  
  public static native int h(long screenMaps);
  
  public static native int i(long screenMaps);
  
  public static native void a(long screenMaps, float pX, float pY, Point tap);
  
  public static native void b(long screenMaps, float pX, float pY, Point tap);
}
