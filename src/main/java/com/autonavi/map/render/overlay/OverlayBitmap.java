/*
 * Carries a bitmap with its texture id, layer, offsets, and visibility and selection flags.
 */
package com.autonavi.map.render.overlay;

import android.graphics.Bitmap;

public class OverlayBitmap {
    public int layer;
    public int textureId;
    public Bitmap bitmap;
    public float offsetX;
    public float offsetY;
    public boolean visible;
    public boolean selected;
}
