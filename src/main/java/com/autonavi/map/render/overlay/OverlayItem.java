/*
 * Records a shape's id, type and x, y position, optionally with scale and rotation; originX and
 * originY start equal to x and y. OverlayManager creates these in putShape and putStyledShape.
 */
package com.autonavi.map.render.overlay;

public class OverlayItem {
    public float rotation;
    public int type;
    public int x;
    public int y;
    public float scale;
    public int originX;
    public int originY;
    public int id;

    public OverlayItem(int id, int type, float scale, float rotation, int x, int y) {
        // The four-argument constructor leaves scale and rotation at 0.
        this.id = id;
        this.x = x;
        this.y = y;
        this.originX = x;
        this.originY = y;
        this.type = type;
        this.scale = scale;
        this.rotation = rotation;
    }

    public OverlayItem(int id, int type, int x, int y) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.originX = x;
        this.originY = y;
        this.type = type;
    }
}
