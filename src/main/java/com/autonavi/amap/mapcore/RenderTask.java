package com.autonavi.amap.mapcore;

import com.autonavi.maprender.MapViewState;

/** A change applied to the view state on the next frame; a width or height of 0 is filled from the view. */
public abstract class RenderTask {
    public int width;
    public int height;

    public abstract void apply(MapViewState state);
}
