/*
 * Converts a grid point to a screen point at a level, and a screen x, y at a level back to a grid
 * point.
 */
package com.autonavi.map.render.base;

import android.graphics.Point;

public interface PointConverter {
    public Point toScreenPoint(int level, GridPoint point, Point result);

    public GridPoint toGridPoint(int x, int y, int level);
}
