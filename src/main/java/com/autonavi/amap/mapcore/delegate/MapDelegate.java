/*
 * Declares everything a map implementation offers to the rest of the program: camera queries and
 * moves, zoom limits, creation of markers, shapes, text, tile and ground overlays, one listener
 * setter per kind of map event, lifecycle and render control, and the OpenGL callbacks of the
 * Android renderer contract. The transforms change a MapViewState, and setGLMapEngine is how such
 * a state is handed to the implementation. Many methods declare the checked RemoteException, so
 * their callers must catch or rethrow it. Others, such as getWidth, getZoom and the GL callbacks,
 * declare none.
 */
package com.autonavi.amap.mapcore.delegate;

import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.ab;
import com.amap.api.maps.model.z;
import com.amap.api.maps.y;
import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.TouchTarget;
import com.autonavi.maprender.MapViewState;
import com.autonavi.map.render.overlay.OverlayBitmap;
import com.autonavi.map.render.overlay.OverlayLayer;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface MapDelegate {
    CameraPosition getCameraPosition() throws RemoteException;

    /**
     * The zoom bounds are plain floats here; nothing in the interface ties them to setZoom or
     * setMinZoom, so any clamping is left to the implementation.
     */
    float getMaxZoom();

    float getMinZoom();

    void stopAnimation() throws RemoteException;

    /**
     * commitMapState and commitMapLocation take no arguments, so whatever they push out comes from
     * state the implementation already holds.
     */
    void commitMapState() throws RemoteException;

    int getMapType() throws RemoteException;

    boolean isTrafficEnabled() throws RemoteException;

    boolean isIndoorEnabled() throws RemoteException;

    boolean isMyLocationEnabled() throws RemoteException;

    List<Marker> getMarkers() throws RemoteException;

    Location getMyLocation() throws RemoteException;

    y getProjection() throws RemoteException;

    com.amap.api.maps.n getUiSettings() throws RemoteException;

    float getScalePerPixel() throws RemoteException;

    void commitMapLocation() throws RemoteException;

    int getLogoPosition() throws RemoteException;

    /**
     * The lifecycle methods onStart, onResume, onPause, onStop, destroy and recycle take no
     * arguments and declare no checked exception, so Android lifecycle callbacks can call them
     * without a try block.
     */
    void onPause();

    com.amap.api.maps.j getMapSurface();

    void onResume();

    Handler getHandler();

    /**
     * Rendering is controlled in three ways: startRender and stopRender, setRenderFps with a frame
     * rate, and setRenderMode with getRenderMode; of these, only setRenderMode declares
     * RemoteException.
     */
    void startRender();

    void stopRender();

    int getWidth();

    int getHeight();

    float getZoom();

    boolean isReady();

    float calculateDistance(LatLng latLng, LatLng latLng2);

    /**
     * Returns two results at once as a Pair, a Float first and a LatLng second, computed from four
     * ints and two LatLng values.
     */
    Pair<Float, LatLng> calculateScaleAndCenter(int i, int i2, int i3, int i4, LatLng latLng, LatLng latLng2);

    NavigateArrow addNavigateArrow(NavigateArrowOptions navigateArrowOptions) throws RemoteException;

    Polygon addPolygon(PolygonOptions polygonOptions) throws RemoteException;

    Polyline addPolyline(PolylineOptions polylineOptions) throws RemoteException;

    Text addText(TextOptions textOptions) throws RemoteException;

    TileOverlay addTileOverlay(TileOverlayOptions tileOverlayOptions) throws RemoteException;

    Arc addArc(ArcOptions arcOptions) throws RemoteException;

    Circle addCircle(CircleOptions circleOptions) throws RemoteException;

    /**
     * Unlike the other add methods, addOverlay declares no RemoteException.
     */
    com.amap.api.maps.model.k addOverlay(com.amap.api.maps.model.l overlay);

    GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException;

    Marker addMarker(MarkerOptions markerOptions) throws RemoteException;

    com.amap.api.maps.model.y addOverlayItem(z zVar) throws RemoteException;

    /**
     * Adds a batch of markers, taking and returning ArrayList rather than List, along with a
     * boolean whose role the signature does not fix.
     */
    ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> arrayList, boolean z) throws RemoteException;

    void destroy();

    void setZoom(float zoom) throws RemoteException;

    void setRenderFps(int fps);

    /**
     * Takes five ints and a long and returns nothing, so this call does not report when it
     * finishes.
     */
    void animateToRegion(int i, int i2, int i3, int i4, int i5, long j);

    void setLayerStyle(int level, OverlayBitmap overlayBitmap);

    /**
     * Style data arrives as raw bytes keyed by an int id; setCustomStylePath and
     * setCustomTextureResource take strings instead.
     */
    void setCustomStyleData(int id, byte[] data);

    /**
     * Each listener setter takes its own listener type; most declare RemoteException, but
     * setOnMapDragListener, setOnPolygonClickListener and setOnIndoorBuildingListener do not.
     */
    void setOnMapLoadedListener(com.amap.api.maps.a_2.b_2 listener) throws RemoteException;

    void setOnMapClickListener(com.amap.api.maps.a_2.d_2 listener) throws RemoteException;

    void setOnMapCallback(com.amap.api.maps.a_2.e_2 callback) throws RemoteException;

    void setOnInfoWindowClickListener(com.amap.api.maps.a_2.f listener) throws RemoteException;

    void setOnPoiClickListener(com.amap.api.maps.a_2.g listener) throws RemoteException;

    void setOnMapTouchListener(com.amap.api.maps.a_2.h listener) throws RemoteException;

    void setOnCameraChangeListener(com.amap.api.maps.a_2.i listener) throws RemoteException;

    void setOnMapLongClickListener(com.amap.api.maps.a_2.j listener) throws RemoteException;

    void setOnMapDragListener(com.amap.api.maps.a_2.k listener);

    void setOnMarkerDragListener(com.amap.api.maps.a_2.l listener) throws RemoteException;

    void setOnCircleClickListener(com.amap.api.maps.a_2.m listener) throws RemoteException;

    void setOnPolylineClickListener(com.amap.api.maps.a_2.n listener) throws RemoteException;

    void setOnPolygonClickListener(com.amap.api.maps.a_2.o listener);

    void setOnMarkerClickListener(com.amap.api.maps.a_2.p listener) throws RemoteException;

    void setOnTextClickListener(com.amap.api.maps.a_2.q listener) throws RemoteException;

    void setOnTileOverlayListener(com.amap.api.maps.a_2.r listener) throws RemoteException;

    void setOnIndoorBuildingListener(com.amap.api.maps.a_2.s listener);

    /**
     * moveCamera comes with or without a callback; animateCamera takes either the update alone, or
     * the update with a long and a callback.
     */
    void moveCamera(com.amap.api.maps.e_2 update) throws RemoteException;

    void animateCamera(com.amap.api.maps.e_2 update, long j, com.amap.api.maps.a_2.a_3 callback) throws RemoteException;

    void moveCamera(com.amap.api.maps.e_2 update, com.amap.api.maps.a_2.a_3 callback) throws RemoteException;

    void setOnCameraMapStateListener(com.amap.api.maps.i listener) throws RemoteException;

    void setOnMapDrawListener(com.amap.api.maps.k listener) throws RemoteException;

    void setMapBounds(LatLngBounds latLngBounds);

    void setMyLocationStyle(MyLocationStyle myLocationStyle) throws RemoteException;

    void setTrafficStyle(ab style) throws RemoteException;

    void setMapStyle(com.amap.api.maps.model.c_2 style);

    void setMapLayer(com.amap.api.maps.model.s layer) throws RemoteException;

    void setGLRenderer(OverlayLayer overlayLayer);

    void setGLMapEngine(MapViewState mapViewState);

    void queueEvent(Runnable runnable);

    /**
     * onDrawFrame, onSurfaceChanged and onSurfaceCreated have the same parameter lists as
     * Android's GLSurfaceView.Renderer, so an implementation can forward those calls directly.
     */
    void onDrawFrame(GL10 gl10);

    void onSurfaceChanged(GL10 gl10, int width, int height);

    void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig);

    void setGLTouchTargets(TouchTarget[] touchTargetArr);

    /**
     * Returns a boolean following the Android touch convention, where true means the event was
     * consumed.
     */
    boolean onTouchEvent(MotionEvent motionEvent);

    MapConfig getMapConfig();

    View getMapView() throws RemoteException;

    com.amap.api.maps.model.a_2 getCameraOverlay();

    void onStop();

    long getFrameTime();

    long getLastDrawTime();

    MyLocationStyle getMyLocationStyle() throws RemoteException;

    /**
     * Both matrices come back as bare float arrays with no declared length.
     */
    float[] getViewMatrix();

    float[] getProjectionMatrix();

    boolean isAnimating();

    void recycle();

    void setMinZoom(float zoom);

    void animateCamera(com.amap.api.maps.e_2 update) throws RemoteException;

    void drawSkyMode(GL10 gl10);

    void setRotation(float rotation);

    /**
     * Takes integer map coordinates, unlike the LatLng values used by the calculation methods.
     */
    void setMapCenter(int x, int y) throws RemoteException;

    void setCustomStylePath(String path);

    void setScaleFactor(float factor);

    void setCustomTextureResource(String str);

    void setTrafficEnabled(boolean enabled) throws RemoteException;

    void setIndoorEnabled(boolean enabled) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setZoomControlsEnabled(boolean enabled) throws RemoteException;

    void setGestureEnabled(boolean enabled) throws RemoteException;

    void setOverlookEnabled(boolean enabled) throws RemoteException;

    void setLogoEnabled(boolean enabled);

    void setAutoScaleCameraEnabled(boolean enabled) throws RemoteException;

    void setAntiAliasing(boolean enabled);

    void setLogoPosition(int position);

    void setMapType(int type) throws RemoteException;

    void onStart();

    void setMyLocationType(int type) throws RemoteException;

    int getRenderMode();

    void setRenderMode(int mode) throws RemoteException;

    void setZoomPosition(int position);

    void setSkyMode(int mode);
}
