/*
 * Map tile fetch task whose requests carry the zoom and tile position from setViewParams; these
 * stay zero until it is called.
 */
package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

/** Map tiles of one type for the view's zoom and position. */
public class OverlayTask extends MapTask {
    protected int zoom;
    protected int x;
    protected int y;

    public OverlayTask(int id, MapEngine engine, int type) {
        super(id, engine, type);
    }

    public void setViewParams(int zoom, int x, int y) {
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }

    @Override
    protected String path(String key, String name) {
        return "/tile/" + key + "?type=" + type + "&z=" + zoom + "&x=" + x + "&y=" + y;
    }

    @Override
    protected boolean write(String key, String name, byte[] data) {
        // Passes the whole array at offset 0 with this task's type; the engine's answer decides
        // whether the batch counts as written.
        return engine.writeBytes(id, data, 0, data.length, type, 0);
    }
}
