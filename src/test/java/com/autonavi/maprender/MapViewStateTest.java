/*
 * Checks MapViewState's projections between screen pixels, level-20 map points and
 * latitude/longitude, each way round, first flat and then with bearing and rotation set. It also
 * checks that release frees the native handle that recreate made and leaves a handle taken over by
 * setHandle alive.
 */
package com.autonavi.maprender;

import android.graphics.PointF;

import com.autonavi.amap.mapcore.GeoPoint;
import com.autonavi.amap.mapcore.IPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapViewStateTest {

    @Test
    public void projectsPointsBothWays() {
        MapViewState state = new MapViewState(1, 1L);
        state.setViewport(new int[] {1000, 800, 320});
        IPoint centre = new IPoint();
        MapViewState.toPoint(39.9, 116.4, centre);
        state.setScreenPoint(centre.x, centre.y);
        state.setPitch(15);

        // Flat and north up, one screen pixel is 2^(20-15) level-20 map pixels.
        PointF map = new PointF();
        // (600, 300) lies 100 px right of and 100 px above the screen centre (500, 400). At 32 map
        // pixels per screen pixel, that is 3200 map pixels right and 3200 up, and map y shrinks
        // upward.
        state.screenToMapPoint(600, 300, map);
        assertEquals(centre.x + 100 * 32, map.x, 1);
        assertEquals(centre.y - 100 * 32, map.y, 1);
        PointF screen = new PointF();
        state.mapToScreen(map.x, map.y, screen);
        assertEquals(600, screen.x, 0.5);
        assertEquals(300, screen.y, 0.5);

        state.setBearing(30);
        state.setRotation(40);
        state.commit();
        PointF geo = new PointF();
        // The test expects the screen centre still to map to the set centre after bearing and
        // rotation are committed.
        state.screenToLatLng(500, 400, geo);
        assertEquals(116.4, geo.x, 1e-4);
        assertEquals(39.9, geo.y, 1e-4);

        state.screenToLatLng(120, 650, geo);
        state.latLngToScreen(geo.x, geo.y, screen);
        assertEquals(120, screen.x, 0.5);
        assertEquals(650, screen.y, 0.5);

        // Going through map pixels and toGeoPoint must agree with the direct screenToLatLng
        // answer, even after the map point is cut to ints.
        state.screenToMapPoint(120, 650, map);
        GeoPoint back = new GeoPoint();
        MapViewState.toGeoPoint((int) map.x, (int) map.y, back);
        assertEquals(geo.x, back.x, 1e-4);
        assertEquals(geo.y, back.y, 1e-4);
    }

    @Test
    public void releaseFreesTheHandleRecreateMade() {
        MapViewState borrowed = new MapViewState(1, 1L);
        MapViewState state = new MapViewState();
        state.setHandle(borrowed.getHandle());
        // After attachPointer, recreate gives state a handle of its own. made takes over that
        // handle, so its answers show whether release freed it.
        state.attachPointer(1, 1L);
        state.recreate();
        MapViewState made = new MapViewState();
        made.setHandle(state.getHandle());
        state.release();
        // the stand-in answers 0 for a handle it has freed, 10 (the default zoom) for a live one
        assertEquals(0, made.getPitch(), 0);
        assertEquals(10, borrowed.getPitch(), 0);
    }
}
