/*
 * Drives one native overlay for marker-style content: initNative creates a NativeOverlay from this
 * layer's level, map and hashCode(), and the methods here push bitmaps through the map and style
 * data through that overlay. updateStyleData builds a default style on first use and keeps it in
 * the style field, so later calls and setStyle work on that same field. hide makes the overlay
 * invisible and then releases its native handle, after which the handle-checked calls on it do
 * nothing.
 */
package com.autonavi.map.render.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;

import com.autonavi.amap.mapcore.delegate.MapDelegate;

public class MarkerOverlay
extends OverlayLayer<NativeOverlay, Object> {
    int count = 0;
    NativeOverlay.Style style = null;

    public MarkerOverlay(int level, Context context, MapDelegate mapDelegate) {
        super(level, context, mapDelegate);
    }

    @Override
    protected void initNative() {
        this.nativeOverlay = new NativeOverlay(this.level, this.map, this.hashCode());
    }

    @Override
    public void onItemChanged(Object object) {
    }

    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        // The bitmap is drawn first, and then focus and index are set for the same id that was
        // used as its texture id.
        this.drawBitmap(bitmap, 12345, 4);
        this.nativeOverlay.setFocus(false, 12345);
        this.nativeOverlay.setIndex(12345);
    }

    /**
     * Builds a fresh OverlayBitmap on each call, unselected, visible and with no offset, and hands
     * it to the map for this layer's level.
     */
    public void drawBitmap(Bitmap bitmap, int textureId, int layer) {
        OverlayBitmap overlayBitmap = new OverlayBitmap();
        overlayBitmap.textureId = textureId;
        overlayBitmap.layer = layer;
        overlayBitmap.bitmap = bitmap;
        overlayBitmap.offsetX = 0.0f;
        overlayBitmap.offsetY = 0.0f;
        overlayBitmap.visible = true;
        this.map.setLayerStyle(this.level, overlayBitmap);
    }

    /**
     * The result is truncated, so 22 dp at density 2.0 gives 44. With a null context or a
     * failure, the value comes back unchanged.
     */
    public int dipToPx(Context context, int value) {
        if (context != null) {
            try {
                value = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
            } catch (Exception exception) {
            }
        }
        return value;
    }

    public void setStyle(NativeOverlay.Style style) {
        this.style = style;
    }

    public void updateStyleData(byte[] data) {
        // Defaults are built only when no style is set, whether or not data is given, and are then
        // kept for later calls; calling setStyle(null) makes the next call build them again.
        if (this.style == null) {
            this.style = new NativeOverlay.Style();
            this.style.mode = 0;
            this.style.state = 0;
            this.style.outerRect = new Rect();
            this.style.innerRect = new Rect();
            this.style.anchor = 0;
            // Covers the full map width and the top 4/11 of its height, so a map 1100 px high
            // gives a bottom of 4400 / 11 = 400.
            this.style.bounds = new Rect(0, 0, this.map.getWidth(), this.map.getHeight() * 4 / 11);
            this.style.backgroundColor = Color.argb(217, 95, 95, 95);
            // Sizes go through dipToPx, so on a density 3.0 screen the 22 dp title becomes 66 px
            // and the 2 dp stroke becomes 6 px.
            this.style.titleSize = this.dipToPx(this.context, 22);
            this.style.titleColor = Color.argb(255, 255, 255, 255);
            this.style.activeTitleSize = this.style.titleSize;
            this.style.activeTitleColor = this.style.titleColor;
            this.style.subtitleSize = this.dipToPx(this.context, 22);
            this.style.shadowColor = Color.argb(0, 0, 50, 20);
            this.style.detailSize = this.dipToPx(this.context, 18);
            this.style.detailColor = Color.argb(255, 150, 170, 200);
            this.style.activeDetailSize = this.style.detailSize;
            this.style.activeDetailColor = this.style.detailColor;
            this.style.strokeWidth = this.dipToPx(this.context, 2);
            this.style.highlightColor = this.style.activeTitleColor;
            this.style.hintSize = this.dipToPx(this.context, 18);
            this.style.hintColor = Color.argb(255, 255, 253, 65);
            // The style carries visible = false, and the overlay's own visibility is set
            // separately below.
            this.style.visible = false;
        }
        // Null data sends nothing; otherwise the whole byte array goes to the native overlay, its
        // boolean result is ignored, and the overlay is shown.
        if (data != null && this.style != null) {
            this.nativeOverlay.updateStyle(this.style, data, data.length);
            this.nativeOverlay.setVisibility(true);
        }
    }

    public void hide() {
        // Hiding comes first while the native handle is still valid; release then zeroes it, so in
        // the reverse order the visibility call would do nothing.
        this.setVisible(false);
        this.releaseResources();
    }
}
