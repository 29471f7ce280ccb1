/*
 * Sends an overlay's style and items to native code through static native calls that each take
 * nativeHandle, which is the only per-object state they see. updateItems and updateStyle both
 * flatten a Style into the same 31-int array, and updateItems also flattens its ItemData entries
 * into one int array with the help of writeItem. The nested Style, Bounds and ItemData types are
 * plain holders that callers fill in before these calls.
 */
package com.autonavi.map.render.overlay;

import android.graphics.Rect;

import com.autonavi.amap.mapcore.delegate.MapDelegate;

/**
 * The constructor replaces the base class's zero handle with map.getLastDrawTime().
 */
public class NativeOverlay
extends NativeOverlayBase {
    public NativeOverlay(int mapId, MapDelegate mapDelegate, int layerId) {
        super(mapId, mapDelegate, layerId);
        this.nativeHandle = mapDelegate.getLastDrawTime();
    }

    // Writes the x, y and z values one after another and returns the next free index.
    private int writeItem(int[] values, int offset, ItemData itemData) {
        // Each of the three arrays must hold at least count values or arraycopy throws; with
        // offset 6 and count 2, y starts at 8, z at 10, and 12 is returned.
        int count = itemData.count;
        System.arraycopy(itemData.xValues, 0, values, offset, count);
        int yOffset = offset + count;
        System.arraycopy(itemData.yValues, 0, values, yOffset, count);
        int zOffset = yOffset + count;
        System.arraycopy(itemData.zValues, 0, values, zOffset, count);
        return count + zOffset;
    }

    // Item layout: item count, then per item its bounds, its value count and its values.
    public void updateItems(Style style, ItemData[] items, int itemCount) {
        // A null style or items array, or an item count of zero, sends nothing at all.
        if (style == null || items == null || itemCount == 0) {
            return;
        }
        // The order is fixed: mode and state, outer and inner rect as left, top, right, bottom,
        // anchor, bounds, then the colors and sizes, and visible as 1 or 0, 31 values in all.
        // updateStyle builds the same array, so the two must change together, and a null rect
        // throws NullPointerException here.
        int[] styleValues = new int[]{style.mode, style.state, style.outerRect.left, style.outerRect.top, style.outerRect.right, style.outerRect.bottom, style.innerRect.left, style.innerRect.top, style.innerRect.right, style.innerRect.bottom, style.anchor, style.bounds.left, style.bounds.top, style.bounds.right, style.bounds.bottom, style.backgroundColor, style.titleSize, style.titleColor, style.activeTitleSize, style.activeTitleColor, style.subtitleSize, style.shadowColor, style.detailSize, style.detailColor, style.activeDetailSize, style.activeDetailColor, style.strokeWidth, style.highlightColor, style.hintSize, style.hintColor, style.visible ? 1 : 0};
        int size = 1;
        for (int i = 0; i < itemCount; ++i) {
            // Each item takes four bounds values, its count and three coordinates per value; two
            // items with counts 2 and 3 give 1 + (5 + 6) + (5 + 9) = 26 ints. itemCount must not
            // exceed items.length, and those first entries must be non-null.
            size += 5 + 3 * items[i].count;
        }
        int[] itemValues = new int[size];
        itemValues[0] = itemCount;
        int position = 1;
        for (int i = 0; i < itemCount; ++i) {
            ItemData itemData = items[i];
            itemValues[position++] = itemData.bounds.left;
            itemValues[position++] = itemData.bounds.top;
            itemValues[position++] = itemData.bounds.right;
            itemValues[position++] = itemData.bounds.bottom;
            itemValues[position++] = itemData.count;
            // writeItem returns the index just past this item's z values, so the next item starts
            // right there.
            position = this.writeItem(itemValues, position, itemData);
        }
        NativeOverlay.a(this.nativeHandle, styleValues, itemValues);
    }

    public boolean updateStyle(Style style, byte[] data, int length) {
        // Returns false without a native call when style or data is null or length is 0; length is
        // only checked here, since the whole data array is passed on.
        if (style == null || data == null || length == 0) {
            return false;
        }
        int[] styleValues = new int[]{style.mode, style.state, style.outerRect.left, style.outerRect.top, style.outerRect.right, style.outerRect.bottom, style.innerRect.left, style.innerRect.top, style.innerRect.right, style.innerRect.bottom, style.anchor, style.bounds.left, style.bounds.top, style.bounds.right, style.bounds.bottom, style.backgroundColor, style.titleSize, style.titleColor, style.activeTitleSize, style.activeTitleColor, style.subtitleSize, style.shadowColor, style.detailSize, style.detailColor, style.activeDetailSize, style.activeDetailColor, style.strokeWidth, style.highlightColor, style.hintSize, style.hintColor, style.visible ? 1 : 0};
        // Returns true only when the native call reports 0.
        if (NativeOverlay.a(this.nativeHandle, styleValues, data) != 0) return false;
        return true;
    }

    /**
     * The setters from here down pass their arguments with nativeHandle straight to native code,
     * with no check for a zero handle.
     */
    public void setLevel(int level) {
        NativeOverlay.a(this.nativeHandle, level);
    }

    public void setPosition(int x, int y, int z) {
        NativeOverlay.a(this.nativeHandle, x, y, z);
    }

    public void setEnabled(boolean enabled, int id) {
        NativeOverlay.a(this.nativeHandle, enabled, id);
    }

    public void setFocus(boolean focus, int id) {
        NativeOverlay.b(this.nativeHandle, focus, id);
    }

    public void setIndex(int index) {
        NativeOverlay.b(this.nativeHandle, index);
    }

    public void setSelected(boolean selected, int id) {
        NativeOverlay.c(this.nativeHandle, selected, id);
    }

    private static native void a(long handle, int[] styleValues, int[] itemValues);

    private static native int a(long handle, int[] styleValues, byte[] data);

    private static native void a(long handle, int level);

    private static native void a(long handle, int x, int y, int z);

    private static native void a(long handle, boolean enabled, int id);

    private static native void b(long handle, boolean focus, int id);

    private static native void b(long handle, int index);

    private static native void c(long handle, boolean selected, int id);

    /**
     * The three rects start null and must be set before updateItems or updateStyle, which read
     * them without checks; visible starts true.
     */
    public static class Style {
        public int mode;
        public int state;
        public Rect outerRect;
        public Rect innerRect;
        public int anchor;
        public Rect bounds;
        public int backgroundColor;
        public int titleSize;
        public int titleColor;
        public int activeTitleSize;
        public int activeTitleColor;
        public int subtitleSize;
        public int shadowColor;
        public int detailSize;
        public int detailColor;
        public int activeDetailSize;
        public int activeDetailColor;
        public int strokeWidth;
        public int highlightColor;
        public int hintSize;
        public int hintColor;
        public boolean visible = true;
    }

    public static class Bounds {
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;
    }

    /**
     * Only the first count entries of xValues, yValues and zValues are sent, and bounds starts at
     * all zeros.
     */
    public static class ItemData {
        public Bounds bounds = new Bounds();
        public int count = 0;
        public int[] xValues;
        public int[] yValues;
        public int[] zValues;
    }

}
