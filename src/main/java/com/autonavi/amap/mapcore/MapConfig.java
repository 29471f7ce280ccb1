/*
 * Plain holder of camera and custom style values, exposed only through getters.
 */
package com.autonavi.amap.mapcore;

/**
 * The host's camera and style settings. Names follow MapViewState: pitch is the zoom level,
 * rotation the tilt and bearing the compass angle.
 */
public class MapConfig {
    /**
     * Defaults to 10, which by the naming above is a zoom level inside the 3 to 20 range below.
     */
    private float pitch = 10.0F;
    private float rotation;
    private float bearing;
    private float centerX;
    private float centerY;
    /**
     * Zoom bounds: 3 at the widest and 20 at the closest.
     */
    private float maxZoomLevel = 20.0F;
    private float minZoomLevel = 3.0F;
    /**
     * Custom style values: whether it is on, the icon set name and a background color int; the
     * name is null by default.
     */
    private boolean customStyleEnabled;
    private String customIconsName;
    private int customBackgroundColor;

    public float getPitch() {
        return pitch;
    }

    public float getRotation() {
        return rotation;
    }

    public float getBearing() {
        return bearing;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public boolean isCustomStyleEnabled() {
        return customStyleEnabled;
    }

    public String getCustomIconsName() {
        return customIconsName;
    }

    public int getCustomBackgroundColor() {
        return customBackgroundColor;
    }
}
