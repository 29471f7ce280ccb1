/*
 * Drives the animators in this package frame by frame against a MapViewState with a 1000x800
 * viewport, sleeping SystemClock between frames so the animators see exact elapsed times. Each
 * frame commits the state and then calls update, and the asserts read back what the animators
 * wrote. Covers MapStateAnimator's combined zoom, rotate, tilt and move, its range checks and
 * reset, a pivot zoom, flings, the rotate and translate animators, and how AnimationQueue replaces
 * and orders entries.
 */
package com.autonavi.a.b.animation.engine;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;

import com.autonavi.maprender.MapViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Animators driven frame by frame on a camera of the native stand-in, 1000x800 pixels. */
@RunWith(RobolectricTestRunner.class)
public class MapAnimatorTest {

    /**
     * The float goes to setPitch; in these tests the animated zoom reads back through getPitch,
     * the bearing through getSkew and the tilt through getZoomLevel.
     */
    private static MapViewState camera(float zoom) {
        MapViewState state = new MapViewState(1, 1L);
        state.setViewport(new int[] {1000, 800, 320});
        state.setPitch(zoom);
        return state;
    }

    /**
     * Sleeps first so the update sees the advanced time, and commits the state before the animator
     * writes to it.
     */
    private static void frame(BaseAnimator animator, MapViewState state, int afterMs) {
        SystemClock.sleep(afterMs);
        state.commit();
        animator.update(state);
    }

    @Test
    public void zoomsRotatesTheShortWayAndTilts() {
        MapViewState state = camera(10);
        state.setBearing(350);
        MapStateAnimator animator = new MapStateAnimator(400);
        animator.startZoom(12, 0);
        animator.startRotate(10, 0);
        animator.startTilt(30, 0);
        // At 200 of 400 ms everything is halfway: zoom 10 to 11 and tilt 0 to 15, while bearing
        // 350 to 10 goes the short way through 0, so halfway is 0 rather than 180.
        frame(animator, state, 0);
        frame(animator, state, 200);
        assertEquals(11, state.getPitch(), 1e-4);
        assertEquals(0, state.getSkew(), 1e-4);
        assertEquals(15, state.getZoomLevel(), 1e-4);
        // 250 more ms passes the 400 ms duration, so the animator is done and each value sits
        // exactly on its target.
        frame(animator, state, 250);
        assertTrue(animator.isDone());
        assertEquals(12, state.getPitch(), 1e-4);
        assertEquals(10, state.getSkew(), 1e-4);
        assertEquals(30, state.getZoomLevel(), 1e-4);
    }

    @Test
    public void resetDropsAnEarlierTilt() {
        MapViewState state = camera(10);
        MapStateAnimator animator = new MapStateAnimator(100);
        animator.startTilt(30, 0);
        // reset drops the pending tilt and leaves nothing active; the animator is then reused, so
        // only the zoom runs and tilt stays 0.
        animator.reset();
        assertFalse(animator.isActive());
        animator.setDuration(100);
        animator.startZoom(12, 0);
        frame(animator, state, 0);
        frame(animator, state, 150);
        assertEquals(12, state.getPitch(), 1e-4);
        assertEquals(0, state.getZoomLevel(), 0);
    }

    @Test
    public void twoFingerZoomHoldsTheIntermediateLevel() {
        MapViewState state = camera(10);
        MapStateAnimator animator = new MapStateAnimator(500);
        // The frames below check the zoom after 100, 250, 400 and 600 ms in total, reaching 11,
        // 12, 13 and 14.
        animator.startTwoFingerZoom(14, 12, 100);
        frame(animator, state, 0);
        float[] expected = {11, 12, 13, 14};
        int[] steps = {100, 150, 150, 200};
        for (int i = 0; i < steps.length; i++) {
            frame(animator, state, steps[i]);
            assertEquals(expected[i], state.getPitch(), 1e-4);
        }
    }

    @Test
    public void movesTheCentreToAScreenPoint() {
        MapViewState state = camera(16);
        Point start = new Point(state.getScreenPoint());
        MapStateAnimator animator = new MapStateAnimator(100);
        // Screen point (700, 300) is 200 px right of and 100 px above the view centre (500, 400);
        // the asserts expect the screen point to move 16 units per screen pixel at zoom 16.
        animator.startMove(700, 300, 0);
        frame(animator, state, 0);
        frame(animator, state, 50);
        // At 50 of 100 ms the centre has covered half the 200 px.
        assertEquals(start.x + 100 * 16, state.getScreenPoint().x, 1);
        frame(animator, state, 60);
        assertEquals(start.x + 200 * 16, state.getScreenPoint().x, 1);
        assertEquals(start.y - 100 * 16, state.getScreenPoint().y, 1);
    }

    @Test
    public void refusesTargetsOutOfRange() {
        MapStateAnimator animator = new MapStateAnimator(100);
        // Zoom 20.5, tilt 61 and a move to x 0 are each refused, so nothing is active; tilt 60 is
        // accepted, which puts 60 inside the tilt range.
        animator.startZoom(20.5f, 0);
        animator.startTilt(61, 0);
        animator.startMove(0, 300, 0);
        assertFalse(animator.isActive());
        animator.startTilt(60, 0);
        assertTrue(animator.isActive());
        // After startTilt(-1), one frame at 0 ms leaves the animator done with zoom 10 and tilt 0,
        // so the accepted tilt of 60 never reaches the state.
        animator.startTilt(-1, 0);
        MapViewState state = camera(10);
        frame(animator, state, 0);
        assertTrue(animator.isDone());
        assertEquals(10, state.getPitch(), 0);
        assertEquals(0, state.getZoomLevel(), 0);
    }

