/*
 * Applies single gesture transforms to a MapViewState with a 1000x800 viewport at zoom 12 and
 * checks the camera afterwards. Each transform comes from a static obtain, gets public fields set
 * where the test needs them, and is applied once. The pivot and anchor tests check that the map
 * point under a given screen pixel stays within 2 units.
 */
package com.autonavi.amap.mapcore.animation;

import android.graphics.PointF;

import com.autonavi.maprender.MapViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Gesture transforms applied to a camera of the native stand-in, 1000x800 pixels at zoom 12. */
@RunWith(RobolectricTestRunner.class)
public class TransformTest {

    private static MapViewState camera() {
        MapViewState state = new MapViewState(1, 1L);
        state.setViewport(new int[] {1000, 800, 320});
        state.setPitch(12);
        return state;
    }

    /**
     * Re-projects the same pixel after the change and compares it with the point recorded before.
     */
    private static void assertStays(MapViewState state, int x, int y, PointF before) {
        PointF after = new PointF();
        state.screenToMapPoint(x, y, after);
        assertEquals(before.x, after.x, 2);
        assertEquals(before.y, after.y, 2);
    }

    @Test
    public void panCentresTheOffsetPoint() {
        MapViewState state = camera();
        PointF target = new PointF();
        state.screenToMapPoint(400, 450, target);
        // An offset of (100.7, -50.2) from the view centre (500, 400) lands near pixel (400, 450);
        // viewWidth and viewHeight fix that centre, and the pan must bring the map point under the
        // pixel to the screen point.
        TranslateTransform pan = TranslateTransform.obtain(101, 100.7f, -50.2f);
        pan.viewWidth = 1000;
        pan.viewHeight = 800;
        pan.apply(state);
        assertEquals(target.x, state.getScreenPoint().x, 1);
        assertEquals(target.y, state.getScreenPoint().y, 1);
    }

    @Test
    public void zoomByDeltaKeepsThePivot() {
        MapViewState state = camera();
        PointF before = new PointF();
        state.screenToMapPoint(800, 100, before);
        // A delta of 1.5 on zoom 12 gives 13.5, and the map point under (800, 100) must not move.
        PivotSkewTransform.obtain(101, 1.5f, 800, 100).apply(state);
        assertEquals(13.5f, state.getPitch(), 1e-4);
        assertStays(state, 800, 100, before);
    }

    @Test
    public void bearingTurnsAroundTheAnchor() {
        MapViewState state = camera();
        state.setBearing(20);
        PointF before = new PointF();
        state.screenToMapPoint(750, 600, before);
        // -30 from bearing 20 wraps to 350 rather than -10; with useAnchor set, the check at (750,
        // 600) shows the anchor, not the (100, 100) given to obtain, is the fixed point.
        PivotScaleTransform turn = PivotScaleTransform.obtain(101, -30, 100, 100);
        turn.useAnchor = true;
        turn.anchorX = 750;
        turn.anchorY = 600;
        turn.apply(state);
        assertEquals(350, state.getSkew(), 1e-4);
        assertStays(state, 750, 600, before);
    }

    @Test
    public void tiltIsClampedBetween0And65() {
        MapViewState state = camera();
        // Each row is the value passed and the tilt read back afterwards; the rows run in order on
        // the same state, and the result always stays between 0 and 65.
        float[][] steps = {{80, 65}, {-10, 40}, {-100, 0}, {25, 25}};
        for (float[] step : steps) {
            RotateTransform tilt = RotateTransform.obtain(101, step[0]);
            tilt.apply(state);
            // Each transform is recycled before the next obtain.
            tilt.recycle();
            assertEquals(step[1], state.getZoomLevel(), 1e-4);
        }
    }
}
