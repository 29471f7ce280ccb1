/*
 * Fetches labels for the view's zoom and position and hands each one to the engine with its name.
 */
package com.autonavi.map.render.task;

import com.autonavi.maprender.MapEngine;

/** Labels, written into the engine under their names. */
public class LabelTask extends OverlayTask {
    public LabelTask(int id, MapEngine engine, int type) {
        super(id, engine, type);
    }

    @Override
    protected String path(String key, String name) {
        // For example, key "k" at zoom 12, x 3, y 5 gives /label/k?z=12&x=3&y=5.
        return "/label/" + key + "?z=" + zoom + "&x=" + x + "&y=" + y;
    }

    @Override
    protected boolean write(String key, String name, byte[] data) {
        engine.setBytesWithText(id, data, data.length, name);
        return true;
    }
}
