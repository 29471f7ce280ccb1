/*
 * Drives MapEngine for view 1 (256x256), with one TestDelegate as delegate and callback, through
 * its lifecycle, frame work, tile and resource fetching, listener dispatch and per-view item
 * lists. Each resume runs one frame, so tests queue work, call resume and read the camera back
 * through the view getters. Fetch tests start a local MapTileServer whose URL goes into the
 * map.server.url property, and they poll with await because loading runs on the engine's threads.
 * tearDown calls release even after a test has released the engine, so a second release must be
 * harmless.
 */
package com.autonavi.maprender;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.autonavi.amap.mapcore.animation.TranslateTransform;
import com.autonavi.amap.mapcore.delegate.StateListener;
import com.autonavi.base.maprender.listener.LabelResult;
import com.autonavi.map.render.layer.IconListener;
import com.autonavi.map.render.layer.LabelListener;
import com.autonavi.map.render.layer.LayerStatus;
import com.autonavi.map.render.listener.DataListener;
import com.autonavi.map.render.listener.MapEventListener;
import com.autonavi.stub.MapTileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapEngineTest {
    private final TestDelegate host = new TestDelegate();
    private MapEngine engine;
    private MapTileServer server;

    @Before
    public void setUp() {
        engine = new MapEngine(RuntimeEnvironment.getApplication(), host.delegate());
        engine.setCallback(host);
        engine.attachRect(1, new Rect(0, 0, 256, 256), 0, 0);
    }

    @After
    public void tearDown() {
        engine.release();
    }

    private void startServer() throws Exception {
        // Port 0 with the default data set; getUrl gives the chosen address.
        server = new MapTileServer(0, MapTileServer.defaultData());
        server.start();
        System.setProperty("map.server.url", server.getUrl());
    }

    private void stopServer() {
        server.stop();
        // Cleared so later tests don't reach a stopped server.
        System.clearProperty("map.server.url");
    }

    /**
     * Up to 400 tries 25 ms apart, about 10 seconds; the final assert checks once more, so a
     * timeout fails instead of passing silently.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /** Runs frames 20 ms of the host clock apart until the animations are done. */
    private void runAnimations() {
        // Stops as soon as the queue empties, and fails if 100 frames, 2 seconds of host time,
        // don't finish it.
        for (int i = 0; i < 100 && engine.getQueueSize() > 0; i++) {
            SystemClock.sleep(20);
            engine.resume();
        }
        assertEquals(0, engine.getQueueSize());
    }

    @Test
    public void pausesResumesAndReleases() {
        engine.resume();
        // The counter read through getLongValue(1) is 1 after the first frame and stays 1 across a
        // frame while paused, when the view is also not ready.
        assertEquals(1, engine.getLongValue(1));
        engine.pauseEngine();
        engine.resume();
        assertFalse(engine.isReady(1));
        assertEquals(1, engine.getLongValue(1));
        // After resumeEngine the next frame counts again, giving 2, with mode 2.
        engine.resumeEngine();
        engine.resume();
        assertEquals(2, engine.getLongValue(1));
        assertEquals(2, engine.getMode(1));
        engine.release();
        // After release the native side reports not ready.
        assertFalse(engine.isNativeReady());
    }

    @Test
    public void framesApplyTransformsCameraMovesAndAnimations() throws Exception {
        Point start = engine.getScreenPoint(1);
        // a pan of 100 screen pixels at zoom 10 moves the centre 100 * 2^10 map pixels
        engine.queueTransform(1, TranslateTransform.obtain(101, 100, 0), false, 0, 0);
        engine.resume();
        assertEquals(start.x - 102400, engine.getScreenPoint(1).x, 2);

        // moveCamera sets the centre and zoom 12 together, and they show after the next frame.
        engine.moveCamera(1, new Point(start.x, start.y), 12, 0);
        engine.resume();
        assertEquals(12, engine.getViewScale(1), 1e-4);
        assertEquals(start.x, engine.getScreenPoint(1).x);

        // 100 ms to zoom 14, bearing 90 and tilt 30
        engine.buildMarker(1, 100, 14, 90, 30, 0, 0, false);
        runAnimations();
        assertEquals(14, engine.getViewScale(1), 1e-4);
        assertEquals(90, engine.getViewSkew(1), 1e-4);
        assertEquals(30, engine.getViewAngle(1), 1e-4);

        // A fling from (1, 1) with velocity (4000, 2000) runs as queued animations; only the x
        // change is asserted.
        engine.flingScroll(1, new Point(1, 1), 4000, 2000);
        runAnimations();
        assertTrue(engine.getScreenPoint(1).x != start.x);
    }

    @Test
    public void fetchesTheTilesTheEngineAsksForAndWritesThemBack() throws Exception {
        startServer();
        try {
            // The threads start before the requests below, which they serve off the test thread.
            engine.startThreads();
            // view 2 isn't attached: its tile is not asked for, nor kept from view 1 as asked
            engine.onItemsLoaded(2, 0, new String[] {"10_511_511"});
            // the view's 4 tiles around the centre at zoom 10 reach onItemsLoaded
            engine.loadTiles(1, 0, 0, 10, false, 256, 256);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return engine.getCount(1, 0) == 4;
                }
            });
            // Tile 0 of view 1 starts with the server's 15-byte label for tile 10_511_511, and the
            // host's notifyChanged got view 1 when it was written back.
            byte[] tile = engine.readBuffer(1, 0, 0, 0);
            assertEquals("tile 10_511_511", new String(tile, 0, 15, "UTF-8"));
            assertEquals(1, host.argOf("notifyChanged"));
        } finally {
            stopServer();
        }
    }

    @Test
    public void fetchesAResourceUnderItsKey() throws Exception {
        startServer();
        try {
            // key_version_count: a name without version and count is fetched as version 1
            engine.onResourceRequest(1, "bktile_a", 0);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return engine.loadResource(1, "bktile_a") != null;
                }
            });
        } finally {
            stopServer();
        }
        // a name without a key's second part asks for nothing
        engine.onResourceRequest(1, "bktile", 0);
    }

    @Test
    public void layerStatusAndMapEventsReachTheirListeners() {
        final List<String> heard = new ArrayList<String>();
        engine.setLabelListener(new LabelListener() {
            // The LabelResult reaches the listener as a LayerStatus; the expected first line lists
            // every field it must read.
            @Override
            public void onLabelResult(int id, LabelResult result) {
                LayerStatus s = (LayerStatus) result;
                heard.add("label " + id + " " + s.name + " " + s.visible + s.enabled + s.selected + s.expanded + " " + s.level);
            }
        });
        engine.eventListener = new MapEventListener() {
            public void onModeReady(int id) {
                heard.add("ready " + id);
            }

            public void onViewUpdate(int id, MapViewState state) {
                heard.add("update " + state.getPitch());
            }

            public void onViewEnd(int id, MapViewState state) {
                heard.add("end");
            }

            public void onMessage(int id, String text, int type) {
                heard.add("message " + text + " " + type);
            }

            public void onValue(int id, int value) {
                heard.add("value " + value);
            }
        };
        engine.setStateListener(new StateListener() {
            public void onStateChange(int id, MapViewState state) {
                heard.add("change");
            }

            public void onStateEnter(int id, MapViewState state) {
                heard.add("enter");
            }

            public void onStateExit(int id, MapViewState state) {
                heard.add("exit");
            }
        });
        engine.setDataListener(new DataListener() {
            public void onData(int id, byte[] data) {
                heard.add("data " + data.length);
            }
        });
        engine.setIconListener(new IconListener() {
            public void onIconChanged(int id, boolean flag) {
                heard.add("icon " + flag);
            }
        });

        // Parsed into a LayerStatus for id 7.
        engine.onLayerStatus(7, new byte[] {3, 'p', 'o', 'i', 1, 0, 1, 0, 0, 1, 5});
        // Two event-0 calls, one before and one after the first frame, yield a single "ready 1" in
        // the expected list.
        engine.onMapEvent(1, 0);
        engine.resume();
        engine.onMapEvent(1, 0);
        // The five entries after "ready 1" come from events 1 to 5; the update one carries zoom 10
        // from getPitch.
        for (int event = 1; event <= 5; event++) {
            engine.onMapEvent(1, event);
        }
        engine.dispatchMessage(1, "hello", 2);
        // -1 is not passed on to the listener, while 9 is.
        engine.dispatchValue(1, -1);
        engine.dispatchValue(1, 9);
        engine.onDataReceived(1, new byte[3]);
        engine.onIconEvent(1, true);
        assertEquals(Arrays.asList("label 7 poi truefalsetruetrue 5", "ready 1", "update 10.0", "enter", "change", "end",
                "exit", "message hello 2", "value 9", "data 3", "icon true"), heard);
    }

    @Test
    public void eachViewsItemsAreReadFromItsOwnList() {
        engine.attachRect(2, new Rect(0, 0, 256, 256), 0, 0);
        // View 1 gets one name, "a", and view 2 gets 130 names in its own list.
        engine.setBytesWithText(1, new byte[] {1}, 1, "a");
        // 130 names: the count byte before them reads unsigned
        for (int i = 0; i < 130; i++) {
            engine.setBytesWithText(2, new byte[] {1}, 1, "c" + i);
        }
        // Event 11 on each view reads that view's list; getItemNames gives only "a", so view 2's
        // names don't leak into it.
        engine.onMapEvent(1, 11);
        engine.onMapEvent(2, 11);
        assertEquals(Arrays.asList("a"), engine.getItemNames());
        assertFalse(engine.hasItemWithPrefix(1, 0, "c"));
        // The last name, c129, is found for view 2 and no "c" name for view 1.
        assertTrue(engine.hasItemWithPrefix(2, 0, "c129"));
    }

    @Test
    public void itemsWithoutNetworkRaiseTheNoNetworkEventOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, item loads can't be fetched.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        engine.startThreads();
        engine.onItemsLoaded(1, 0, new String[] {"10_512_512"});
        // The same tile requested twice raises the no-network event only once, with 1002, which
        // also reads back under key 5001 of view 1.
        engine.onItemsLoaded(1, 0, new String[] {"10_512_512"});
        assertEquals(1, Collections.frequency(host.calls, "onEngineEvent"));
        assertEquals(1002, host.argOf("onEngineEvent"));
        assertEquals(1002, engine.getIntValue(1, 5001));
    }
}