    @Test
    public void zoomsAroundAPivot() {
        MapViewState state = camera(10);
        PointF before = new PointF();
        // Records the map point under (750, 200) so the check after the zoom can see it still lies
        // under that pixel within 2 units.
        state.screenToMapPoint(750, 200, before);
        ZoomAnimator animator = new ZoomAnimator(100);
        // The Point is the pivot: zooming one level around it must shift the centre so that the
        // pivot's map point stays put.
        animator.start(11, 0, new Point(750, 200));
        frame(animator, state, 0);
        frame(animator, state, 150);
        assertTrue(animator.isDone());
        assertEquals(11, state.getPitch(), 1e-4);
        PointF after = new PointF();
        state.screenToMapPoint(750, 200, after);
        assertEquals(before.x, after.x, 2);
        assertEquals(before.y, after.y, 2);
    }

    @Test
    public void flingPansAgainstTheVelocityAndSlowsDown() {
        MapViewState state = camera(16);
        Point start = new Point(state.getScreenPoint());
        PointMoveAnimator animator = new PointMoveAnimator(400, 500, 400);
        // The pan runs opposite the velocity (1000, -500): in the end it is 200 px left and 100 px
        // down, the same 2:1 ratio.
        animator.start(1000, -500);
        frame(animator, state, 0);
        frame(animator, state, 200);
        // ease-out with factor 1.2: 81% of the 200 x 100 pixel slice after half the time
        assertEquals(start.x - 162 * 16, state.getScreenPoint().x, 16);
        frame(animator, state, 250);
        assertTrue(animator.isDone());
        // After 450 ms in total the fling is done and at its full offset.
        assertEquals(start.x - 200 * 16, state.getScreenPoint().x, 1);
        assertEquals(start.y + 100 * 16, state.getScreenPoint().y, 1);
    }

    @Test
    public void flingAlongOneAxisPans() {
        MapViewState state = camera(16);
        Point start = new Point(state.getScreenPoint());
        PointMoveAnimator animator = new PointMoveAnimator(400, 500, 400);
        // A zero y component must neither stop the fling nor shift y; x ends at the same 200 px as
        // the two-axis fling.
        animator.start(1000, 0);
        frame(animator, state, 0);
        frame(animator, state, 450);
        assertTrue(animator.isDone());
        assertEquals(start.x - 200 * 16, state.getScreenPoint().x, 1);
        assertEquals(start.y, state.getScreenPoint().y, 1);
    }

    @Test
    public void rotatorAndTranslatorFollowTheClock() {
        RotateAnimator rotate = new RotateAnimator(100);
        TranslateAnimator translate = new TranslateAnimator(100);
        // Rotation from 10 to 50, and two translated values, 0 to 100 and 10 to -10; at 50 of 100
        // ms they read 30, 50 and 0, while getCurrentValue keeps the start value 10.
        rotate.start(10, 50, 0);
        translate.start(0, 100, 10, -10, 0);
        SystemClock.sleep(50);
        // update takes null here, so these two values follow elapsed time alone.
        rotate.update(null);
        translate.update(null);
        assertEquals(30, rotate.getRotation(), 1e-4);
        assertEquals(10, rotate.getCurrentValue(), 0);
        assertEquals(50, translate.getValue(0), 1e-4);
        assertEquals(0, translate.getValue(1), 1e-4);
        SystemClock.sleep(60);
        rotate.update(null);
        translate.update(null);
        assertTrue(rotate.isDone() && translate.isDone());
        assertEquals(50, rotate.getRotation(), 0);
        assertEquals(-10, translate.getValue(1), 0);
    }

    @Test
    public void queueReplacesALikeAnimationAndAdvancesItsHead() {
        AnimationQueue queue = new AnimationQueue();
        MapStateAnimator first = new MapStateAnimator(100);
        first.startZoom(14, 0);
        MapStateAnimator second = new MapStateAnimator(100);
        second.startZoom(12, 0);
        MapStateAnimator move = new MapStateAnimator(100);
        move.startMove(600, 400, 0);
        MapStateAnimator move2 = new MapStateAnimator(100);
        move2.startMove(400, 400, 0);
        queue.add(first);
        queue.add(second);
        queue.add(move);
        queue.add(move2);
        // Four adds leave three entries: the zoom that reaches the state is 12, so second took
        // first's place, while move2 stays queued behind move.
        assertEquals(3, queue.size());

        MapViewState state = camera(10);
        // Each update advances only the head: the first starts second, the one after 150 ms
        // finishes it at zoom 12, and the done head is still counted until the next update removes
        // it.
        queue.update(state);
        SystemClock.sleep(150);
        queue.update(state);
        assertEquals(12, state.getPitch(), 1e-4);
        assertEquals(3, queue.size());
        queue.update(state);
        assertEquals(2, queue.size());
        Point centre = new Point(state.getScreenPoint());
        // The same two-step pattern runs move, bringing the centre 100 px right to x 600, while
        // move2 waits unstarted.
        queue.update(state);
        SystemClock.sleep(150);
        queue.update(state);
        assertEquals(centre.x + 100 * 256, state.getScreenPoint().x, 1);
        assertTrue(move.isDone());
        assertFalse(move2.isDone());
    }
}
