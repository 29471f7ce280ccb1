/*
 * Exercises MarkerOverlay and OverlayManager against a MapEngine that has view 1 attached at
 * 256x256, with TestDelegate recording host calls and handing back the values set on it. Each
 * layer is built only after the host's lastDrawTime holds a native handle from the engine, so
 * newLayer must set the handle first and construct second. The tests check what a marker passes to
 * setLayerStyle, how its visibility follows style data and hide, how removing an item shifts the
 * selected index, and the manager's list operations.
 */
package com.autonavi.map.render.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.autonavi.amap.mapcore.delegate.MapDelegate;
import com.autonavi.maprender.MapEngine;
import com.autonavi.maprender.TestDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private final TestDelegate host = new TestDelegate();
    private final MapDelegate map = host.delegate();
    private MapEngine engine;

    @Before
    public void setUp() {
        // A new engine per test; release in tearDown frees it again after each test.
        engine = new MapEngine(RuntimeEnvironment.getApplication(), map);
        engine.attachRect(1, new Rect(0, 0, 256, 256), 0, 0);
    }

    @After
    public void tearDown() {
        engine.release();
    }

    /** The host hands each new layer a native overlay of view 1 as its last draw time. */
    private MarkerOverlay newLayer(int index) {
        // Set before the constructor so the new layer picks up this handle.
        host.lastDrawTime = engine.getNativeHandle(1, index);
        return new MarkerOverlay(1, RuntimeEnvironment.getApplication(), map);
    }

    @Test
    public void markerDrawsABitmapAndAStyle() {
        MarkerOverlay marker = newLayer(1);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Changing the bitmap sends an OverlayBitmap to the host's setLayerStyle; the asserts read
        // texture id 12345 and layer 4 from it, and the same 12345 as the native overlay's index.
        marker.onBitmapChanged(bitmap);
        OverlayBitmap drawn = (OverlayBitmap) host.argOf("setLayerStyle");
        assertSame(bitmap, drawn.bitmap);
        assertEquals(12345, drawn.textureId);
        assertEquals(4, drawn.layer);
        assertTrue(drawn.visible);
        assertEquals(12345, marker.getNativeOverlay().getIndex());

        // A bitmap alone leaves the marker hidden; style data makes it visible, and hide both
        // hides it and sets the native handle to 0.
        assertFalse(marker.isVisible());
        marker.updateStyleData(new byte[] {1, 2, 3});
        assertTrue(marker.isVisible());
        marker.hide();
        assertEquals(0, marker.getNativeOverlay().getNativeHandle());
        assertFalse(marker.isVisible());
    }

    @Test
    public void removingAnEarlierItemKeepsTheSelection() {
        MarkerOverlay layer = newLayer(1);
        layer.items.add("a");
        layer.items.add("b");
        layer.items.add("c");
        // Index 2 selects "c"; removing index 0 must shift the selection to 1 so it still names
        // "c".
        layer.index = 2;
        layer.removeItemAt(0);
        assertEquals("c", layer.getItem(layer.index));
    }

    @Test
    public void managerAddsListsAndClearsLayers() {
        // The manager's handle comes from index 100 through frameTime, set before the manager is
        // built, as lastDrawTime is for layers.
        host.frameTime = engine.getNativeHandle(1, 100);
        OverlayManager<OverlayLayer<?, ?>> manager = new OverlayManager<OverlayLayer<?, ?>>(1, map);
        engine.setOverlayManager(1, manager);
        assertSame(manager, engine.getOverlayManager(1));
        MarkerOverlay first = newLayer(1);
        MarkerOverlay second = newLayer(2);
        manager.addOverlay(first);
        manager.addOverlay(second);
        assertEquals(2, manager.size());
        // Overlays keep the order they were added in, and an index past the end gives null rather
        // than throwing.
        assertSame(second, manager.getOverlay(1));
        assertNull(manager.getOverlay(2));
        manager.removeOverlay(first);
        assertFalse(manager.contains(first));
        assertTrue(manager.contains(second));
        manager.clearAll(false);
        assertEquals(0, manager.size());
    }
}
