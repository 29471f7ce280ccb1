package com.autonavi.amap.mapcore;

import android.graphics.Point;

/**
 * Spherical Mercator between longitude/latitude and the pixels of a 256-pixel-tile world at a
 * level (x eastwards from 180 W, y southwards from the north edge).
 */
public class MapProjection {
    private static final double MAX_LATITUDE = 85.0511287798;

    private static double worldSize(int level) {
        return 256.0 * (1L << level);
    }

    public static Point toPixels(double lng, double lat, int level) {
        double size = worldSize(level);
        lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
        double sin = Math.sin(Math.toRadians(lat));
        double x = (lng + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public static GeoPoint fromPixels(long x, long y, int level) {
        double size = worldSize(level);
        double lng = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return GeoPoint.obtain(lng, lat);
    }
}
