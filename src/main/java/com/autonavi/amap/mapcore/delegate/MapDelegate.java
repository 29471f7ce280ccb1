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

/**
 * Contract for one map instance, covering camera, overlays, listeners, GL rendering and lifecycle.
 * Many methods declare RemoteException, so callers must handle it even for plain getters such as
 * getMapType.
 */
public interface MapDelegate {
    CameraPosition getCameraPosition() throws RemoteException;

    float getMaxZoom();

    float getMinZoom();

    void stopAnimation() throws RemoteException;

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

    void onPause();

    com.amap.api.maps.j getMapSurface();

    void onResume();

    Handler getHandler();

    void startRender();

    void stopRender();

    int getWidth();

    int getHeight();

    float getZoom();

    boolean isReady();

    float calculateDistance(LatLng latLng, LatLng latLng2);

    /**
     * The result pairs a Float first with a LatLng second. Both are derived from the four int
     * arguments and the two LatLng arguments.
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
     * Unlike the other add methods, this one declares no RemoteException.
     */
    com.amap.api.maps.model.k addOverlay(com.amap.api.maps.model.l lVar);

    GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException;

    Marker addMarker(MarkerOptions markerOptions) throws RemoteException;

    com.amap.api.maps.model.y addOverlayItem(z zVar) throws RemoteException;

    /**
     * Takes and returns ArrayList rather than List, so a List of another kind must be copied into
     * an ArrayList first.
     */
    ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> arrayList, boolean z) throws RemoteException;

    void destroy();

    void setZoom(float f) throws RemoteException;

    void setRenderFps(int i);

    void animateToRegion(int i, int i2, int i3, int i4, int i5, long j);

    void setLayerStyle(int i, OverlayBitmap overlayBitmap);

    void setCustomStyleData(int i, byte[] bArr);

    /**
     * Most listener setters declare RemoteException; setOnMapDragListener,
     * setOnPolygonClickListener and setOnIndoorBuildingListener do not.
     */
    void setOnMapLoadedListener(com.amap.api.maps.a_2.b_2 bVar) throws RemoteException;

    void setOnMapClickListener(com.amap.api.maps.a_2.d_2 dVar) throws RemoteException;

    void setOnMapCallback(com.amap.api.maps.a_2.e_2 eVar) throws RemoteException;

    void setOnInfoWindowClickListener(com.amap.api.maps.a_2.f fVar) throws RemoteException;

    void setOnPoiClickListener(com.amap.api.maps.a_2.g gVar) throws RemoteException;

    void setOnMapTouchListener(com.amap.api.maps.a_2.h hVar) throws RemoteException;

    void setOnCameraChangeListener(com.amap.api.maps.a_2.i iVar) throws RemoteException;

    void setOnMapLongClickListener(com.amap.api.maps.a_2.j jVar) throws RemoteException;

    void setOnMapDragListener(com.amap.api.maps.a_2.k kVar);

    void setOnMarkerDragListener(com.amap.api.maps.a_2.l lVar) throws RemoteException;

    void setOnCircleClickListener(com.amap.api.maps.a_2.m mVar) throws RemoteException;

    void setOnPolylineClickListener(com.amap.api.maps.a_2.n nVar) throws RemoteException;

    void setOnPolygonClickListener(com.amap.api.maps.a_2.o oVar);

    void setOnMarkerClickListener(com.amap.api.maps.a_2.p pVar) throws RemoteException;

    void setOnTextClickListener(com.amap.api.maps.a_2.q qVar) throws RemoteException;

    void setOnTileOverlayListener(com.amap.api.maps.a_2.r rVar) throws RemoteException;

    void setOnIndoorBuildingListener(com.amap.api.maps.a_2.s sVar);

    /**
     * Camera updates come in four forms: move with or without a callback, animate with the update
     * alone, and animate with a long and a callback.
     */
    void moveCamera(com.amap.api.maps.e_2 eVar) throws RemoteException;

    void animateCamera(com.amap.api.maps.e_2 eVar, long j, com.amap.api.maps.a_2.a_3 aVar) throws RemoteException;

    void moveCamera(com.amap.api.maps.e_2 eVar, com.amap.api.maps.a_2.a_3 aVar) throws RemoteException;

    void setOnCameraMapStateListener(com.amap.api.maps.i iVar) throws RemoteException;

    void setOnMapDrawListener(com.amap.api.maps.k kVar) throws RemoteException;

    void setMapBounds(LatLngBounds latLngBounds);

    void setMyLocationStyle(MyLocationStyle myLocationStyle) throws RemoteException;

    void setTrafficStyle(ab abVar) throws RemoteException;

    void setMapStyle(com.amap.api.maps.model.c_2 cVar);

    void setMapLayer(com.amap.api.maps.model.s sVar) throws RemoteException;

    void setGLRenderer(OverlayLayer overlayLayer);

    void setGLMapEngine(MapViewState mapViewState);

    void queueEvent(Runnable runnable);

    /**
     * onSurfaceCreated, onSurfaceChanged and onDrawFrame share GLSurfaceView.Renderer's
     * signatures. When driven by one, created runs first, changed follows each size change, and
     * drawFrame runs per frame on the GL thread.
     */
    void onDrawFrame(GL10 gl10);

    void onSurfaceChanged(GL10 gl10, int i, int i2);

    void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig);

    void setGLTouchTargets(TouchTarget[] touchTargetArr);

    boolean onTouchEvent(MotionEvent motionEvent);

    MapConfig getMapConfig();

    View getMapView() throws RemoteException;

    com.amap.api.maps.model.a_2 getCameraOverlay();

    void onStop();

    long getFrameTime();

    long getLastDrawTime();

    MyLocationStyle getMyLocationStyle() throws RemoteException;

    float[] getViewMatrix();

    float[] getProjectionMatrix();

    boolean isAnimating();

    void recycle();

    /**
     * Only the lower zoom bound can be set through this interface; getMaxZoom has no matching
     * setter.
     */
    void setMinZoom(float f);

    void animateCamera(com.amap.api.maps.e_2 eVar) throws RemoteException;

    void drawSkyMode(GL10 gl10);

    void setRotation(float f);

    void setMapCenter(int i, int i2) throws RemoteException;

    void setCustomStylePath(String str);

    void setScaleFactor(float f);

    void setCustomTextureResource(String str);

    void setTrafficEnabled(boolean z) throws RemoteException;

    void setIndoorEnabled(boolean z) throws RemoteException;

    void setMyLocationEnabled(boolean z) throws RemoteException;

    void setCompassEnabled(boolean z) throws RemoteException;

    void setZoomControlsEnabled(boolean z) throws RemoteException;

    void setGestureEnabled(boolean z) throws RemoteException;

    void setOverlookEnabled(boolean z) throws RemoteException;

    void setLogoEnabled(boolean z);

    void setAutoScaleCameraEnabled(boolean z) throws RemoteException;

    void setAntiAliasing(boolean z);

    void setLogoPosition(int i);

    void setMapType(int i) throws RemoteException;

    void onStart();

    void setMyLocationType(int i) throws RemoteException;

    int getRenderMode();

    void setRenderMode(int i) throws RemoteException;

    void setZoomPosition(int i);

    void setSkyMode(int i);
}
