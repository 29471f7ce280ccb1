/*
 * Runs MapRenderer's own thread with a TestDelegate host and checks that posted tasks run on that
 * thread, that each GL callback reaches the host once, that a later tick reaches onStop, and that
 * a paused renderer draws nothing. count tallies the host's recorded calls by name.
 */
package com.autonavi.maprender;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapRendererTest {

    @Test
    public void pacesFramesAndRunsPostedTasksOnItsThread() throws Exception {
        final TestDelegate host = new TestDelegate();
        MapRenderer renderer = new MapRenderer(host.delegate());
        // The thread starts before post; the latch then waits up to 5 seconds for the task to run.
        renderer.startThread();
        final CountDownLatch posted = new CountDownLatch(1);
        final String[] thread = new String[1];
        renderer.post(new Runnable() {
            @Override
            public void run() {
                thread[0] = Thread.currentThread().getName();
                posted.countDown();
            }
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        // The name must match exactly, leading space included.
        assertEquals(" AMapGlRenderThread", thread[0]);

        // Called directly on the test thread with null GL arguments.
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        assertEquals(1, count(host, "onSurfaceCreated"));
        assertEquals(1, count(host, "onDrawFrame"));
        // the next tick comes one frame interval (66 ms at 15 fps) later and reaches onStop
        SystemClock.sleep(100);
        // Polls with MapEngineTest's await for up to about 10 seconds.
        MapEngineTest.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(host, "onStop") == 1;
            }
        });

        // Once paused, onDrawFrame no longer reaches the host, so the count stays 1.
        renderer.pause();
        renderer.onDrawFrame(null);
        assertEquals(1, count(host, "onDrawFrame"));
        // Ends the renderer thread so it doesn't outlive the test.
        renderer.stopThread();
    }

    /**
     * Counts exact name matches; a call never recorded gives 0.
     */
    private static int count(TestDelegate host, String call) {
        int n = 0;
        for (String c : host.calls) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }
}
